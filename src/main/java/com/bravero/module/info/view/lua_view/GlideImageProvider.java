package com.bravero.module.info.view.lua_view;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.i_2;
import com.taobao.luaview.provider.ImageProvider;
import com.taobao.luaview.view.imageview.BaseImageView;

import java.lang.ref.WeakReference;

public class GlideImageProvider implements ImageProvider {

    /**
     * 暂停加载图片
     */
    @Override
    public void pauseRequests(ViewGroup imageView, Context context) {
        i_2.b(context).c();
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
        if (i_2.b(context).b()) {
            i_2.b(context).d();
        }
    }

    /**
     * 加载图片
     */
    @Override
    public void load(final Context context, final WeakReference<BaseImageView> referImageView, String sourceUrl, final WeakReference<BaseImageView.LoadCallback> callback) {
        if (referImageView == null) {
            return;
        }

        ImageView imageView = referImageView.get();
        if (imageView == null) {
            return;
        }

        if (callback != null) {
            i_2.b(context)
                    .a(sourceUrl)
                    .a(new com.bumptech.glide.g.f<String, com.bumptech.glide.load.resource.a.b_2>() {
                        @Override
                        public boolean a(Exception e, String model, com.bumptech.glide.g.b.k<com.bumptech.glide.load.resource.a.b_2> target, boolean isFirstResource) {
                            if (callback != null && callback.get() != null) {
                                callback.get().onLoadResult(null);
                            }
                            return false;
                        }

                        @Override
                        public boolean a(com.bumptech.glide.load.resource.a.b_2 resource, String model, com.bumptech.glide.g.b.k<com.bumptech.glide.load.resource.a.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (callback != null && callback.get() != null) {
                                callback.get().onLoadResult(resource.getCurrent());
                            }
                            return false;
                        }

                    })
                    .a(imageView);
        } else {
            i_2.b(context).a(sourceUrl).a(imageView);
        }
    }

    @Override
    public void preload(Context context, String sourceUrl, final BaseImageView.LoadCallback callback) {
        if (callback != null) {
            i_2.b(context)
                    .a(sourceUrl)
                    .a(new com.bumptech.glide.g.f<String, com.bumptech.glide.load.resource.a.b_2>() {
                        @Override
                        public boolean a(Exception e, String model, com.bumptech.glide.g.b.k<com.bumptech.glide.load.resource.a.b_2> target, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onLoadResult(null);
                            }
                            return false;
                        }

                        @Override
                        public boolean a(com.bumptech.glide.load.resource.a.b_2 resource, String model, com.bumptech.glide.g.b.k<com.bumptech.glide.load.resource.a.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onLoadResult(resource);
                            }
                            return false;
                        }

                    })
                    .l();
        } else {
            i_2.b(context).a(sourceUrl).l();
        }
    }
}
