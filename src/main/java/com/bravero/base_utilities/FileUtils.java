/*
 * Deletes file trees and reads or writes raw bytes, text and JPEG bitmaps. It catches and prints
 * exceptions and reports failure as false or null instead of throwing.
 */
package com.bravero.base_utilities;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FileUtils {

    static boolean enabled = false;
    static boolean verbose = false;

    /**
     * Returns false for null, missing or unwritable input. For a directory, the result is true
     * only if every child deletion and then the directory's own deletion succeeded; a directory
     * whose listing fails is only deleted itself.
     */
    public static boolean deleteRecursively(File f) {
        if (f == null || !f.exists() || !f.canWrite()) {
            return false;
        }
        boolean result;
        // A plain file is deleted directly; its result is the answer.
        if (f.isFile()) {
            result = f.delete();
            return result;
        }
        result = true;
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children == null) {
                return f.delete();
            }

            // Keeps deleting the remaining children after one fails, and the failure is carried
            // into the result.
            for (File child : children) {
                result &= deleteRecursively(child);
            }
            result &= f.delete();
        }
        return result;
    }

    /**
     * Synchronized on the class, so concurrent bitmap writes run one after another. A null path
     * writes into the app's private file storage with openFileOutput; otherwise it writes to
     * path/fileName.
     */
    public static synchronized boolean writeBitmap(Context context, String path, String fileName,
    Bitmap bitmap) {
        boolean result = false;
        FileOutputStream stream = null;
        if (path == null) {
            try {
                stream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            File thumbnail = new File(path, fileName);
            try {
                stream = new FileOutputStream(thumbnail);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        try {
            // scale JPEG quality down for bitmaps larger than 1 MB
            int size = bitmap.getRowBytes() * bitmap.getHeight();
            int maxSize = 1 * 1000 * 1000;
            int quality = 100;
            if (size > maxSize) {
                // Scales quality by the size ratio. Example: 4,000,000 bytes gives 100 * 1,000,000
                // / 4,000,000 = 25. The product 100,000,000 fits in an int.
                quality = quality * maxSize / size;
            }
            if (stream != null) {
                //compress bitmap to specific quality
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)) {
                    //flush stream to write content
                    stream.flush();
                    // True only when compress reports success and flush does not throw; a stream
                    // that failed to open leaves false.
                    result = true;
                }
            }
        } catch (Throwable e) {
            result = false;
            e.printStackTrace();
        } finally {
            try {
                // 关闭文件
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Discards the result of writeBitmap.
     */
    public static void saveBitmap(Context context, String path, String fileName, Bitmap bitmap) {
        writeBitmap(context, path, fileName, bitmap);
    }

    /**
     * Sizes the array from the channel's length and fills it with one read call. Returns null if
     * opening or reading throws.
     */
    public static byte[] readBytes(File file) {
        byte[] bytes = null;
        FileInputStream fis = null;
        FileChannel fc = null;
        try {
            //read file into byte stream
            fis = new FileInputStream(file);
            //transform to binary
            fc = fis.getChannel();
            bytes = new byte[(int) fc.size()];
            fc.read(ByteBuffer.wrap(bytes));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return bytes;
    }

    /**
     * Returns null for a missing path or a read failure. Otherwise it copies the file in
     * 1024-character chunks using FileReader's default charset.
     */
    public static String readText(String path) {
        String content = null;
        if (!new File(path).exists()) {
            return content;
        }
        FileReader fr = null;
        try {
            fr = new FileReader(path);
            StringBuffer buffer = new StringBuffer();
            char[] arr = new char[1024];
            int len = 0;
            while ((len = fr.read(arr)) > 0) {
                buffer.append(arr, 0, len);
            }
            content = buffer.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    /**
     * Replaces any existing file content. Success is set right after write, so later errors from
     * flush or close are ignored.
     */
    public static boolean writeBytes(byte[] bytes, File file) {
        boolean success = false;
        FileOutputStream fos = null;
        try {
            //write bytes
            fos = new FileOutputStream(file);
            fos.write(bytes);
            success = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //close
            if (fos != null) {
                try {
                    fos.flush();
                } catch (Exception e) {
                }
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
        return success;
    }
}
