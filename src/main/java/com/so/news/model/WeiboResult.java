/*
 * Serializable bean for an error reply: the message text, the request it refers to and a numeric
 * code.
 */
package com.so.news.model;

import java.io.Serializable;

public class WeiboResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String error;
    private String request;
    /**
     * Stays 0 unless setError_code is called, so an explicit 0 cannot be told apart from an unset
     * code.
     */
    private int error_code;

    public String getError() {
        return error;
    }

    public int getError_code() {
        return error_code;
    }

    public String getRequest() {
        return request;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setRequest(String request) {
        this.request = request;
    }

}
