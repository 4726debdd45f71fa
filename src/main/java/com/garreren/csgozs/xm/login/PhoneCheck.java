package com.garreren.csgozs.xm.login;

/**
 * Checks phone numbers typed on the login and account screens.
 */
public class PhoneCheck {

    /**
     * True for an 11-digit mainland mobile number: a 1, then 3 to 9, then nine more digits.
     */
    public static boolean isTelPhoneNumber(String num) {
        return num != null && num.matches("1[3-9]\\d{9}");
    }
}
