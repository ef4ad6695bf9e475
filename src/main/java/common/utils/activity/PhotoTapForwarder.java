package common.utils.activity;

import android.view.View;

/**
 * Carries no view or url; every call goes to onPhotoTapExit with its arguments unchanged.
 */
final class PhotoTapForwarder implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

    private final PhotoActivity.PhotoAdapter.PhotoLoadListener host;

    private PhotoTapForwarder(PhotoActivity.PhotoAdapter.PhotoLoadListener host) {
        this.host = host;
    }

    public static uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener create(PhotoActivity.PhotoAdapter.PhotoLoadListener host) {
        return new PhotoTapForwarder(host);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        host.onPhotoTapExit(view, x, y);
    }
}
