/*
 * Android entry Application that hands its lifecycle work to ContentApplicationLike through the
 * Tinker loader, with every Tinker feature flag enabled.
 */
package com.bravero.host.btime;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class ContentApplication extends TinkerApplication {
    public ContentApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.bravero.host.btime.ContentApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
