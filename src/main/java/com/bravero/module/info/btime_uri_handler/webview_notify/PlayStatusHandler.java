package com.bravero.module.info.btime_uri_handler.webview_notify;

import common.utils.uri_handler.result.ResultInfo;

import e.c.d_2;

final class PlayStatusHandler implements d_2 {

    private static final PlayStatusHandler INSTANCE = new PlayStatusHandler();

    private PlayStatusHandler() {
    }

    public static d_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object data, Object result) {
        WebViewNotifyURIService.PlayStatusParser.parseStatus((String) data, (ResultInfo) result);
    }

}
