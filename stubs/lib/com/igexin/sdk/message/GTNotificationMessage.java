package com.igexin.sdk.message;

import java.io.Serializable;

/**
 * Stand-in for the Getui push SDK, which can't be had here: a notification the push cloud has the
 * SDK show; getTitle() is its title.
 */
public class GTNotificationMessage implements Serializable {
    private final String title;

    public GTNotificationMessage(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
