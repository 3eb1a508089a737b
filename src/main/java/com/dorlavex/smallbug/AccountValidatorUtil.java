package com.dorlavex.smallbug;

import java.util.regex.Pattern;

/**
 * 账号格式校验
 */
public class AccountValidatorUtil {
    /**
     * Needs at least one dot after the @, and a last label of two or more letters.
     */
    private static final String REGEX_EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$";

    public static boolean isEmail(String email) {
        // Has to match the whole string. A null email throws.
        return Pattern.matches(REGEX_EMAIL, email);
    }
}
