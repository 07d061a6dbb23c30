/*
 * Carries one color and its stock for each size, as a color id and name plus a list of size rows.
 * Both levels implement Serializable, so the whole tree can be put into a Bundle or Intent extra.
 */
package com.ant.seller.goodsmanagement.inventory.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一个颜色及其各尺码的库存,在发布商品、库存、颜色和尺码界面之间传递。
 */
public class ColorSizemodel implements Serializable {
    private String colorId;
    private String colorName;
    /**
     * Stays null until set. Serializing the object also needs a serializable List implementation
     * such as ArrayList.
     */
    private List<SizeInvertory> sizeInvertories;

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public List<SizeInvertory> getSizeInvertories() {
        return sizeInvertories;
    }

    public void setSizeInvertories(List<SizeInvertory> sizeInvertories) {
        this.sizeInvertories = sizeInvertories;
    }

    /**
     * 一个尺码和它的库存数量
     */
    public static class SizeInvertory implements Serializable {
        private String sizeId;
        private String sizName;
        /**
         * The stock count is kept as a String, so callers must parse it before doing arithmetic. A
         * blank or non-numeric value would fail that parse.
         */
        private String invertoryNum;

        public String getSizeId() {
            return sizeId;
        }

        public void setSizeId(String sizeId) {
            this.sizeId = sizeId;
        }

        public String getSizName() {
            return sizName;
        }

        public void setSizName(String sizName) {
            this.sizName = sizName;
        }

        public String getInvertoryNum() {
            return invertoryNum;
        }

        public void setInvertoryNum(String invertoryNum) {
            this.invertoryNum = invertoryNum;
        }
    }
}
