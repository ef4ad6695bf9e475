/*
 * Stand-in for the barcode SDK's result type (com.qihoo360.barcode.libs): the text a decoded code
 * carries and the code's format.
 */
package com.qihoo360.barcode.libs;

public class BarcodeInfo {

    private final String content;
    private final String format;

    public BarcodeInfo(String content, String format) {
        this.content = content;
        this.format = format;
    }

    public String getContent() {
        return content;
    }

    public String getFormat() {
        return format;
    }
}
