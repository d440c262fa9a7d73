/*
 * Covers StringUtils. isInclude evaluates a condition text with Y replaced by the given value.
 * convertByPattern formats numbers without trailing zeros. Smaller validators and formatters are
 * checked as well.
 */
package com.alrora.rhmajor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void isIncludeEvaluatesResultConditions() {
        assertTrue(StringUtils.isInclude(22, "Y >= 22"));
        assertFalse(StringUtils.isInclude(21, "Y >= 22"));
        // 连写区间、算式、逻辑分组（性别、序号已替换成数字）
        assertTrue(StringUtils.isInclude(15, "10 <= Y < 20"));
        assertFalse(StringUtils.isInclude(20, "10 <= Y < 20"));
        // A single = is taken as equality, since 1 = 1 holds.
        assertTrue(StringUtils.isInclude(8, "(Y + 2) * 2 == 20 && 1 = 1"));
        assertTrue(StringUtils.isInclude(60, "(Y < 10 && 2 == 1) || Y > 50"));
        assertFalse(StringUtils.isInclude(5, "(Y < 10 && 2 == 1) || Y > 50"));
        // 写法不对的条件不成立
        assertFalse(StringUtils.isInclude(30, "Y >= 22 abc"));
        // A bare Y has no comparison and yields false rather than an exception.
        assertFalse(StringUtils.isInclude(30, "Y"));
    }

    @Test
    public void convertByPatternDropsTrailingZeros() {
        assertEquals("12.5", StringUtils.convertByPattern("12.50"));
        // Grouping commas in the input are kept in the output.
        assertEquals("1,234", StringUtils.convertByPattern("1,234.0"));
        assertEquals("100", StringUtils.convertByPattern("100"));
        assertEquals("4", StringUtils.convertByPattern(4.0));
        // The result is cut to two decimals, so 1.333... becomes 1.33.
        assertEquals("1.33", StringUtils.convertByPattern(4 / 3.0));
    }

    @Test
    public void validatorsAndTime() {
        assertTrue(StringUtils.mobileValidate("13812345678"));
        // A mobile number starting with 12 is rejected, while one starting with 13 is accepted.
        assertFalse(StringUtils.mobileValidate("12812345678"));
        assertTrue(StringUtils.moneyValidate("12.5"));
        // Money allows at most two decimals, and no leading zero before other digits.
        assertFalse(StringUtils.moneyValidate("12.345"));
        assertFalse(StringUtils.moneyValidate("012"));
        assertTrue(StringUtils.isNum("170.5"));
        assertFalse(StringUtils.isNum("17a"));
        // Punctuation is removed, both ASCII and full-width.
        assertEquals("睡眠质量", StringUtils.filterSymbols("睡眠,质量！"));
        // 3725 s is 1 h, 2 min and 5 s, with each part padded to two digits.
        assertEquals("01:02:05", StringUtils.secondToTime(3725));
    }
}
