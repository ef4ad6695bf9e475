/*
 * Stand-in for the LuaView SDK: how a Lua UI loads its images (see LuaView.registerImageProvider).
 */
package com.taobao.luaview.provider;

import android.content.Context;
import android.view.ViewGroup;

import com.taobao.luaview.view.imageview.BaseImageView;

import java.lang.ref.WeakReference;

public interface ImageProvider {
    void pauseRequests(ViewGroup view, Context context);

    void resumeRequests(ViewGroup view, Context context);

    void load(Context context, WeakReference<BaseImageView> imageView, String url,
              WeakReference<BaseImageView.LoadCallback> callback);

    void preload(Context context, String url, BaseImageView.LoadCallback callback);
}
