/*
 * Avatar load callback that refreshUser passes to GlideImageView.load. When onLoad is invoked with
 * a request builder and target view, it delegates to the captured dialog's loadHeadImage, which
 * adds the placeholder and AvatarTransform and starts the load.
 */
package com.bravero.module.live.video_player;

import android.widget.ImageView;

// Referenced classes of package com.bravero.module.live.video_player:
//            ViewerInfoDialog

final class HeadImageLoader
        implements common.utils.widget.GlideControl.GlideImageLoader.ImageLoadCallback
{

    private final ViewerInfoDialog viewer;

    private HeadImageLoader(ViewerInfoDialog viewer)
    {
        this.viewer = viewer;
    }

    public static common.utils.widget.GlideControl.GlideImageLoader.ImageLoadCallback create(ViewerInfoDialog viewer)
    {
        return new HeadImageLoader(viewer);
    }

    @Override
    public void onLoad(com.bumptech.glide.DrawableRequestBuilder requestBuilder, ImageView imageView)
    {
        viewer.loadHeadImage(requestBuilder, imageView);
    }
}
