/*
 * Declares an empty class with no fields or methods.
 */
package com.ant.seller.register.sort.model;

public class SelectSort {
}
