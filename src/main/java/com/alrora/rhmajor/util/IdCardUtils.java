/*
 * Validates resident ID numbers by shape, two-digit area prefix and birth date. Numbers of 18
 * characters are also checked against the mod-11 check character, and isBirthday is the shared
 * date test for both lengths.
 */
package com.alrora.rhmajor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 居民身份证号码校验（GB 11643）：18 位号码校验地区码、出生日期和末位校验码，15 位老号码校验地区码和出生日期
 */
public class IdCardUtils {

    private static final List<String> PROVINCES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 15 位或 18 位身份证号码是否有效
     */
    public static boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) return false;
        if (idcard.length() == 15) {
            // Old 15-digit numbers store a two-digit year at positions 6-11, so "19" is prefixed
            // before the date check, and they carry no check character.
            return idcard.matches("\\d{15}") && PROVINCES.contains(idcard.substring(0, 2))
                    && isBirthday("19" + idcard.substring(6, 12));
        }
        if (idcard.length() != 18 || !idcard.matches("\\d{17}[\\dXx]")) return false;
        if (!PROVINCES.contains(idcard.substring(0, 2)) || !isBirthday(idcard.substring(6, 14))) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by its weight, and the sum modulo 11 picks
            // the expected last character. For example, a sum of 189 gives 189 % 11 = 2, which
            // requires 'X' (lowercase accepted).
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODES[sum % 11];
    }

    /**
     * yyyyMMdd 是真实存在、不晚于今天且不早于 1900 年的日期
     */
    private static boolean isBirthday(String date) {
        // A fresh formatter per call keeps SimpleDateFormat unshared. Non-lenient parsing rejects
        // an out-of-range month or day instead of rolling it over.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date birthday = format.parse(date);
            return !birthday.after(new Date()) && Integer.parseInt(date.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }
}
