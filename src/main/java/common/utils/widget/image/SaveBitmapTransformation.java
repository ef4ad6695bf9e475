/*
 * Uses a Glide transformation as a hook to write the decoded bitmap into the app's download folder
 * under a name built from the image URL, then asks the media scanner to index it. transform never
 * hands a bitmap back, since every path returns null. Results are reported by scheduling singleton
 * toast actions on the RxJava Android main-thread worker, and those actions call the
 * package-private show methods here. A per-instance flag means only the first transform call on an
 * instance does any work.
 */
package common.utils.widget.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.bravero.base_utilities.ClassSupport;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.resources.R;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import common.utils.page.AppConfig;
import rx.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 保存为图片的扩展
 */

public class SaveBitmapTransformation implements Transformation<Bitmap> {

    private Context context;
    private String imgUrl;

    public SaveBitmapTransformation(Context context, String imgUrl) {
        this.context = context;
        this.imgUrl = imgUrl;
    }

    /**
     * Set before any work and never reset, so a repeated call on the same instance saves nothing
     * and shows no toast, even after a failure.
     */
    private boolean saving;

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        try {
            if (!saving) {
                saving = true;
                Bitmap bitmap = resource.get();
                if (bitmap != null) {
                    String dirPath = getDownloadDir();
                    File dir = new File(dirPath);
                    // If the folder can't be made, file creation below throws and the catch shows
                    // the error toast.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    String fileName = buildFileName(imgUrl);
                    String picPath = dirPath + fileName;
                    File picFile = new File(picPath);
                    // An existing file is kept as it is, but the scan and success toast below
                    // still run, so saving the same URL twice reports success without rewriting.
                    if (!picFile.exists()) {
                        picFile.createNewFile();
                        FileOutputStream fos = new FileOutputStream(picPath);
                        // Quality 100, with the format chosen from the URL so the encoding matches
                        // the suffix from buildFileName; PNG ignores the quality value.
                        boolean ret = bitmap.compress(getCompressFormat(imgUrl), 100, fos);
                        fos.close();
                        if (!ret) {
                            AndroidSchedulers.mainThread().createWorker().schedule(CompressFailToast.getInstance());
                            // Removes the partly written file so a later save of the same URL does
                            // not find it and skip writing.
                            picFile.delete();
                            return null;
                        }
                    }

                    // Asks the media scanner to index the file so it shows up in gallery apps.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(picFile)));
                    AndroidSchedulers.mainThread().createWorker().schedule(SaveSuccessToast.getInstance());
                } else {
                    AndroidSchedulers.mainThread().createWorker().schedule(NullBitmapToast.getInstance());
                }
            }
        } catch (Exception e) {
            // Any failure ends here and shows the error toast, including I/O errors from creating
            // or writing the file.
            e.printStackTrace();
            AndroidSchedulers.mainThread().createWorker().schedule(ExceptionToast.getInstance());
        }
        return null;
    }

    /**
     * Compression failure, a null bitmap and an exception all show the same save_fail text; only
     * the scheduled action differs.
     */
    static void showCompressFailToast() {
        ToastUtil.show(R.string.save_fail);
    }

    static void showSaveSuccessToast() {
        ToastUtil.show(R.string.save_success);
    }

    static void showNullBitmapToast() {
        ToastUtil.show(R.string.save_fail);
    }

    static void showTransformErrorToast() {
        ToastUtil.show(R.string.save_fail);
    }

    private String getDownloadDir() {
        // Download folder under AppConfig.rootDir, ending with a separator so a file name can be
        // appended directly.
        return AppConfig.rootDir + "download" + File.separator;
    }

    /**
     * Returns null for a null or empty URL. Suffix checks run in order gif, webp, png, so a URL
     * containing both ".gif" and ".png" gets ".jpg". Anything else gets ".jpg".
     */
    private String buildFileName(String url) {
        String fileName = null;
        if (!TextUtils.isEmpty(url)) {
            fileName = ClassSupport.toFileName(url);
            String suffix = ".jpg";
            if (url.contains(".gif")) {
                suffix = ".jpg";
            } else if (url.contains(".webp")) {
                suffix = ".jpg";
            } else if (url.contains(".png")) {
                suffix = ".png";
            }
            fileName += suffix;
        }
        return fileName;
    }

    /**
     * Only a URL with .png and neither .gif nor .webp gets PNG; everything else, empty URLs
     * included, is JPEG. This matches buildFileName, so "a.png" becomes a .png file encoded as
     * PNG.
     */
    private Bitmap.CompressFormat getCompressFormat(String url) {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(".gif")) {
                compressFormat = Bitmap.CompressFormat.JPEG;
            } else if (url.contains(".webp")) {
                compressFormat = Bitmap.CompressFormat.JPEG;
            } else if (url.contains(".png")) {
                compressFormat = Bitmap.CompressFormat.PNG;
            }
        }
        return compressFormat;
    }

    @Override
    public String getId() {
        return getClass().getName();
    }
}
