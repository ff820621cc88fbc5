package com.prinetor.textile.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Rules of the mainland resident ID number (15 or 18 characters): region, birth date and, for
 * 18 characters, the check character.
 */
public final class StringUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final Set<String> PROVINCES = new HashSet<>(Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "91"));

    private StringUtils() {
    }

    /**
     * True for a well-formed ID number: 15 digits, or 17 digits and a check digit or X, a known
     * province, a real birth date between 1900 and today and, for 18 characters, the right check
     * character. A birth date part that is no date gives false.
     */
    public static boolean IDCardValidate(String id) throws ParseException {
        if (id == null) {
            return false;
        }
        String card = id.trim().toUpperCase();
        if (!card.matches("\\d{15}|\\d{17}[\\dX]")) {
            return false;
        }
        if (!PROVINCES.contains(card.substring(0, 2))) {
            return false;
        }
        Date birth;
        try {
            birth = birthDate(card);
        } catch (ParseException e) {
            return false;
        }
        if (birth.after(new Date()) || birth.before(parseDay("19000101"))) {
            return false;
        }
        return card.length() == 15 || card.charAt(17) == checkCode(card);
    }

    /** The birth date in the ID number, in seconds since 1970 (the server's int times). */
    public static int IDCardBirthTime(String id) throws ParseException {
        return (int) (birthDate(id.trim()).getTime() / 1000);
    }

    /** The ID number with all but its first and last four characters shown as '*'. */
    public static String IDCardre(String id) throws ParseException {
        if (id == null || id.length() <= 8) {
            return id;
        }
        StringBuilder masked = new StringBuilder(id.substring(0, 4));
        for (int i = 4; i < id.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(id.substring(id.length() - 4)).toString();
    }

    private static Date birthDate(String card) throws ParseException {
        String day;
        if (card.length() == 15) {
            day = "19" + card.substring(6, 12);
        } else if (card.length() == 18) {
            day = card.substring(6, 14);
        } else {
            throw new ParseException("not an ID number: " + card, 0);
        }
        return parseDay(day);
    }

    private static Date parseDay(String day) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        if (!day.matches("\\d{8}")) {
            throw new ParseException("not a date: " + day, 0);
        }
        return format.parse(day);
    }

    private static char checkCode(String card) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11);
    }
}
