package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * A member card (member/info): the member and its tags.
 */
public class MemberResponse {
    private UserEntity user;
    private List<TagEntity> tag;

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public List<TagEntity> getTag() {
        return tag;
    }

    public void setTag(List<TagEntity> tag) {
        this.tag = tag;
    }
}
