/*
 * Invisible trampoline activity that passes its open_url extra to UriRouter, ignores the result,
 * prints any error and finishes.
 */
package com.bravero.host.btime;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.Pair;

import common.utils.uri_handler.UriRouter;

public class DummyActivity extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String openUrl = getIntent().getStringExtra("open_url");
        UriRouter.getInstance().handleUri(this, openUrl).subscribe(DummyActivityPairAction.getInstance(),
                StackTracePrinter.getInstance());
        // finish is called right after subscribing, without waiting for the uri to be handled.
        finish();
    }

    // The result of handling the uri is not needed.
    static void onUriResult(Pair it) {}
}
