package common.utils.widget.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapperTransformation;

/**
 * Round avatar. Callers hand it both to bitmapTransform (bitmap resources) and to transform of a
 * drawable request (GifBitmapWrapper resources), so it takes either kind.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class AvatarTransform implements Transformation {

    private final BorderTransform circle;
    private final GifBitmapWrapperTransformation wrapperTransformation;

    public AvatarTransform(Context context) {
        circle = new BorderTransform(context, 0, 0);
        wrapperTransformation = new GifBitmapWrapperTransformation(Glide.get(context).getBitmapPool(), circle);
    }

    @Override
    public Resource transform(Resource resource, int outWidth, int outHeight) {
        if (resource.get() instanceof GifBitmapWrapper) {
            return wrapperTransformation.transform(resource, outWidth, outHeight);
        }
        return circle.transform(resource, outWidth, outHeight);
    }

    @Override
    public String getId() {
        return getClass().getName();
    }
}
