/*
 * Groups the four parts of the home answer, banners, users, menus and one sell block; only the
 * user list has a setter, so the rest are read-only through this class.
 */
package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The home answer (index/index).
 */
public class IndexResponse {
    private List<BannerEntity> ban;
    private List<UserEntity> user;
    private List<MenuEntity> menu;
    private SellEntity sell;

    public List<BannerEntity> getBan() {
        return ban;
    }

    public List<UserEntity> getUser() {
        return user;
    }

    public void setUser(List<UserEntity> user) {
        this.user = user;
    }

    public List<MenuEntity> getMenu() {
        return menu;
    }

    public SellEntity getSell() {
        return sell;
    }
}
