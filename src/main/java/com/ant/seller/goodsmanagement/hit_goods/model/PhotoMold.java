/*
 * Declares an empty class with no fields or methods.
 */
package com.ant.seller.goodsmanagement.hit_goods.model;

public class PhotoMold{
}
