/*
 * Checks isValidatedAllIdcard against 18- and 15-character ID numbers, covering the check
 * character, the calendar date, a future birthday, the region code and the length.
 */
package com.alrora.rhmajor.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdCardUtilsTest {

    @Test
    public void checksRegionBirthdayAndCheckDigit() {
        assertTrue(IdCardUtils.isValidatedAllIdcard("11010519491231002X"));
        // A lowercase x as the check character is accepted like the uppercase one.
        assertTrue(IdCardUtils.isValidatedAllIdcard("11010519491231002x"));
        assertFalse(IdCardUtils.isValidatedAllIdcard("110105194912310021"));  // 校验码错
        assertFalse(IdCardUtils.isValidatedAllIdcard("110105194902300020"));  // 2 月 30 日
        assertFalse(IdCardUtils.isValidatedAllIdcard("110105209912310029"));  // 生日在将来
        assertFalse(IdCardUtils.isValidatedAllIdcard("990105194912310023"));  // 地区码
        // 15-character numbers are accepted when their date is valid; the next one has month 13.
        assertTrue(IdCardUtils.isValidatedAllIdcard("110105491231002"));      // 15 位
        assertFalse(IdCardUtils.isValidatedAllIdcard("110105491331002"));
        // 16 characters fit neither accepted length.
        assertFalse(IdCardUtils.isValidatedAllIdcard("1101051949123100"));
    }
}
