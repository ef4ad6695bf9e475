/*
 * Supplies the entry script of a LuaView bundle, downloading a signed zip when the view's base
 * path lacks it. loadLuaScript first looks for AppConfig.entryScript under luaView.getBasePath().
 * Only if it is absent is the zip fetched with OkHttp, checked against an RSA signature and
 * unpacked over the base path, after which the file is looked up again. Callers get the entry
 * script's file name, or no item when every step fails, since errors become an empty string that
 * is then filtered out.
 */
package com.bravero.module.info.view.lua_view;

import android.text.TextUtils;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.bravero.base_utilities.FileUtils;
import com.bravero.base_utilities.RsaUtils;
import com.bravero.base_utilities.ZipUtils;
import com.bravero.log2.Logger2;
import com.taobao.luaview.global.LuaView;
import com.taobao.luaview.scriptbundle.LuaScriptManager;

import common.utils.page.AppConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class LuaZipDownloader {


    // 静态内部类 单例  -- 响应懒加载
    private static class SingletonHolder {
        //单例对象
        private static LuaZipDownloader INSTANCE = new LuaZipDownloader();
    }

    //获取单例对象的方法
    public static LuaZipDownloader getInstance() {
        return LuaZipDownloader.SingletonHolder.INSTANCE;
    }

    private LuaZipDownloader() {
    }

    /**
     * load script file from the base path, if not exists then download it
     */
    public rx.Observable<String> loadLuaScript(LuaView luaView, String zipUrl, String zipSign) {
        return fetchScript(luaView, zipUrl, zipSign).filter(LuaZipDownloader::isNotEmptyText);
    }

    static Boolean isNotEmptyText(String it) {
        return !TextUtils.isEmpty(it);
    }

    private rx.Observable<String> fetchScript(LuaView luaView, String zipUrl, String zipSign) {
        // concat subscribes to the download only after the cache lookup completes, and first stops
        // at the first non-empty name, so an existing entry script means no download; if neither
        // yields one, first raises NoSuchElementException, which onErrorReturn turns into an empty
        // string.
        return rx.Observable.concat(loadFromBasePath(luaView, zipUrl), downloadAndVerify(luaView, zipUrl, zipSign))
                .first(LuaZipDownloader::isNotEmptySign)
                .onErrorReturn(LuaZipDownloader::errorToEmpty);
    }

    static Boolean isNotEmptySign(String it) {
        return !TextUtils.isEmpty(it);
    }

    static String errorToEmpty(Throwable throwable) {
        return "";
    }

    rx.Observable<String> loadFromBasePath(LuaView luaView, String zipUrl) {
        // Emits the entry script's file name, not its path or contents, and completes empty when
        // the file is missing.
        return rx.Observable.just(luaView.getBasePath())
                .map(LuaZipDownloader::toCacheFile)
                .filter(File::exists)
                .map(File::getName);
    }

    static File toCacheFile(String url) {
        return new File(url, AppConfig.entryScript);
    }

    private rx.Observable<String> downloadAndVerify(LuaView luaView, String zipUrl, String zipSign) {
        return rx.Observable
                .defer(() -> verifyCache(luaView, zipUrl, zipSign))
                .filter(it -> it)
                .flatMap(it -> loadFromBasePath(luaView, zipUrl));
    }

    final rx.Observable verifyCache(LuaView luaView, String zipUrl, String zipSign) {
        // Runs downloadZip synchronously on the subscribing thread, blocking it for the whole
        // download.
        return rx.Observable.just(Boolean.valueOf(downloadZip(luaView, zipUrl, luaView.getBasePath(), zipSign)));
    }

    private boolean downloadZip(LuaView luaView, String url, String path, String sign) {
        boolean result = false;
        OutputStream output = null;
        BufferedInputStream bis = null;
        File zipFile = null;
        try {
            Logger2.log("zip sign:" + (TextUtils.isEmpty(sign) ? "null" : sign));

            //create client and request
            OkHttpClient client = new OkHttpClient.Builder().readTimeout(30L, TimeUnit.SECONDS).build();
            Request request = new Request.Builder().url(url).build();

            Response response = client.newCall(request).execute();
            ResponseBody body = response.body();
            InputStream inputStream = body.byteStream();

            // A random UUID name keeps concurrent downloads from sharing one temporary zip.
            zipFile = new File(LuaScriptManager.getBaseFilePath() + File.separator + UUID.randomUUID().toString() + ".zip");
            ensureFile(zipFile.toString());

            output = new FileOutputStream(zipFile);
            //download file
            bis = new BufferedInputStream(inputStream);
            byte[] data = new byte[1024];
            int len;
            while ((len = bis.read(data)) != -1) {
                output.write(data, 0, len);
            }
            output.flush();
            response.close();

            // Only a verified zip replaces the base path: the old directory is deleted entirely,
            // then the archive is unpacked there; a failed check leaves the old scripts in place.
            if (verifySignature(zipFile, sign)) {
                File targetFile = new File(path);
                if (targetFile.exists()) {
                    FileUtils.deleteRecursively(targetFile);
                }
                ZipUtils.unzip(zipFile, path);
                zipFile.delete();
                result = true;
            } else {
                zipFile.delete();
                result = false;
            }
        } catch (Throwable e) {
            Logger2.logException(e);
            result = false;
        } finally {
            try {
                if (output != null) output.close();
                if (bis != null) bis.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            // Removes the temporary zip on every path, including after an exception.
            if (zipFile != null && zipFile.exists()) zipFile.delete();
        }
        return result;
    }

    private static boolean verifySignature(File file, String zipSign) {
        byte[] bytes = FileUtils.readBytes(file);
        try {
            // Checks the whole zip's bytes against zipSign with the public key from AppConfig; any
            // exception counts as a failed check.
            return RsaUtils.verify(bytes, AppConfig.rsaPublicKey2, zipSign);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Creates the missing parent directories of fullpath but not the file itself; the caller's
     * FileOutputStream creates that.
     */
    public static File ensureFile(String fullpath) {
        File f = new File(fullpath);
        if (!f.exists()) {
            File parent = f.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            String fileName = f.getName();
            f = new File(parent, fileName);
        }
        return f;
    }
}
