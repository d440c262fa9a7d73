package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * The paged answer of user/withdrawalLog: {"total": N, "data": [...]}.
 */
public class WithdrawalResponse {
    private List<WithdrawalEntity> data;

    public List<WithdrawalEntity> getData() {
        return data;
    }

    public void setData(List<WithdrawalEntity> data) {
        this.data = data;
    }
}
