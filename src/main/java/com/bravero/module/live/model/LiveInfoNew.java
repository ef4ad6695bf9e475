package com.bravero.module.live.model;

/**
 * Live state of a room (/living/getinfonew); is_live 1 while it broadcasts.
 */
public class LiveInfoNew {
    private int is_live;

    public int getIs_live() {
        return is_live;
    }

}
