/*
 * Saves an animated GIF loaded by Glide into the download folder by writing the drawable's encoded
 * bytes unchanged, so the animation is kept rather than re-encoded. Like the bitmap saver, it runs
 * once per instance, skips writing when the target file exists, asks the media scanner to index
 * the file and always returns null. Outcomes are shown by scheduling singleton toast actions on
 * the RxJava main-thread worker, which call the show methods here.
 */
package common.utils.widget.image;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bravero.base_utilities.ClassSupport;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.resources.R;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import common.utils.page.AppConfig;
import rx.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 保存为gif的扩展
 */

public class SaveDrawableTransformation implements Transformation<GifDrawable> {

    private Context context;
    private String imgUrl;

    public SaveDrawableTransformation(Context context, String imgUrl) {
        this.context = context;
        this.imgUrl = imgUrl;
    }

    /**
     * Set on the first call and never cleared, so only that call can save.
     */
    private boolean saving;

    @Override
    public Resource<GifDrawable> transform(Resource<GifDrawable> resource, int outWidth, int outHeight) {
        try {
            if (!saving) {
                saving = true;
                // A null resource shows the fail toast; a resource whose drawable is null throws
                // below and shows the exception toast instead.
                if (resource != null) {
                    GifDrawable drawable = resource.get();
                    // The GIF's bytes as loaded, written out unchanged below.
                    byte[] datas = drawable.getData();
                    String dirPath = getDownloadDir();
                    File dir = new File(dirPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    String fileName = buildFileName(imgUrl);
                    String picPath = dirPath + fileName;
                    File picFile = new File(picPath);
                    // As in the bitmap saver, an existing file is not rewritten but is still
                    // reported as saved.
                    if (!picFile.exists()) {
                        picFile.createNewFile();
                        FileOutputStream fos = new FileOutputStream(picPath);
                        try {
                            fos.write(datas);
                            fos.flush();
                        } catch (java.io.IOException e) {
                            // A broken file would be taken as saved by later saves.
                            picFile.delete();
                            // Rethrown so the outer catch shows the exception toast.
                            throw e;
                        } finally {
                            // Closes the stream on both the success path and the failure path.
                            fos.close();
                        }
                    }

                    // Notifies the media scanner so the GIF appears in gallery apps.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(picFile)));
                    AndroidSchedulers.mainThread().createWorker().schedule(DrawableSaveSuccessToast.getInstance());
                } else {
                    AndroidSchedulers.mainThread().createWorker().schedule(DrawableSaveFailToast.getInstance());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AndroidSchedulers.mainThread().createWorker().schedule(DrawableExceptionToast.getInstance());
        }
        return null;
    }

    static void showSaveSuccessToast() {
        ToastUtil.show(R.string.save_success);
    }

    static void showSaveFailToast() {
        ToastUtil.show(R.string.save_fail);
    }

    /**
     * Same save_fail text as the plain failure; only the path that leads here differs.
     */
    static void showExceptionToast() {
        ToastUtil.show(R.string.save_fail);
    }

    private String getDownloadDir() {
        return AppConfig.rootDir + "download" + File.separator;
    }

    /**
     * Unlike the bitmap saver, the suffix is always ".gif" here, since the raw GIF bytes are
     * written. Null or empty URL gives null.
     */
    private String buildFileName(String url) {
        String fileName = null;
        if (!TextUtils.isEmpty(url)) {
            fileName = ClassSupport.toFileName(url);
            String suffix = ".gif";
            if (url.contains(".gif")) {
                suffix = ".gif";
            } else if (url.contains(".webp")) {
                suffix = ".gif";
            } else if (url.contains(".png")) {
                suffix = ".gif";
            }
            fileName += suffix;
        }
        return fileName;
    }

    @Override
    public String getId() {
        return getClass().getName();
    }
}
