/*
 * Describes one swatch of a color palette: its hex value, its display name, the label drawn on the
 * swatch and whether the user has picked it.
 */
package com.ant.seller.goodsmanagement.inventory.color.model;

/**
 * 调色板中的一个颜色(见 util.Colors)
 */
public class ColorModel {
    private String color;//六位色值,不带 "#"
    private String color_namel;//颜色名称
    private String color_text_namel;//色块上显示的文字
    /**
     * Starts false, as any Java boolean field does, until a screen marks the swatch picked.
     */
    private boolean selected;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor_namel() {
        return color_namel;
    }

    public void setColor_namel(String color_namel) {
        this.color_namel = color_namel;
    }

    public String getColor_text_namel() {
        return color_text_namel;
    }

    public void setColor_text_namel(String color_text_namel) {
        this.color_text_namel = color_text_namel;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
