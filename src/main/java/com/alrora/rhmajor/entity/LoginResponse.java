/*
 * Holds the login answer; id, exp and activate are boxed, so a missing value is null rather than 0
 * or false, and token has no setter.
 */
package com.alrora.rhmajor.entity;

/**
 * The login answer (login/login, login/getLogin): token is the JWT.
 */
public class LoginResponse {
    private Integer id;
    private String token;
    /**
     * A Long, so unboxing it while it is null throws NullPointerException; check for null before
     * comparing it with a time.
     */
    private Long exp;
    private Boolean activate;
    private String type;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public Long getExp() {
        return exp;
    }

    public void setExp(Long exp) {
        this.exp = exp;
    }

    public Boolean getActivate() {
        return activate;
    }

    public void setActivate(Boolean activate) {
        this.activate = activate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
