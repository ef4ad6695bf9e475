/*
 * Stand-in for the LuaView SDK: the image view of a Lua UI, and what hears the end of an image load.
 */
package com.taobao.luaview.view.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class BaseImageView extends ImageView {
    /** Receives the loaded image, or null when it could not be loaded. */
    public interface LoadCallback {
        void onLoadResult(Drawable drawable);
    }

    public BaseImageView(Context context) {
        super(context);
    }
}
