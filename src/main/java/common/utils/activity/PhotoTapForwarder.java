/*
 * Forwards a PhotoView attacher tap to the host's onPhotoTapExit, passing the tapped view and tap
 * coordinates through unchanged.
 */
package common.utils.activity;

import android.view.View;

final class PhotoTapForwarder implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

    private final PhotoActivity.PhotoPagerAdapter.PhotoLoadListener host;

    private PhotoTapForwarder(PhotoActivity.PhotoPagerAdapter.PhotoLoadListener host) {
        this.host = host;
    }

    /**
     * The constructor is private, so instances come only from this factory.
     */
    public static uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener create(PhotoActivity.PhotoPagerAdapter.PhotoLoadListener host) {
        return new PhotoTapForwarder(host);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        host.onPhotoTapExit(view, x, y);
    }
}
