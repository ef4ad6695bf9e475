/*
 * Stand-in for the 360 account SDK: the server's verdict on one account-service app.
 */
package com.qihoo360.accounts.api.auth.p.model;

public class CsAuthResult {
    public int id;
    public int flags;
    public int values;
    public String body;
}
