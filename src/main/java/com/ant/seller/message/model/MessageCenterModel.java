/*
 * Serializable type with no fields or methods of its own.
 */
package com.ant.seller.message.model;

import java.io.Serializable;

public class MessageCenterModel implements Serializable {
}
