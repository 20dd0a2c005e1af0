/*
 * Validates user-entered text; every check returns false for null instead of throwing, and the
 * format checks require the whole string to match the pattern, not just a part of it.
 */
package com.cylaren.android.util;

import android.util.Patterns;

import com.cylaren.android.Constants;

/**
 * Checks on text entered by the user.
 */
public class StringUtil {

    public static boolean isNullOrWhitespace(String string) {
        // trim() strips leading and trailing characters up to the space code, so a string of
        // spaces and tabs counts as whitespace.
        return string == null || string.trim().isEmpty();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {
        return phoneNumber != null && Patterns.PHONE.matcher(phoneNumber).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && password.matches(Constants.PASSWORD_PATTERN);
    }
}
