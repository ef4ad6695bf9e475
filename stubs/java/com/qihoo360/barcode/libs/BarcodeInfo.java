/*
 * Stand-in for the barcode SDK's result type (com.qihoo360.barcode.libs): the text a decoded code
 * carries.
 */
package com.qihoo360.barcode.libs;

public class BarcodeInfo {

    private final String content;

    public BarcodeInfo(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
