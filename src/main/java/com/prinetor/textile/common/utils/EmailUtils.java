package com.prinetor.textile.common.utils;

import java.util.regex.Pattern;

/**
 * E-mail address check: name@domain.tld, with letters, digits, '.', '_', '-' and '+' in the name.
 */
public final class EmailUtils {

    private static final Pattern EMAIL =
            Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");

    private EmailUtils() {
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
