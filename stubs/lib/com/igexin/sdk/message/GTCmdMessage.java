package com.igexin.sdk.message;

import java.io.Serializable;

/**
 * Stand-in for the Getui push SDK, which can't be had here: the result of a command sent to the
 * push cloud; getAction() names the command.
 */
public class GTCmdMessage implements Serializable {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
