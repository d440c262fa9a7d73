package com.alrora.rhmajor.entity;

/**
 * A supported device type (user/device rows). alias holds the BLE names, comma-separated; cid is
 * the bound cloud id; type is the local bound flag (1 bound).
 */
public class DeviceEntity {
    private int id;
    private String name;
    private String alias;
    private String cid;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public String getCid() {
        return cid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
