/*
 * Covers the ID card helpers in StringUtils. IDCardValidate accepts 18-character numbers whose
 * check character is right, in either case for x, as well as 15-digit numbers. It rejects a wrong
 * check character, an unknown region, impossible or future birth dates, letters, a wrong length
 * and null. IDCardBirthTime returns the birth day in seconds, reading 15-digit numbers as 19xx
 * births, and IDCardre masks all but four characters at each end.
 */
package com.prinetor.textile.common.utils;

import org.junit.Test;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StringUtilsTest {

    @Test
    public void acceptsWellFormedIdNumbers() throws ParseException {
        assertTrue(StringUtils.IDCardValidate("11010519491231002X"));
        assertTrue(StringUtils.IDCardValidate("11010519491231002x"));
        // February 29 in 1980 is a real leap day and passes, while the same day in 1981 is
        // rejected below.
        assertTrue(StringUtils.IDCardValidate("330102198002290015"));
        assertTrue(StringUtils.IDCardValidate("110105491231002"));
    }

    @Test
    public void rejectsMalformedIdNumbers() throws ParseException {
        assertFalse("wrong check character", StringUtils.IDCardValidate("110105194912310021"));
        assertFalse("unknown province", StringUtils.IDCardValidate("991234199003071230"));
        assertFalse("no such day", StringUtils.IDCardValidate("330102198102290012"));
        assertFalse("born in the future", StringUtils.IDCardValidate("330102299001010010"));
        assertFalse("letters", StringUtils.IDCardValidate("1101051949A231002X"));
        assertFalse("too short", StringUtils.IDCardValidate("1101051949123100"));
        assertFalse(StringUtils.IDCardValidate(null));
    }

    @Test
    public void birthTimeIsTheBirthDayInSeconds() throws ParseException {
        // The expected value is local midnight of the birth day, parsed by SimpleDateFormat in the
        // default time zone and divided by 1000 to get seconds.
        long day = new SimpleDateFormat("yyyyMMdd").parse("19900307").getTime() / 1000;
        assertEquals(day, StringUtils.IDCardBirthTime("440306199003071232"));
        long old = new SimpleDateFormat("yyyyMMdd").parse("19491231").getTime() / 1000;
        // The six date digits of a 15-digit number, 491231, are expected to read as 1949-12-31.
        assertEquals(old, StringUtils.IDCardBirthTime("110105491231002"));
    }

    @Test(expected = ParseException.class)
    public void birthTimeOfNoDateThrows() throws ParseException {
        // Month 13 must throw a ParseException rather than roll over into a later date.
        StringUtils.IDCardBirthTime("44030619901307123X");
    }

    @Test
    public void maskKeepsFourCharactersAtEachEnd() throws ParseException {
        // Of 18 characters, the first four and last four are kept and the ten in between become
        // asterisks.
        assertEquals("4403**********1232", StringUtils.IDCardre("440306199003071232"));
    }
}
