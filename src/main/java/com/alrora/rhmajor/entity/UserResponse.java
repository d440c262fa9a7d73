package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The paged answer of member/index and friend/index: {"total": N, "data": [...]}.
 */
public class UserResponse {
    private List<UserEntity> data;

    public List<UserEntity> getData() {
        return data;
    }

    public void setData(List<UserEntity> data) {
        this.data = data;
    }
}
