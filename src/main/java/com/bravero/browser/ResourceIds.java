package com.bravero.browser;

import com.bravero.resources.R;

/**
 * The web framework's resources; each constant is the R value.
 */
public final class ResourceIds {

    public static final class Id {
        public static final int progress_bar = R.id.progress_bar;
        public static final int webView = R.id.webView;
    }

    public static final class Layout {
        public static final int webview_base = R.layout.webview_base;
    }
}
