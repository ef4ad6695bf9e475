/*
 * Glide bitmap transformation that ignores the pool and the requested size and returns whatever
 * BitmapUtils.process gives for the decoded bitmap. The context comes from ActivityTracker when
 * the object is built.
 */
package common.utils.widget.image;

import android.graphics.Bitmap;

import com.bravero.base_utilities.ActivityTracker;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import common.utils.utils.BitmapUtils;

/**
 * 扩展的bitmap变换，可以在此处做常规处理
 */

public class ProcessedBitmapTransformation extends BitmapTransformation {

    public ProcessedBitmapTransformation() {
        super(ActivityTracker.getContext());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapUtils.process(toTransform);
    }

    @Override
    public String getId() {
        // The simple class name is the cache key, so all instances share it and Glide may reuse a
        // cached result across them.
        return getClass().getSimpleName();
    }
}
