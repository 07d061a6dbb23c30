/*
 * Declares an empty helper class with no fields or methods.
 */
package com.ant.seller.message.chat;

public class ChatHelper {
}
