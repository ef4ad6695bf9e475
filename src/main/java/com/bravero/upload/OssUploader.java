/*
 * Uploads a file in blocks and can resume an interrupted upload. upload hashes the file and, if a
 * saved session exists under that hash, tries to finish it. Otherwise it posts the upload policy,
 * with a token made from the access and secret keys, to the object request endpoint, then uploads
 * the returned session. uploadAllBlocks starts one thread per block head; each thread posts its
 * current byte range and takes the next URL and range from each reply until the server marks the
 * head as last. A commit request then closes the session. The session is saved under the file hash
 * after every successful block and removed after a successful commit.
 */
package com.bravero.upload;

import android.content.Context;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.bravero.upload.listener.UploadCallback;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.CountDownLatch;

/**
 * oss uploader
 */

public final class OssUploader {
    private final String accessKey;
    private final String secretKey;
    private final UploadRecordStore store;
    private final OkHttpClient httpClient;

    private CountDownLatch latch;

    public OssUploader(Context context, String accessKey, String secretKey) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;

        // The record file lives in the app's private files directory; a failure to create it is
        // only printed, and the store is built anyway.
        File storefile = new File(context.getFilesDir(), "oss_config");
        if (!storefile.exists()) {
            try {
                storefile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.store = new UploadRecordStore(storefile);

        this.httpClient = new OkHttpClient()
                .newBuilder().build();
    }

    /**
     * Returns an empty ObjectRequestResult when a saved session is finished, and the server's
     * session when a new upload and its commit succeed. Returns null on any HTTP, parse, block or
     * commit failure. A saved session that fails falls through to starting a new one.
     */
    public ObjectRequestResult upload(UploadPolicy uploadStrategy, File testFile, UploadCallback listener) {
        String fhash = FileHasher.hashFile(testFile);

        ObjectRequestResult objectRequestResult = null;

        // 加载历史上传记录
        ObjectRequestResult ret = store.loadResult(fhash);
        // With nothing saved, the record is null and uploadAllBlocks returns false at once.
        if (uploadAllBlocks(testFile, fhash, ret, listener)) //此文件上传完毕
        {
            return new ObjectRequestResult();
        }

        // 创建uplod策略
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=utf-8");
        // The token is computed over the same policy JSON that forms the request body.
        RequestBody body = RequestBody.create(MEDIA_TYPE_MARKDOWN, uploadStrategy.toJson());
        Request request
                = new Request.Builder()
                .url(common.utils.net.service.ServiceInfo.server() + "/Object.request/")
                .post(body)
                .header("Authorization", UploadTokenGenerator.createToken(accessKey, secretKey, uploadStrategy.toJson()))
                .build();

        try {
            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                try {
                    String objectRequestStr = responseBody.string();
                    objectRequestResult = ObjectRequestResult.parse(objectRequestStr);

                    // parse may return null here, which uploadAllBlocks treats as a failure.
                    if (!uploadAllBlocks(testFile, fhash, objectRequestResult, listener)) {
                        objectRequestResult = null;
                    }
                } finally {
                    if (null != responseBody) {
                        responseBody.close();
                    }
                }
            } else {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return objectRequestResult;
    }

    private boolean uploadAllBlocks(final File testFile, final String fhash, final ObjectRequestResult objectRequestResult, final UploadCallback listener) // 上传每一块
    {
        boolean bSucc = false;
        // A one-element array lets the anonymous threads set the flag; any block failure blocks
        // the commit.
        final boolean[] error = new boolean[1];

        // 上传每个block(多线程)
        if (objectRequestResult != null) {
            final int blockheadNum = objectRequestResult.blockHeads.size();
            // The latch counts one per head, and each thread counts down once in each of its three
            // branches, so await returns after all heads finish or fail.
            latch = new CountDownLatch(blockheadNum);
            for (int i = 0; i < blockheadNum; i++) {
                final int finalI = i;
                new Thread() {
                    @Override
                    public void run() {
                        ObjectRequestResult.BlockHead item = objectRequestResult.blockHeads.get(finalI);

                        // Heads already marked last, for example in a resumed session, need no
                        // upload.
                        if (item.lastBlock) { // 此block已经提交了，跳过
                            latch.countDown();
                        } else { // 继续提交此block
                            BlockResult blockResult = uploadBlock(testFile, fhash, finalI, objectRequestResult, listener);

                            if (blockResult != null) {
                                while (!blockResult.lastBlock) { // 此block未提交完毕，继续提交
                                    blockResult = uploadBlock(testFile, fhash, finalI, objectRequestResult, listener);
                                    if (blockResult == null) {
                                        error[0] = true;
                                        break;
                                    }
                                }
                                latch.countDown();
                            } else {
                                error[0] = true;
                                latch.countDown();
                            }
                        }
                    }
                }.start();
            }

            // 等待所有子线程结束
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The commit is sent only when no thread set the error flag. A failed commit keeps the
            // saved record so a later call can resume.
            if (!error[0]) { //没有一个block传输失败
                bSucc = commit(objectRequestResult.commitUrl); // 通知上传服务器，此文件所有block都上传完毕
                if (bSucc) {
                    // 删除此文件上传记录
                    store.remove(fhash);
                }
            }
        }

        return bSucc;
    }

    /**
     * Checked before each block post; when true, uploadBlock returns null and the block counts as
     * failed.
     */
    private boolean cancelled;

    /**
     * Reads the inclusive range begin..end of the head at threadIndex and posts those bytes, with
     * their hash, as multipart fields to the head's nextBlockUrl. It then writes the reply's new
     * range, URL and last flag back into the head. Returns null when cancelled, on a bad range, on
     * a non-2xx reply or on an I/O error.
     */
    private BlockResult uploadBlock(File testFile, String fhash, final int threadIndex, ObjectRequestResult objectRequestResult, UploadCallback listener) {

        if (cancelled) {
            return null;
        }

        BlockResult blockResult = null;
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(testFile, "r");

            long begin = objectRequestResult.blockHeads.get(threadIndex).begin;
            long end = objectRequestResult.blockHeads.get(threadIndex).end;
            String nextBlockUrl = objectRequestResult.blockHeads.get(threadIndex).nextBlockUrl;

            long fileLength = randomAccessFile.length();
            // The range is inclusive, so begin 0 and end 524287 is 524288 bytes. Ranges that start
            // before 0, run backwards, reach past the file's last byte or exceed an int array
            // length are refused.
            if (begin < 0 || end < begin || end >= fileLength || end - begin + 1 > Integer.MAX_VALUE) {
                randomAccessFile.close();
                return null;
            }

            byte[] block = new byte[(int) (end - begin + 1)];
            try {
                randomAccessFile.seek(begin);
                randomAccessFile.read(block);
            } finally {
                randomAccessFile.close();
            }

            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), block);

            MultipartBody requestBody = new MultipartBody.Builder()
                    .addFormDataPart("bhash", HashUtil.hash(block))
                    .addFormDataPart("file", "block", fileBody)
                    .setType(MediaType.parse("multipart/form-data"))
                    .build();

            Request request = new Request.Builder()
                    .url(nextBlockUrl)
                    .post(requestBody)
                    .build();

            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();

                try {
                    String result = responseBody.string();
                    // BlockResult.parse never returns null, so a malformed body yields default
                    // values rather than a failure.
                    blockResult = BlockResult.parse(result);
                    // All threads share objectRequestResult, so the head update, the finishNum
                    // increment, the progress callback and the save of the whole session run under
                    // its lock, one thread at a time.
                    synchronized (objectRequestResult) {
                        objectRequestResult.blockHeads.get(threadIndex).begin = blockResult.begin;
                        objectRequestResult.blockHeads.get(threadIndex).end = blockResult.end;
                        objectRequestResult.blockHeads.get(threadIndex).bid = blockResult.bid;
                        objectRequestResult.blockHeads.get(threadIndex).nextBlockUrl = blockResult.nextBlockUrl;
                        objectRequestResult.blockHeads.get(threadIndex).lastBlock = blockResult.lastBlock;
                        objectRequestResult.finishNum++;
                        if (null != listener) {
                            // For example, finishNum 3 with blockNum 4 reports 0.75.
                            listener.onProgress((float) (objectRequestResult.finishNum * 1.0 / objectRequestResult.blockNum));
                        }
                        // 保存上传记录
                        store.saveResult(fhash, objectRequestResult);
                    }
                } finally {
                    if (null != responseBody) {
                        responseBody.close();
                    }
                }
            } else {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            blockResult = null;
        }

        return blockResult;
    }

    /**
     * Sends a GET to commitUrl and returns true only for a 2xx reply.
     */
    private boolean commit(String commitUrl) {

        boolean bSucc = false;
        try {
            Request request
                    = new Request.Builder()
                    .url(commitUrl)
                    .build();
            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                bSucc = true;
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bSucc;
    }
}
