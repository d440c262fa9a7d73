/*
 * Ids and names are parallel lists: an id's index in USER_IDS picks its name in NAMES, so both
 * lists must keep the same order and length.
 */
package com.alrora.rhmajor.service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 平台服务号（IM 用户 id 与名称）。登录 IM 后，还没有会话的服务号会收到一条消息（内容为其名称），会话随之置顶。
 */
public class IMUser {

    private static final List<String> USER_IDS = Arrays.asList("rh_service", "rh_assistant");
    private static final List<String> NAMES = Arrays.asList("健康客服", "健康助手");

    /**
     * 服务号 id 列表，每次返回新列表（调用方会修改）
     */
    public static ArrayList<String> getUserList() {
        return new ArrayList<>(USER_IDS);
    }

    public static String getName(String userId) {
        int index = USER_IDS.indexOf(userId);
        // "rh_assistant" is at index 1 and gets the second name; an unknown id gets "".
        return index < 0 ? "" : NAMES.get(index);
    }
}
