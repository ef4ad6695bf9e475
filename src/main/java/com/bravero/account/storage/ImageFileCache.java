/*
 * Maps an image URL to a file path under an image folder and writes raw bytes there.
 */
package com.bravero.account.storage;

import android.text.TextUtils;

import com.bravero.account.TimeZoneConfig;
import com.bravero.base_utilities.ClassSupport;
import com.bravero.base_utilities.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;

public class ImageFileCache {
    /**
     * 获取当前的Image Cache路径
     */
    public static String getImageDir() {
        return TimeZoneConfig.TIME_ZONE + "image" + File.separator;
    }

    public static String getImageFileName(String url) {
        if (TextUtils.isEmpty(url))
            return null;
        // The extension comes from the first marker found, in the order .gif, .webp, .png, else
        // .jpg, anywhere in the URL; for example, "a.png?v=.gif" gets .gif.
        return ClassSupport.toFileName(url) + (url.contains(".gif")?".gif":url.contains(".webp")?".webp":url.contains(".png")?".png":".jpg");
    }

    public static String getImagePath(String url) {
        // An empty url makes getImageFileName return null, so the path ends in the text "null".
        return getImageDir() + getImageFileName(url);
    }

    public static String saveImage(String url, byte[] content) {
        if (!StorageUtils.isAvailable()) {
            return null;
        }
        if(content == null)
            return null;
        String folder = getImageDir();
        File f = new File(folder);
        if (!f.exists()) {
            f.mkdirs();
        }
        String fileName = getImageFileName(url);
        File file = new File(folder, fileName);
        // This absolute path is returned on success, while getImagePath returns the joined string
        // as is.
        String path = file.getAbsolutePath();
        FileOutputStream outputStream = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // An existing file is truncated and overwritten; on any exception it is deleted and
            // null is returned.
            outputStream = new FileOutputStream(file);
            outputStream.write(content);
            outputStream.close();
            return path;
        } catch (Exception e) {
            file.delete();
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e) {
                    file.delete();
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
