package common.utils.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

/**
 * Image URLs and sizes. A picture is asked for at a size by the query parameters w and h; the
 * same parameters on a picture's own URL give its size.
 */
public class ImageSizeUtils {

    private ImageSizeUtils() {
    }

    /**
     * url asking for the picture at width x height pixels; an empty url stays as it is.
     */
    public static String buildUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0 || !url.startsWith("http")) {
            return url;
        }
        Uri uri = Uri.parse(url);
        StringBuilder query = new StringBuilder();
        String encodedQuery = uri.getEncodedQuery();
        if (encodedQuery != null) {
            for (String part : encodedQuery.split("&")) {
                String name = part.split("=", 2)[0];
                if (!"w".equals(name) && !"h".equals(name)) {
                    if (query.length() > 0) {
                        query.append('&');
                    }
                    query.append(part);
                }
            }
        }
        return uri.buildUpon()
                .encodedQuery(query.length() > 0 ? query.toString() : null)
                .appendQueryParameter("w", String.valueOf(width))
                .appendQueryParameter("h", String.valueOf(height))
                .build().toString();
    }

    public static String getResizedUrl(String url, int width, int height) {
        return buildUrl(url, width, height);
    }

    public static String getSizedUrl(String url, int width, int height) {
        return buildUrl(url, width, height);
    }

    /**
     * url at the size the view is laid out with, or as it is while the view has no size.
     */
    public static String getSizedUrl(String url, ImageView view) {
        return buildUrl(url, view.getWidth(), view.getHeight());
    }

    /**
     * Height that keeps the picture's proportions at the given width; 9/16 of the width when the
     * url does not give the picture's size.
     */
    public static int calculateHeight(String url, int width) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                int w = Integer.parseInt(uri.getQueryParameter("w"));
                int h = Integer.parseInt(uri.getQueryParameter("h"));
                if (w > 0 && h > 0) {
                    return width * h / w;
                }
            } catch (RuntimeException e) {
                // no size in the url
            }
        }
        return width * 9 / 16;
    }
}
