package com.alrora.rhmajor.entity;

/**
 * A server notice (notice/index). A maintenance notice with value "close" ends the maintenance;
 * exit false hides the buttons, so the notice can't be closed.
 */
public class NoticeEntity {
    public static final String NOTICE_TYPE_MAINTAIN = "maintain";
    public static final String NOTICE_TYPE_VERSION = "version";

    private String type;
    private String value;
    private String name;
    private String content;
    private boolean exit;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isExit() {
        return exit;
    }
}
