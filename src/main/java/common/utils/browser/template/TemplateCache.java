/*
 * Downloads, verifies and caches page template zip archives, and hands back a file URI for a
 * template's page. A shared common archive must be current before any per-template archive is
 * served. fetchTemplate first runs checkCommonTemplate, which accepts the local info.json version
 * if it is at least the version in the common URL and otherwise downloads the archive. It then
 * runs combineTemplateSource, which returns an already unpacked template page or downloads and
 * unpacks one. Every download goes through downloadZip under downloadLock on the io scheduler,
 * checks an RSA signature before touching the target directory, and replaces that directory
 * wholesale. Failures are logged and become an empty stream rather than an error.
 */
package common.utils.browser.template;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Request;

import com.bravero.base_utilities.ClassSupport;
import com.bravero.base_utilities.FileUtils;
import com.bravero.base_utilities.JsonUtils;
import com.bravero.base_utilities.RsaUtils;
import com.bravero.base_utilities.ZipUtils;
import com.bravero.log2.Logger2;

import common.utils.page.AppConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存页面模板
 */
public class TemplateCache {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile TemplateCache instance;
    /**
     * Captures the digits of the last common_<digits>.zip in a URL starting with http, because the
     * .* is greedy. Since find() is used with no end anchor, trailing query text is allowed.
     * Example: a URL ending in common_42.zip?x=1 gives group 1 = 42.
     */
    private static final Pattern zipNamePattern = Pattern.compile("^http.*common_(\\d+)\\.zip");
    /**
     * Held while a zip is downloaded, verified and unpacked, so one download per instance runs at
     * a time and two calls never delete and unzip into a directory concurrently.
     */
    private final Object downloadLock = new Object();

    private TemplateCache() {
    }

    public static TemplateCache getInstance() {
        if (instance == null) {
            synchronized (TemplateCache.class) {
                if (instance == null) {
                    instance = new TemplateCache();
                }
            }
        }
        return instance;
    }

    /**
     * Emits one file URI string for the template page, or completes without emitting when the
     * common archive cannot be made current or the template cannot be found or fetched. The
     * template step is subscribed only after the common check emits true.
     */
    public rx.Observable<String> fetchTemplate(final Context context, final String commonUrl,
                                       final String commonSign, final String templateUrl, final String templateSign) {
        return this.checkCommonTemplate(context, commonUrl, commonSign)
                .filter(new rx.functions.Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean bool) {
                        return bool;
                    }
                })
                .flatMap(new rx.functions.Func1<Boolean, rx.Observable<String>>() {
                    @Override
                    public rx.Observable<String> call(Boolean bool) {
                        return combineTemplateSource(context, templateUrl, templateSign);
                    }
                })
                .filter(new rx.functions.Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return !TextUtils.isEmpty(s);
                    }
                });
    }

    /**
     * Local info is tried first, and concat subscribes to the download only if the local check
     * ends without a true. first(...) errors when no true arrives, and that error, like any
     * download error, is turned into false here.
     */
    private synchronized rx.Observable<Boolean> checkCommonTemplate(Context context, String commonUrl, String commonSign) {
        return rx.Observable.concat(readLocalInfo(context, commonUrl), loadCommonTemplate(context, commonUrl, commonSign))
                .first(new rx.functions.Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean bool) {
                        return bool;
                    }
                })
                .onErrorReturn(new rx.functions.Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        throwable.printStackTrace();
                        return false;
                    }
                });
    }

    /**
     * Emits true when the cached common version is at least the URL's version and false when it is
     * older. It emits nothing when info.json is empty or lacks a numeric data field. Example:
     * local 12 against common_12.zip gives 12 <= 12, true; local 11 gives false, so the download
     * runs.
     */
    private rx.Observable<Boolean> readLocalInfo(final Context context, final String commonUrl) {
        return rx.Observable.just(getInfoJsonPath(context))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new rx.functions.Func1<String, String>() {
                    @Override
                    public String call(String infoJsonPath) {
                        return FileUtils.readText(infoJsonPath);
                    }
                })
                .filter(new rx.functions.Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String infoStr) {
                        return !TextUtils.isEmpty(infoStr);
                    }
                })
                .map(new rx.functions.Func1<String, Long>() {
                    @Override
                    public Long call(String json) {
                        try {
                            return new JSONObject(json).getLong("data");
                        } catch (JSONException e) {
                            // RxJava 1 allows null items, and the next filter drops this one.
                            return null;
                        }
                    }
                })
                .filter(new rx.functions.Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        return aLong != null;
                    }
                })
                .map(new rx.functions.Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long localVersion) {
                        // A URL without a recognizable version parses as 0, so any non-negative
                        // local version counts as current.
                        return parseVersionFromUrl(commonUrl) <= localVersion;
                    }
                });
    }

    /**
     * Downloads the common archive into the common directory, then records its version in
     * info.json and emits the write result. info.json lives inside that directory, which
     * downloadZip deletes before unzipping, so the write must come after the unzip to survive. A
     * failed download emits nothing, which checkCommonTemplate reports as false.
     */
    private rx.Observable<Boolean> loadCommonTemplate(final Context context, final String commonUrl, String commonSign) {
        return ensureCommonTemplate(context, commonUrl, getCommonDirPath(context), commonSign)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .filter(new rx.functions.Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean bool) {
                        return bool;
                    }
                })
                .map(new rx.functions.Func1<Boolean, String>() {
                    @Override
                    public String call(Boolean aBoolean) {
                        String json = "";
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // Stores the URL's version, e.g. 12 for common_12.zip, so the next
                            // readLocalInfo compares equal and skips the download.
                            jsonObject.put("data", parseVersionFromUrl(commonUrl));
                            json = jsonObject.toString();
                        } catch (JSONException e) {
                            Logger2.logException(e);
                        }
                        return json;
                    }
                })
                .filter(new rx.functions.Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return !TextUtils.isEmpty(s);
                    }
                })
                .map(new rx.functions.Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return FileUtils.writeBytes(s.getBytes(), new File(getInfoJsonPath(context)));
                    }
                });
    }

    /**
     * Returns the page URI from an already unpacked template if one exists, and otherwise
     * downloads it. take(1) unsubscribes after the first non-empty URI, so a local hit never
     * subscribes to the download. The cached copy is reused without comparing templateSign. Errors
     * become an empty string, which fetchTemplate filters out.
     */
    private rx.Observable<String> combineTemplateSource(Context context, String templateUrl, String templateSign) {
        return rx.Observable.concat(readTemplateFile(context, templateUrl), resolveTemplate(context, templateUrl, templateSign))
                .filter(new rx.functions.Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String url) {
                        return !TextUtils.isEmpty(url);
                    }
                })
                .take(1)
                .onErrorReturn(new rx.functions.Func1<Throwable, String>() {
                    @Override
                    public String call(Throwable throwable) {
                        Logger2.logException(throwable);
                        return "";
                    }
                });
    }

    /**
     * Emits a file URI string for the page file inside the template directory, or nothing if that
     * file does not exist. It sets no scheduler, so the existence check runs on the subscribing
     * thread.
     */
    private rx.Observable<String> readTemplateFile(Context context, String templateUrl) {
        return rx.Observable.just(getTemplatePath(context, templateUrl))
                .map(new rx.functions.Func1<String, File>() {
                    @Override
                    public File call(String path) {
                        return new File(path, AppConfig.shieldPage);
                    }
                })
                .filter(new rx.functions.Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        return file.exists();
                    }
                })
                .map(new rx.functions.Func1<File, String>() {
                    @Override
                    public String call(File file) {
                        return Uri.fromFile(file).toString();
                    }
                });
    }

    /**
     * Downloads and unpacks the template zip into its per-URL directory, then re-reads the page.
     * It emits nothing if the download fails or the archive has no page file.
     */
    private rx.Observable<String> resolveTemplate(final Context context, final String templateUrl, final String templateSign) {
        return ensureCommonTemplate(context, templateUrl, getTemplatePath(context, templateUrl), templateSign)
                .filter(new rx.functions.Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean bool) {
                        return bool;
                    }
                })
                .flatMap(new rx.functions.Func1<Boolean, rx.Observable<String>>() {
                    @Override
                    public rx.Observable<String> call(Boolean success) {
                        return readTemplateFile(context, templateUrl);
                    }
                });
    }

    /**
     * The directory name is derived from the whole template URL by ClassSupport.toFileName.
     * Calling getCacheDir also creates the root directory as a side effect.
     */
    private String getTemplatePath(Context context, String templateUrl) {
        String zipName = ClassSupport.toFileName(templateUrl);
        return String.format("%s" + File.separator + "%s", getCacheDir(context), zipName);
    }

    // Root directory for cached templates under the app's files dir, created on demand.
    private static String getCacheDir(Context context) {
        String parentDir = context.getFilesDir() + File.separator + AppConfig.templateDir;
        File file = new File(parentDir);
        if (!file.exists()) {
            // mkdir creates only this one level, and the path is returned whether or not it
            // succeeded.
            file.mkdir();
        }
        return parentDir;
    }

    private rx.Observable<Boolean> ensureCommonTemplate(final Context context, final String url, final String dir, final String sign) {
        // defer puts off downloadZip until subscription, so building the chain does no network
        // work and a local hit earlier in a concat never triggers a download. The lock is taken
        // inside the deferred call on an io thread.
        return rx.Observable.defer(new rx.functions.Func0<rx.Observable<Boolean>>() {
            @Override
            public rx.Observable<Boolean> call() {
                synchronized (downloadLock) {
                    return rx.Observable.just(Boolean.valueOf(downloadZip(context, url, dir, sign)));
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io());
    }

    private String getCommonDirPath(Context context) {
        return getCacheDir(context) + File.separator + AppConfig.commonDir;
    }

    /**
     * info.json sits inside the common directory, so replacing that directory also removes the old
     * version record.
     */
    private String getInfoJsonPath(Context context) {
        return getCacheDir(context) + File.separator + AppConfig.commonDir + File.separator + "info.json";
    }

    /**
     * Returns true only after the body is saved to a temp file, its signature verifies, the old
     * target directory is removed and the archive is unzipped into dir. Any exception, including a
     * missing body, is logged and yields false. The finally block closes the response and streams
     * and deletes the temp file.
     */
    private boolean downloadZip(Context context, String url, String dir, String sign) {
        BufferedInputStream in = null;
        FileOutputStream out = null;
        Response response = null;
        File tempZip = null;
        boolean success = false;
        try {
            Logger2.log("zip sign:" + (TextUtils.isEmpty(sign) ? "null" : sign));
            //下载zip
            okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder().readTimeout(30L, TimeUnit.SECONDS).build();
            Request request = new Request.Builder().url(url).build();
            response = client.newCall(request).execute();
            ResponseBody body = response.body();

            // 将数据流保存到本地文件
            InputStream is = body.byteStream();
            // A random UUID in the name keeps temp files from separate calls apart inside the
            // cache root.
            tempZip = new File(getCacheDir(context) + "/temp" + UUID.randomUUID().toString() + ".zip");
            out = new FileOutputStream(tempZip);
            byte[] buffer = new byte[1024];

            in = new BufferedInputStream(is);

            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // 刷新缓冲区
            out.flush();
            response.close();
            // The HTTP status is not inspected, so the signature check alone decides whether the
            // saved bytes are accepted. On a mismatch the existing directory is left untouched.
            if (!verifySignature(tempZip, sign)) {
                tempZip.delete();
            } else {
                // 验签成功 删除原来的文件 解压zip到本地
                File file = new File(dir);
                // The old directory is removed before unzipping so that files dropped from a newer
                // archive do not linger. If unzip then throws, the directory stays gone and false
                // is returned.
                if (file.exists()) {
                    FileUtils.deleteRecursively(file);
                }
                ZipUtils.unzip(tempZip, dir);
                tempZip.delete();
                success = true;
            }
        } catch (Throwable e) {
            Logger2.logException(e);
        } finally {
            if (response != null) {
                response.close();
            }
            // Covers the exception paths, where the temp file may still exist.
            if (tempZip != null && tempZip.exists()) {
                tempZip.delete();
            }
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Returns the digits captured by zipNamePattern as a long, or 0 when the URL does not match.
     */
    private long parseVersionFromUrl(String url) {
        Matcher matcher = zipNamePattern.matcher(url);
        long result = 0L;
        if (matcher.find()) {
            String version = matcher.group(1);
            result = JsonUtils.parseLong(version);
        }
        return result;
    }

    /**
     * Reads the whole file into memory and checks sign against it with AppConfig.rsaPublicKey2. A
     * thrown exception counts as a failed check.
     */
    private static boolean verifySignature(File file, String sign) {
        boolean result = false;
        byte[] bytes = FileUtils.readBytes(file);
        try {
            result = RsaUtils.verify(bytes, AppConfig.rsaPublicKey2, sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
