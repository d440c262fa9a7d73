/*
 * Sorts items with StrComparatorUtils, which is given the property name sortName, and checks the
 * order: names starting with a letter come first, compared without case, then the rest.
 */
package com.alrora.rhmajor.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class StrComparatorUtilsTest {

    /**
     * A public class with a public getter keeps sortName reachable from StrComparatorUtils, which
     * lives in another class.
     */
    public static class Item {
        private final String sortName;

        Item(String sortName) {
            this.sortName = sortName;
        }

        public String getSortName() {
            return sortName;
        }
    }

    private static List<String> sorted(boolean desc, String... names) {
        List<Item> items = new ArrayList<>();
        for (String name : names) items.add(new Item(name));
        Collections.sort(items, new StrComparatorUtils("sortName", desc));
        List<String> res = new ArrayList<>();
        for (Item item : items) res.add(item.getSortName());
        return res;
    }

    @Test
    public void lettersInOrderThenOthers() {
        // Li si sorting before li wu shows that case is ignored; the names that do not start with
        // a letter follow in character order, with * before 1.
        assertEquals(Arrays.asList("an ni", "Li si", "li wu", "zhang san", "*x", "123"),
                sorted(false, "zhang san", "123", "li wu", "*x", "an ni", "Li si"));
        // Descending order reverses the whole list, so the names that do not start with a letter
        // come first.
        assertEquals(Arrays.asList("*x", "zhang san", "an ni"), sorted(true, "an ni", "*x", "zhang san"));
    }
}
