package common.utils.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.bravero.base_utilities.ActivityTracker;
import com.bumptech.glide.Glide;

import common.utils.activity.PhotoActivity;
import common.utils.widget.image.SaveBitmapTransformation;
import common.utils.widget.image.SaveDrawableTransformation;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Helpers for pictures and the screens that show them: placeholders, scaling and encoding of
 * pictures, saving a picture to the album, the activity behind a context, and small checks.
 */
public class ImageUtils {

    /**
     * Longest side of a picture that is shown in a reply or sent with it.
     */
    private static final int MAX_PICTURE_SIDE = 1280;

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");

    private ImageUtils() {
    }

    /**
     * Runs the rest of the start-up on the main thread once the current start-up step is done.
     */
    public static void init(Action0 action) {
        AndroidSchedulers.mainThread().createWorker().schedule(action);
    }

    // ---- the activity behind a context

    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity toActivity(Context context) {
        return getActivity(context);
    }

    /**
     * The activity whose lifecycle bounds work started from this context.
     */
    public static Activity getLifecycleProvider(Context context) {
        return getActivity(context);
    }

    // ---- small checks

    public static boolean isSameAction(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static boolean isSame(Object a, Object b) {
        return isSameAction(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return isSameAction(a, b);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isListEmpty(List<?> list) {
        return isEmpty(list);
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isQqNumber(String text) {
        return text != null && QQ.matcher(text).matches();
    }

    // ---- placeholders while a picture loads

    public static Drawable getPlaceholder(Context context) {
        return new ColorDrawable(0xFFE5E5E5);
    }

    public static Drawable defaultImage(Context context) {
        return getPlaceholder(context);
    }

    public static Drawable defaultOptions(Context context) {
        return getDefaultAvatar(context);
    }

    public static Drawable getGlideOption(Context context) {
        return getPlaceholder(context);
    }

    public static Drawable getDefaultAvatar(Context context) {
        return new ColorDrawable(0xFFB0BEC5);
    }

    // ---- pictures

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    /**
     * The picture made no larger than MAX_PICTURE_SIDE on its longest side.
     */
    public static Bitmap compress(Bitmap bitmap) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= MAX_PICTURE_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_PICTURE_SIDE / side;
        return scaleBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
    }

    public static Bitmap prepareForPreview(Bitmap bitmap) {
        return compress(bitmap);
    }

    /**
     * The picture as base64 JPEG text, as the upload calls take it.
     */
    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        return encodeBitmap(bitmap);
    }

    public static String toBase64(Bitmap bitmap) {
        return encodeBitmap(bitmap);
    }

    public static String encodeForUpload(Bitmap bitmap) {
        return encodeBitmap(compress(bitmap));
    }

    /**
     * Loads the picture at url and writes it to the album folder; a toast tells the result.
     */
    public static void saveToAlbum(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context app = context.getApplicationContext();
        if (url.contains(".gif")) {
            Glide.with(app).load(url).asGif()
                    .transform(new SaveDrawableTransformation(app, url))
                    .into(Integer.MIN_VALUE, Integer.MIN_VALUE);
        } else {
            Glide.with(app).load(url).asBitmap()
                    .transform(new SaveBitmapTransformation(app, url))
                    .into(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }

    /**
     * Shows the picture full screen.
     */
    public static void openImage(Context context, String url) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        PhotoActivity.launch(context, urls);
    }

    // ---- pages and device

    public static void openUrl(Context context, String urlFormat) {
        CommonUtils.openUrlWithToken(context, urlFormat);
    }

    public static void openWebPage(Context context, String urlFormat) {
        CommonUtils.openUrlWithToken(context, urlFormat);
    }

    public static void setClickAction(View view, Action1<Object> action) {
        view.setOnClickListener(action::call);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /**
     * The kind of network the device is on, as the news list takes it: "wifi", "mobile", or ""
     * without a connection.
     */
    public static String getDeviceInfo() {
        Context context = ActivityTracker.getContext();
        ConnectivityManager manager = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
