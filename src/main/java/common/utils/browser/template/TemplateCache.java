package common.utils.browser.template;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import b.ab;
import b.ac;
import b.z;

import com.bravero.base_utilities.ClassSupport;
import com.bravero.base_utilities.FileUtils;
import com.bravero.base_utilities.JsonUtils;
import com.bravero.base_utilities.SignUtils;
import com.bravero.base_utilities.ZipUtils;
import com.bravero.log2.Logger2;

import common.utils.page.AppConfig2;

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
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private static volatile TemplateCache instance;
    private static final Pattern zipNamePattern = Pattern.compile("^http.*common_(\\d+)\\.zip");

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

    public e.c_2<String> fetchTemplate(final Context context, final String commonUrl,
                                       final String commonSign, final String templateUrl, final String templateSign) {
        return this.checkCommonTemplate(context, commonUrl, commonSign)
                .c(new e.c.o<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean bool) {
                        return bool;
                    }
                })
                .e(new e.c.o<Boolean, e.c_2<String>>() {
                    @Override
                    public e.c_2<String> call(Boolean bool) {
                        return combineTemplateSource(context, templateUrl, templateSign);
                    }
                })
                .c(new e.c.o<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return !TextUtils.isEmpty(s);
                    }
                });
    }

    /**
     * The lock is held only while the chain is assembled; the reads and downloads run later.
     */
    private synchronized e.c_2<Boolean> checkCommonTemplate(Context context, String commonUrl, String commonSign) {
        return e.c_2.a(readLocalInfo(context, commonUrl), loadCommonTemplate(context, commonUrl, commonSign))
                .d(new e.c.o<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean bool) {
                        return bool;
                    }
                })
                .i(new e.c.o<Throwable, Boolean>() {
                    // Any error in the local check or the download ends as false, so fetchTemplate
                    // does not load the page template.
                    @Override
                    public Boolean call(Throwable throwable) {
                        throwable.printStackTrace();
                        return false;
                    }
                });
    }

    private e.c_2<Boolean> readLocalInfo(final Context context, final String commonUrl) {
        return e.c_2.b(getInfoJsonPath(context))
                .b(e.h.a_2.e())
                .g(new e.c.o<String, String>() {
                    @Override
                    public String call(String infoJsonPath) {
                        return FileUtils.readText(infoJsonPath);
                    }
                })
                .c(new e.c.o<String, Boolean>() {
                    @Override
                    public Boolean call(String infoStr) {
                        return !TextUtils.isEmpty(infoStr);
                    }
                })
                .g(new e.c.o<String, Long>() {
                    @Override
                    public Long call(String json) {
                        try {
                            // A missing or non-numeric "data" field turns into null, and the next
                            // step drops it, so a damaged info.json counts as no local copy.
                            return new JSONObject(json).getLong("data");
                        } catch (JSONException e) {
                            return null;
                        }
                    }
                })
                .c(new e.c.o<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        return aLong != null;
                    }
                })
                .g(new e.c.o<Long, Boolean>() {
                    @Override
                    public Boolean call(Long localVersion) {
                        // The cached common package counts as current when the version in the URL
                        // is not newer than the stored one, e.g. "…common_12.zip" against stored
                        // 15 gives true. A URL without a version parses to 0, so any stored
                        // version passes.
                        return parseVersionFromUrl(commonUrl) <= localVersion;
                    }
                });
    }

    private e.c_2<Boolean> loadCommonTemplate(final Context context, final String commonUrl, String commonSign) {
        return ensureCommonTemplate(context, commonUrl, getCommonDirPath(context), commonSign)
                .b(e.h.a_2.e())
                .c(new e.c.o<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean bool) {
                        return bool;
                    }
                })
                .g(new e.c.o<Boolean, String>() {
                    @Override
                    public String call(Boolean aBoolean) {
                        // On a JSON error the empty string is dropped by the next step, so
                        // info.json is not written.
                        String json = "";
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("data", parseVersionFromUrl(commonUrl));
                            json = jsonObject.toString();
                        } catch (JSONException e) {
                            Logger2.logException(e);
                        }
                        return json;
                    }
                })
                .c(new e.c.o<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return !TextUtils.isEmpty(s);
                    }
                })
                .g(new e.c.o<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // The version record is written only after a download and unzip have
                        // succeeded, so it never names content that is not on disk.
                        return FileUtils.writeBytes(s.getBytes(), new File(getInfoJsonPath(context)));
                    }
                });
    }

    private e.c_2<String> combineTemplateSource(Context context, String templateUrl, String templateSign) {
        return e.c_2.a(readTemplateFile(context, templateUrl), resolveTemplate(context, templateUrl, templateSign))
                .c(new e.c.o<String, Boolean>() {
                    @Override
                    public Boolean call(String url) {
                        return !TextUtils.isEmpty(url);
                    }
                })
                .c(1)
                .i(new e.c.o<Throwable, String>() {
                    // Errors become an empty string, which fetchTemplate filters out, so callers
                    // see no value rather than an error.
                    @Override
                    public String call(Throwable throwable) {
                        Logger2.logException(throwable);
                        return "";
                    }
                });
    }

    private e.c_2<String> readTemplateFile(Context context, String templateUrl) {
        return e.c_2.b(getTemplatePath(context, templateUrl))
                .g(new e.c.o<String, File>() {
                    @Override
                    public File call(String path) {
                        return new File(path, AppConfig2.shieldPage);
                    }
                })
                .c(new e.c.o<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        return file.exists();
                    }
                })
                .g(new e.c.o<File, String>() {
                    @Override
                    public String call(File file) {
                        return Uri.fromFile(file).toString();
                    }
                });
    }

    private e.c_2<String> resolveTemplate(final Context context, final String templateUrl, final String templateSign) {
        return ensureCommonTemplate(context, templateUrl, getTemplatePath(context, templateUrl), templateSign)
                .c(new e.c.o<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean bool) {
                        return bool;
                    }
                })
                .e(new e.c.o<Boolean, e.c_2<String>>() {
                    @Override
                    public e.c_2<String> call(Boolean success) {
                        return readTemplateFile(context, templateUrl);
                    }
                });
    }

    private String getTemplatePath(Context context, String templateUrl) {
        // Each template URL gets its own dir, named by ClassSupport.toFileName.
        String zipName = ClassSupport.toFileName(templateUrl);
        return String.format("%s" + File.separator + "%s", getCacheDir(context), zipName);
    }

    // Root directory for cached templates under the app's files dir, created on demand.
    private static String getCacheDir(Context context) {
        String parentDir = context.getFilesDir() + File.separator + AppConfig2.templateDir;
        File file = new File(parentDir);
        if (!file.exists()) {
            file.mkdir();
        }
        return parentDir;
    }

    private e.c_2<Boolean> ensureCommonTemplate(final Context context, final String url, final String dir, final String sign) {
        return e.c_2.a(new e.c.n<e.c_2<Boolean>>() {
            @Override
            public e.c_2<Boolean> call() {
                // downloadZip is called only when this supplier's call() runs, not when
                // ensureCommonTemplate returns.
                return e.c_2.b(Boolean.valueOf(downloadZip(context, url, dir, sign)));
            }
        }).b(e.h.a_2.e());
    }

    private String getCommonDirPath(Context context) {
        return getCacheDir(context) + File.separator + AppConfig2.commonDir;
    }

    private String getInfoJsonPath(Context context) {
        // info.json lives inside the common dir, so the recursive delete before unzipping removes
        // it too. If the unzip then fails, no version is recorded and the next check downloads
        // again.
        return getCacheDir(context) + File.separator + AppConfig2.commonDir + File.separator + "info.json";
    }

    private boolean downloadZip(Context context, String url, String dir, String sign) {
        BufferedInputStream in = null;
        FileOutputStream out = null;
        boolean success = false;
        try {
            // Logs "null" for both a null and an empty sign.
            Logger2.log("zip sign:" + (TextUtils.isEmpty(sign) ? "null" : sign));
            //下载zip
            b.w client = new b.w.a_2().b(30L, TimeUnit.SECONDS).a();
            z request = new z.a_2().a(url).b();
            ab response = client.a(request).a();
            ac body = response.g();

            // 将数据流保存到本地文件
            InputStream is = body.byteStream();
            // A random name keeps concurrent downloads into the same cache dir from writing to one
            // file.
            File tempZip = new File(getCacheDir(context) + "/temp" + UUID.randomUUID().toString() + ".zip");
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
            // The archive goes to a temp file first, and the target dir is replaced only after the
            // signature checks out. A bad or unsigned download leaves the existing files as they
            // were.
            if (!verifySignature(tempZip, sign)) {
                tempZip.delete();
            } else {
                // 验签成功 删除原来的文件 解压zip到本地
                File file = new File(dir);
                // The old dir is wiped first so files dropped from the new archive do not linger
                // next to it.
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
     * Returns 0 when the URL carries no "common_<digits>.zip".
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
     * Returns false on any exception, so a missing or malformed sign counts as a failed check.
     */
    private static boolean verifySignature(File file, String sign) {
        boolean result = false;
        // The whole archive is read into memory for the check.
        byte[] bytes = FileUtils.readBytes(file);
        try {
            result = SignUtils.verify(bytes, AppConfig2.rsaPublicKey2, sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
