/*
 * Declares an empty public class with no fields or methods.
 */
package com.ant.seller.goodsmanagement.custom_taxonomy.model;

public class CustomTaxonomyModel {
}
