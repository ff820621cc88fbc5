/*
 * Pins down PhoneUtils.is and EmailUtils.isEmail with accepted and rejected examples. A phone
 * number must be exactly eleven digits; numbers starting 13 and 19 pass, 12 fails, and empty or
 * null input is rejected. An email needs a name, an @, a domain and a suffix, with no spaces, and
 * null is rejected.
 */
package com.prinetor.textile.common.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ContactCheckTest {

    @Test
    public void phoneIsAMainlandMobileNumber() {
        assertTrue(PhoneUtils.is("13812345678"));
        assertTrue(PhoneUtils.is("19912345678"));
        // Eleven digits are not enough: a second digit of 2 is still refused.
        assertFalse("landline prefix", PhoneUtils.is("12812345678"));
        assertFalse("ten digits", PhoneUtils.is("1381234567"));
        assertFalse("twelve digits", PhoneUtils.is("138123456789"));
        assertFalse(PhoneUtils.is(""));
        assertFalse(PhoneUtils.is(null));
    }

    @Test
    public void emailNeedsNameDomainAndSuffix() {
        assertTrue(EmailUtils.isEmail("wang.li@textile.example.com"));
        // The name part may contain underscores, hyphens, plus signs and digits.
        assertTrue(EmailUtils.isEmail("a_b-c+1@qq.com"));
        assertFalse("no @", EmailUtils.isEmail("wang.textile.com"));
        assertFalse("no suffix", EmailUtils.isEmail("wang@textile"));
        assertFalse("no name", EmailUtils.isEmail("@textile.com"));
        assertFalse("space", EmailUtils.isEmail("wang li@textile.com"));
        assertFalse(EmailUtils.isEmail(null));
    }
}
