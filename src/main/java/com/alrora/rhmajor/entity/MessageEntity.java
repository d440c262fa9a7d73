/*
 * Holds one chat message: its text, whether the user sent it, and whether it is still being
 * loaded.
 */
package com.alrora.rhmajor.entity;

/**
 * One AI chat message, cached locally as JSON.
 */
public class MessageEntity {
    private String content;
    private boolean user;
    private boolean loading;

    /**
     * Leaves loading false, for a finished message.
     */
    public MessageEntity(String content, boolean user) {
        this.content = content;
        this.user = user;
    }

    /**
     * Also sets loading; content and both flags can be changed later with setters, so a loading
     * placeholder can have its content filled and loading set to false.
     */
    public MessageEntity(boolean loading, String content, boolean user) {
        this.loading = loading;
        this.content = content;
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isUser() {
        return user;
    }

    public void setUser(boolean user) {
        this.user = user;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
