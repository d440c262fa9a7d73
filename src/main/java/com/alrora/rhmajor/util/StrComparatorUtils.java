/*
 * Orders arbitrary objects by a String property read through reflection, uppercasing with
 * Locale.ROOT so case is ignored.
 */
package com.alrora.rhmajor.util;

import java.util.Comparator;
import java.util.Locale;

/**
 * 按对象的某个字符串属性（如拼音 sortName）排序：字母开头的按字母顺序（不分大小写）在前，
 * 其他字符开头的（索引栏的 "#" 组）排在最后；desc 为 true 时整体倒序。
 */
public class StrComparatorUtils implements Comparator<Object> {

    private final String field;
    private final boolean desc;

    public StrComparatorUtils(String field, boolean desc) {
        this.field = field;
        this.desc = desc;
    }

    @Override
    public int compare(Object a, Object b) {
        String x = value(a).toUpperCase(Locale.ROOT);
        String y = value(b).toUpperCase(Locale.ROOT);
        boolean xLetter = isLetter(x), yLetter = isLetter(y);
        // Within a group, plain String order applies. For example, "abc", "123" and "#x" sort as
        // "abc", "#x", "123", since '#' precedes '1'. A missing or null getter gives "", which
        // joins the non-letter group.
        int res = xLetter == yLetter ? x.compareTo(y) : (xLetter ? -1 : 1);
        return desc ? -res : res;
    }

    private static boolean isLetter(String s) {
        return !s.isEmpty() && s.charAt(0) >= 'A' && s.charAt(0) <= 'Z';
    }

    /**
     * 属性的 getter（如 getSortName）的值；为 null 或取不到时按空串
     */
    private String value(Object o) {
        try {
            Object v = o.getClass().getMethod("get" + Character.toUpperCase(field.charAt(0)) + field.substring(1)).invoke(o);
            return v == null ? "" : v.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
