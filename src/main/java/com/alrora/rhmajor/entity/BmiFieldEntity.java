package com.alrora.rhmajor.entity;

/**
 * How BmiAdapter shows one body composition metric: key, name, unit and icon, plus optional value
 * labels (the integer value indexes them), evaluation labels and colour resources (the evaluation
 * level indexes them). A missing label gives "" and a missing colour 0, so the adapter's defaults
 * apply.
 */
public class BmiFieldEntity {
    private String key;
    private String name;
    private String unit;
    private int icon;
    private String[] valueCn;
    private String[] eval;
    private int[] colors;

    public BmiFieldEntity(String key, String name, String unit, int icon) {
        this(key, name, unit, icon, null, null, null);
    }

    public BmiFieldEntity(String key, String name, String unit, int icon, String[] valueCn) {
        this(key, name, unit, icon, valueCn, null, null);
    }

    public BmiFieldEntity(String key, String name, String unit, int icon, String[] valueCn, String[] eval) {
        this(key, name, unit, icon, valueCn, eval, null);
    }

    public BmiFieldEntity(String key, String name, String unit, int icon, String[] valueCn, String[] eval, int[] colors) {
        this.key = key;
        this.name = name;
        this.unit = unit;
        this.icon = icon;
        this.valueCn = valueCn;
        this.eval = eval;
        this.colors = colors;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * The label of a coded value, e.g. body_type 2 gives body_type[2]; "" when the field has no
     * labels or the value is out of range.
     */
    public String getValueCn(int value) {
        if (valueCn == null || value < 0 || value >= valueCn.length) return "";
        return valueCn[value];
    }

    public String getEval(int level) {
        if (eval == null || level < 0 || level >= eval.length) return "";
        return eval[level];
    }

    public int getColor(int level) {
        if (colors == null || level < 0 || level >= colors.length) return 0;
        return colors[level];
    }
}
