/*
 * Product entry read by the product list adapter. Its getName returns one constant string for
 * every instance.
 */
package com.ant.seller.moments.productlist.model;

public class ProductListModel {

    /**
     * name : 现货MK流苏女包 ELYSE牛皮单肩包 欧美风OL小号斜挎包30T6TE2M2L
     */

    private String name;

    public String getName() {
        return "现货MK流苏女包 ELYSE牛皮单肩包 欧美风OL小号斜挎包30T6TE2M2L";
    }

    public void setName(String name) {
        this.name = name;
    }
}
