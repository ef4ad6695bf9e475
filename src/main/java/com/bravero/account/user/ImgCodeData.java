package com.bravero.account.user;

/**
 * A captcha: result is the image as base64; rtime and imgcode go back with the code the user typed.
 */
public class ImgCodeData {
    private String result;
    private String rtime;
    private String imgcode;

    public String getResult() {
        return result;
    }

    public String getRtime() {
        return rtime;
    }

    public String getImgcode() {
        return imgcode;
    }
}
