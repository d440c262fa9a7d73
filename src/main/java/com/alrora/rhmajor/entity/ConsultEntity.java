/*
 * Carries one question or reply; being Serializable, a whole object can be passed or stored with
 * Java serialization instead of field by field.
 */
package com.alrora.rhmajor.entity;

import java.io.Serializable;

/**
 * A health question or one of its replies (consult/info rows).
 */
public class ConsultEntity implements Serializable {
    private int id;
    private String title;
    private String content;
    private String fullname;
    private String createtime;
    /**
     * The only field here with no setter, so it is read-only through this class; as a primitive
     * int it reads 0 when never set, never null.
     */
    private int reply;
    private String imgurl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getReply() {
        return reply;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
