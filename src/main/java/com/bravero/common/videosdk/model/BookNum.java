package com.bravero.common.videosdk.model;

/**
 * How many lives the user has booked (/living/getBookNum).
 */
public class BookNum {
    private int num;

    public int getNum() {
        return num;
    }

}
