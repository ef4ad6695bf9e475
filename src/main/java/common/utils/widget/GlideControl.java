package common.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Image views that load their picture from a URL with Glide.
 */
public class GlideControl {

    private GlideControl() {
    }

    public static class GlideImageLoader {

        /**
         * Finishes a load itself: it gets the request for the URL and the view, and decides the
         * options and calls into(view).
         */
        public interface ImageLoadCallback {
            void onLoad(DrawableRequestBuilder request, ImageView view);
        }

        /**
         * Loads url into view; with a callback the callback completes the request. An empty url
         * clears the view.
         */
        public static void load(ImageView view, String url, ImageLoadCallback callback) {
            Glide.clear(view);
            if (TextUtils.isEmpty(url)) {
                view.setImageDrawable(null);
                return;
            }
            DrawableRequestBuilder<String> request = Glide.with(view.getContext()).load(url);
            if (callback != null) {
                callback.onLoad(request, view);
            } else {
                request.into(view);
            }
        }
    }

    public static class GlideImageView extends AppCompatImageView {

        public GlideImageView(Context context) {
            super(context);
        }

        public GlideImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public GlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public void setImageUrl(String url) {
            setImageUrl(url, null);
        }

        public void setImageUrl(String url, GlideImageLoader.ImageLoadCallback callback) {
            GlideImageLoader.load(this, url, callback);
        }

        public void loadImage(String url) {
            setImageUrl(url, null);
        }

        public void loadImage(String url, GlideImageLoader.ImageLoadCallback callback) {
            setImageUrl(url, callback);
        }

        public void load(String url, GlideImageLoader.ImageLoadCallback callback) {
            setImageUrl(url, callback);
        }

        public void loadImageWith(String url, GlideImageLoader.ImageLoadCallback callback) {
            setImageUrl(url, callback);
        }

        public void loadImageWithOptions(String url, GlideImageLoader.ImageLoadCallback callback) {
            setImageUrl(url, callback);
        }

        public void loadImageWithRequest(String url, GlideImageLoader.ImageLoadCallback callback) {
            setImageUrl(url, callback);
        }

        public void loadCustomized(String url, GlideImageLoader.ImageLoadCallback callback) {
            setImageUrl(url, callback);
        }
    }

    /**
     * A picture that fills its frame and shifts with the frame's place on screen while its list
     * scrolls, showing another part of the picture.
     */
    public static class GlideParallaxView extends GlideImageView {

        private final int[] location = new int[2];
        private final Matrix matrix = new Matrix();
        private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::invalidate;

        public GlideParallaxView(Context context) {
            super(context);
        }

        public GlideParallaxView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public GlideParallaxView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }

        @Override
        protected void onDetachedFromWindow() {
            getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            super.onDetachedFromWindow();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Drawable d = getDrawable();
            if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getHeight() > 0) {
                float scale = Math.max((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
                float extra = d.getIntrinsicHeight() * scale - getHeight();
                getLocationInWindow(location);
                int travel = Math.max(1, getResources().getDisplayMetrics().heightPixels - getHeight());
                // At the top of the screen the picture shows its top; at the bottom, its bottom.
                float progress = Math.min(1f, Math.max(0f, (float) location[1] / travel));
                matrix.setScale(scale, scale);
                matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f, -extra * progress);
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(matrix);
            }
            super.onDraw(canvas);
        }
    }
}
