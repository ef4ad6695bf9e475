/*
 * Implements LuaView's ImageProvider on top of the Glide 3 API. pauseRequests and resumeRequests
 * stop and restart every request of the given context's Glide request manager. load puts an image
 * into a view held by weak reference, and preload only fetches it into Glide's caches. When a
 * callback is given, both report null on failure and the loaded drawable on success.
 */
package com.bravero.module.info.view.lua_view;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taobao.luaview.provider.ImageProvider;
import com.taobao.luaview.view.imageview.BaseImageView;

import java.lang.ref.WeakReference;

public class GlideImageProvider implements ImageProvider {

    /**
     * 暂停加载图片
     */
    @Override
    public void pauseRequests(ViewGroup imageView, Context context) {
        // The ViewGroup is ignored; pausing applies to all requests tied to this context, not to
        // one view.
        Glide.with(context).pauseRequests();
    }

    /**
     * 重启加载图片
     */
    @Override
    public void resumeRequests(ViewGroup imageView, Context context) {
        // a finishing Activity is not resumed
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        // Resumes only when paused, so a repeated call does nothing.
        if (Glide.with(context).isPaused()) {
            Glide.with(context).resumeRequests();
        }
    }

    /**
     * 加载图片
     */
    @Override
    public void load(final Context context, final WeakReference<BaseImageView> referImageView, String sourceUrl, final WeakReference<BaseImageView.LoadCallback> callback) {
        // Held weakly, the view may already be collected; then nothing is loaded and the callback
        // is never called.
        if (referImageView == null) {
            return;
        }

        ImageView imageView = referImageView.get();
        if (imageView == null) {
            return;
        }

        if (callback != null) {
            Glide.with(context)
                    .load(sourceUrl)
                    .listener(new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                            // The callback's owner may be gone by the time Glide answers, so it is
                            // read again from the weak reference on each event.
                            if (callback != null && callback.get() != null) {
                                callback.get().onLoadResult(null);
                            }
                            // Returning false lets Glide go on with its default handling, so the
                            // error or the image is still applied to the view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (callback != null && callback.get() != null) {
                                // Passes resource.getCurrent() here, while preload passes the
                                // resource object itself.
                                callback.get().onLoadResult(resource.getCurrent());
                            }
                            return false;
                        }

                    })
                    .into(imageView);
        } else {
            Glide.with(context).load(sourceUrl).into(imageView);
        }
    }

    /**
     * Fetches the URL into Glide's caches with no target view, so a later load of the same URL can
     * be served from cache.
     */
    @Override
    public void preload(Context context, String sourceUrl, final BaseImageView.LoadCallback callback) {
        if (callback != null) {
            Glide.with(context)
                    .load(sourceUrl)
                    .listener(new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onLoadResult(null);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onLoadResult(resource);
                            }
                            return false;
                        }

                    })
                    .preload();
        } else {
            Glide.with(context).load(sourceUrl).preload();
        }
    }
}
