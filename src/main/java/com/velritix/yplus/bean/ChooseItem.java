package com.velritix.yplus.bean;

/**
 * A choice such as a pay way: icon, name and value. Two choices with the same value are the
 * same item.
 */
public class ChooseItem extends Base {
    private int iconResid;
    private String name;
    private int value;

    public ChooseItem(int iconResid, String name, int value) {
        this.iconResid = iconResid;
        this.name = name;
        this.value = value;
    }

    public int getIconResid() {
        return iconResid;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChooseItem && ((ChooseItem) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
