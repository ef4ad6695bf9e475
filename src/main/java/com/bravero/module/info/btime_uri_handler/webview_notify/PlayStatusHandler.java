/*
 * Adapts the play-status parser to an Action2 so that GetData can run it over each decoded
 * payload. One shared, stateless instance is handed out.
 */
package com.bravero.module.info.btime_uri_handler.webview_notify;

import common.utils.uri_handler.result.ResultInfo;

import rx.functions.Action2;

final class PlayStatusHandler implements Action2 {

    private static final PlayStatusHandler INSTANCE = new PlayStatusHandler();

    private PlayStatusHandler() {
    }

    public static Action2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object data, Object result) {
        WebViewNotifyURIService.PlayStatusParser.parseStatus((String) data, (ResultInfo) result);
    }

}
