/*
 * Turns a PhotoView attacher tap into a call to the host listener's onPhotoTap, adding the
 * PhotoView and URL that were bound when the listener was created.
 */
package common.utils.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoView;

final class PhotoTapWithUrl implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

    private final PhotoActivity.PhotoPagerAdapter.PhotoLoadListener create;
    private final PhotoView view;
    private final String url;

    private PhotoTapWithUrl(PhotoActivity.PhotoPagerAdapter.PhotoLoadListener create, PhotoView photoView, String url) {
        this.create = create;
        view = photoView;
        this.url = url;
    }

    public static uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener create(PhotoActivity.PhotoPagerAdapter.PhotoLoadListener create, PhotoView photoView, String url) {
        return new PhotoTapWithUrl(create, photoView, url);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // this.view is the PhotoView captured at creation and goes first; the view parameter is
        // the one the attacher reports and is passed after the URL.
        create.onPhotoTap(this.view, url, view, x, y);
    }
}
