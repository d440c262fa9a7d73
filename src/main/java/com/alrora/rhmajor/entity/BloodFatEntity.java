package com.alrora.rhmajor.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A blood lipid reading (blood_fat/create); the values are kept as the meter or the ruler gives them.
 */
public class BloodFatEntity {
    private int id;
    private String chol;
    private String hdl;
    private String trig;
    private String ldl;
    @SerializedName("chol_hdl")
    private String cholHdl;
    private String createtime;

    /**
     * Reads the ASCII report of the lipid meter (BLE name "iGate"). The report is lines
     * "NAME: value [unit]", each ending in CR LF, and ends with three CR LF pairs; BloodFatActivity
     * hands it over once more than 100 bytes have arrived and the last 6 are CR LF CR LF CR LF:
     * <pre>
     *   DATE: 2024-05-01 10:20
     *   CHOL: 4.52 mmol/L
     *   HDL: 1.20 mmol/L
     *   TRIG: 1.35 mmol/L
     *   LDL: 2.70 mmol/L
     *   CHOL/HDL: 3.77
     * </pre>
     * Names are matched in any case and other lines are skipped. createtime is the DATE value, or
     * the time of reading when the report has no DATE line.
     */
    public static BloodFatEntity FormatArray(byte[] bytes) {
        BloodFatEntity info = new BloodFatEntity();
        String report = new String(bytes, StandardCharsets.US_ASCII);
        for (String line : report.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String name = line.substring(0, colon).trim().toUpperCase(Locale.ROOT);
            String value = line.substring(colon + 1).trim();
            String number = value.split("\\s+")[0];
            switch (name) {
                case "DATE":
                    info.createtime = value;
                    break;
                case "CHOL":
                    info.chol = number;
                    break;
                case "HDL":
                    info.hdl = number;
                    break;
                case "TRIG":
                    info.trig = number;
                    break;
                case "LDL":
                    info.ldl = number;
                    break;
                case "CHOL/HDL":
                    info.cholHdl = number;
                    break;
            }
        }
        if (info.createtime == null || info.createtime.isEmpty()) {
            info.createtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        }
        return info;
    }

    public int getId() {
        return id;
    }

    public String getChol() {
        return chol;
    }

    public void setChol(String chol) {
        this.chol = chol;
    }

    public String getHdl() {
        return hdl;
    }

    public void setHdl(String hdl) {
        this.hdl = hdl;
    }

    public String getTrig() {
        return trig;
    }

    public void setTrig(String trig) {
        this.trig = trig;
    }

    public String getLdl() {
        return ldl;
    }

    public void setLdl(String ldl) {
        this.ldl = ldl;
    }

    public String getCholHdl() {
        return cholHdl;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * JSON of this entity; the screen caches it under a preference key and reads it back with Gson.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
