/*
 * Static holder for one UserEntity, written by setUser and null until then.
 */
package com.alrora.rhmajor.util;

import com.alrora.rhmajor.entity.UserEntity;

/**
 * 饮食营养记录的对象（本人或选中的成员）
 */
public class NutridayUtils {

    public static UserEntity user;

    public static void setUser(UserEntity user) {
        NutridayUtils.user = user;
    }
}
