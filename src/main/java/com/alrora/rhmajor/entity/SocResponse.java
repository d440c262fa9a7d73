/*
 * Gson fills this from the user/soc answer: five option lists of SocEntity, the default index and
 * the saved choices. Only exp has a setter, so a screen can swap in edited choices while the
 * option lists stay as received.
 */
package com.alrora.rhmajor.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The member options of user/soc and the member's saved choices (exp).
 */
public class SocResponse {
    /**
     * Boxed, so it is null when the key is missing.
     */
    @SerializedName("def_ind")
    private Integer defInd;
    private List<SocEntity> ind;
    private List<SocEntity> hmd;
    private List<SocEntity> rl;
    private List<SocEntity> iadl;
    private List<SocEntity> svc;
    private UserExpEntity exp;

    public Integer getDefInd() {
        return defInd;
    }

    public List<SocEntity> getInd() {
        return ind;
    }

    public List<SocEntity> getHmd() {
        return hmd;
    }

    public List<SocEntity> getRl() {
        return rl;
    }

    public List<SocEntity> getIadl() {
        return iadl;
    }

    public List<SocEntity> getSvc() {
        return svc;
    }

    public UserExpEntity getExp() {
        return exp;
    }

    public void setExp(UserExpEntity exp) {
        this.exp = exp;
    }
}
