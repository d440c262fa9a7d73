package com.alrora.rhmajor.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The shop, live stream and internet hospital links of the home page (index/index "sell").
 */
public class SellEntity {
    /**
     * The icons shown until the server sends its own.
     */
    private static final String DEFAULT_SHOP_ICON = "android.resource://com.alrora.rhmajor/mipmap/ic_shop";
    private static final String DEFAULT_LIVE_ICON = "android.resource://com.alrora.rhmajor/mipmap/ic_live";

    @SerializedName("shop_url")
    private String shopUrl;
    @SerializedName("live_url")
    private String liveUrl;
    @SerializedName("shop_icon")
    private String shopIcon;
    @SerializedName("live_icon")
    private String liveIcon;
    @SerializedName("hosp_url")
    private String hospUrl;

    public static SellEntity getDefaultValue() {
        SellEntity sell = new SellEntity();
        sell.shopIcon = DEFAULT_SHOP_ICON;
        sell.liveIcon = DEFAULT_LIVE_ICON;
        return sell;
    }

    /**
     * Takes every value the server sent; a missing or empty one keeps the current value.
     */
    public void update(SellEntity sell) {
        if (sell == null) return;
        if (!isEmpty(sell.shopUrl)) shopUrl = sell.shopUrl;
        if (!isEmpty(sell.liveUrl)) liveUrl = sell.liveUrl;
        if (!isEmpty(sell.shopIcon)) shopIcon = sell.shopIcon;
        if (!isEmpty(sell.liveIcon)) liveIcon = sell.liveIcon;
        if (!isEmpty(sell.hospUrl)) hospUrl = sell.hospUrl;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public String getLiveIcon() {
        return liveIcon;
    }

    public String getHospUrl() {
        return hospUrl;
    }
}
