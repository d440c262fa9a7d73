/*
 * Holds one withdrawal row as Gson reads it from user/withdrawalLog. amount and createtime stay as
 * the server's strings, so no rounding or date parsing happens here, and statusCn is ready-made
 * display text rather than a status code.
 */
package com.alrora.rhmajor.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A withdrawal (user/withdrawalLog rows).
 */
public class WithdrawalEntity {
    private int id;
    private String amount;
    @SerializedName("status_cn")
    private String statusCn;
    private String createtime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatusCn() {
        return statusCn;
    }

    public void setStatusCn(String statusCn) {
        this.statusCn = statusCn;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
