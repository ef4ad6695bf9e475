/*
 * Computes a content fingerprint of a file. Each 524288-byte slice is hashed with HashUtil.hash,
 * the resulting strings are concatenated in order, and the UTF-8 bytes of that concatenation are
 * hashed again. OssUploader uses the value as the key of its saved upload record. Returns "" when
 * the file cannot be opened or read.
 */
package com.bravero.upload;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 文件hash处理
 * 算法：
 * 以512KB（524288）为单位进行分块，对每个块内容做hash，把每个块的hash值连接成字符串，再做hash计算，得到文件hash
 */

public class FileHasher {
    public static String hashFile(File file) {
        long start = System.currentTimeMillis();
        String fhash = "";

        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r")) {
            int blockSize = 524288;
            long fileSize = file.length();
            // This is always one more than the number of full slices, so the last slice may be
            // empty. A 1,200,000-byte file gives 2 + 1 = 3 slices, the last of 151424 bytes; a
            // file of exactly 524288 bytes gives 2, the last of 0 bytes; an empty file hashes one
            // empty slice.
            long blocks = fileSize / blockSize + 1;

            for (int i = 0; i < blocks; i++) {
                // i is widened to long before the multiply, so offsets beyond the int range do not
                // overflow.
                randomAccessFile.seek((long) i * blockSize);
                byte[] fileBuffer;
                if (i == blocks - 1) {
                    fileBuffer = new byte[(int) (fileSize - (blocks - 1) * blockSize)];
                } else {
                    fileBuffer = new byte[blockSize];
                }

                randomAccessFile.read(fileBuffer);
                String sha1 = HashUtil.hash(fileBuffer);
                fhash += sha1;
            }

            fhash = HashUtil.hash(fhash.getBytes("UTF-8"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            fhash = "";
        }
        long stop = System.currentTimeMillis();

        return fhash;
    }
}
