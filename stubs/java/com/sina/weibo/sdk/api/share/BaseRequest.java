/*
 * Stand-in for the Sina Weibo SDK: a request the app sends to the Weibo client; the transaction names it.
 */
package com.sina.weibo.sdk.api.share;

import android.os.Bundle;

public abstract class BaseRequest {
    public String transaction;

    public void toBundle(Bundle bundle) {
        bundle.putString("_weibo_transaction", transaction);
    }
}
