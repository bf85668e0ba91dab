package com.velritix.yplus.bean;

/**
 * 可选项（如支付方式）：图标、名称和取值。两个选项取值相同即为同一项。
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
