/*
 * Checks that SellEntity.update merges another entity into the defaults: sent non-empty values
 * replace the old ones, empty or absent ones keep what was there, and null changes nothing.
 */
package com.alrora.rhmajor.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

public class SellEntityTest {

    @Test
    public void updateTakesSentValuesAndKeepsTheRest() {
        SellEntity sell = SellEntity.getDefaultValue();
        String icon = sell.getLiveIcon();
        // live_icon is sent empty, so the default icon must survive.
        sell.update(new Gson().fromJson("{\"shop_url\":\"https://shop.example/\",\"shop_icon\":\"https://shop.example/i.png\",\"live_icon\":\"\"}", SellEntity.class));
        assertEquals("https://shop.example/", sell.getShopUrl());
        assertEquals("https://shop.example/i.png", sell.getShopIcon());
        assertEquals(icon, sell.getLiveIcon());
        // hosp_url was not sent and the default has none, so it stays null.
        assertNull(sell.getHospUrl());
        // update(null) leaves every value as it was and does not throw.
        sell.update(null);
        assertEquals("https://shop.example/", sell.getShopUrl());
    }
}
