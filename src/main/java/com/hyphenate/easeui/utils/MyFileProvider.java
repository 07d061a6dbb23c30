/*
 * Declares a class with no fields or methods of its own.
 */
package com.hyphenate.easeui.utils;

public class MyFileProvider {
}
