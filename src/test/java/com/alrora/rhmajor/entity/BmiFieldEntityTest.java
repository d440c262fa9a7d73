/*
 * Checks BmiFieldEntity lookups by index: inside the range they return the label, colour or value
 * text, and outside it an empty string or 0.
 */
package com.alrora.rhmajor.entity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BmiFieldEntityTest {

    @Test
    public void labelsAndColoursFallBackOutsideTheirRange() {
        // Two labels, one colour and a null value-text array; index 1 is the last valid label and
        // 0 the only colour.
        BmiFieldEntity field = new BmiFieldEntity("body_score", "健康评分", "分", 0, null,
                new String[]{"较差", "一般"}, new int[]{7});
        assertEquals("一般", field.getEval(1));
        assertEquals(7, field.getColor(0));
        // BmiAdapter uses its own label and colour when it gets "" or 0
        assertEquals("", field.getEval(2));
        assertEquals(0, field.getColor(3));
        // With no value texts, the lookup returns an empty string.
        assertEquals("", field.getValueCn(1));
        // The five-argument constructor takes the value texts, and index 0 returns the first one.
        assertEquals("偏瘦", new BmiFieldEntity("body_type", "身体类型", "", 0, new String[]{"偏瘦"}).getValueCn(0));
    }
}
