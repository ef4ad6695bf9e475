/*
 * Downloads one slice over HTTP with OkHttp and writes it into the slice file starting at the
 * slice's start position. download builds a client from the shared base client plus the task's
 * interceptors and a RangeInterceptor, then runs the call synchronously. It copies the body in
 * reads of at most 8192 bytes until the remaining bytes reach zero, the stream ends, or cancel is
 * set. cancel can come from another thread, which is why finished and cancelled are volatile, and
 * DownloadTask polls isFinished after cancelling. Failures are rethrown as RuntimeException so the
 * Rx retry can call download again.
 */
package com.bravero.download.task;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;

class SliceDownloader
{
    /**
     * Shared base client; newBuilder gives each download its own interceptor list without changing
     * this one.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();
    private final SliceInfo sliceInfo;
    private DownloadTask task;
    /**
     * Kept in fields so cancel can abort the call from another thread and the finally block can
     * close it.
     */
    private Response response;
    private Call httpCall;
    // A worker that never ran (cancelled while queued, or its slice already complete) counts as
    // finished, so a cancel does not wait for it.
    private volatile boolean finished = true;
    /**
     * Set by cancel to stop the read loop; cleared again when download ends.
     */
    private volatile boolean cancelled = false;

    public SliceDownloader(DownloadTask downloadTask, SliceInfo sliceInfo)
    {
        this.task = downloadTask;
        this.sliceInfo = sliceInfo;
    }


    public void download()
    {
        // A completed slice returns at once, so it is never fetched again.
        if (sliceInfo.isCompleted())
        {
            return;
        }

        RandomAccessFile out = null;
        InputStream in = null;
        try
        {
            // Set inside try so the finally block always restores it, even when setup throws.
            finished = false;
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(sliceInfo.getUrl());

            OkHttpClient.Builder okClientBuilder = httpClient.newBuilder();
            List<Interceptor> requestInterceptors = task.getApplicationInterceptors();
            for (Interceptor requestInterceptor : requestInterceptors)
            {
                okClientBuilder.addInterceptor(requestInterceptor);
            }
            List<Interceptor> responseInterceptors = task.getNetworkInterceptors();
            for (Interceptor responseInterceptor : responseInterceptors)
            {
                okClientBuilder.addNetworkInterceptor(responseInterceptor);
            }

            File sliceFile = new File(sliceInfo.getSliceFilePath());
            // Creates missing parent directories; if that fails, this attempt ends with a
            // RuntimeException.
            if(!sliceFile.getParentFile().exists())
            {
                if(!sliceFile.getParentFile().mkdirs())
                {
                    throw new RuntimeException("Error: Create parent directory failed!");
                }
            }

            // Added after the task's application interceptors, so it runs last among them and sees
            // the request they built.
            okClientBuilder.addInterceptor(RangeInterceptor.create(this));
            OkHttpClient okHttpClient = okClientBuilder.build();
            httpCall = okHttpClient.newCall(requestBuilder.build());
            // Blocks the executor thread until the headers arrive; a cancel from another thread
            // makes it throw IOException.
            response = httpCall.execute();
            if (response.isSuccessful())
            {
                // 206 means the server honoured the Range header; any other success code carries
                // the whole file.
                if (response.code() == 206)
                {
                    sliceInfo.setPartialContentEnabled(true);
                }
                else
                {
                    sliceInfo.setPartialContentEnabled(false);
                    // The whole file can only fill a slice that starts at byte zero.
                    if (sliceInfo.getStartPosition() > sliceInfo.getCompletedBytes())
                    {
                        throw new RuntimeException("Error: " + response.code());
                    }
                }

                ResponseBody responseBody = response.body();
                // OkHttp reports -1 when the length is unknown.
                sliceInfo.setContentLength(responseBody.contentLength());
                out = new RandomAccessFile(sliceFile, "rw");
                if (response.code() != 206)
                {
                    // The body starts at byte zero, so the bytes kept from an earlier run go.
                    out.setLength(0);
                }
                out.seek(sliceInfo.getStartPosition()); //从断点处开始下载
                in = responseBody.byteStream();

                int bytesToReadNextTime = 8192;
                // -1 means the slice size is unknown, so the loop reads until the stream ends.
                long remainingBytes = sliceInfo.getRemainingBytes();
                byte[] recvBuffer = new byte[bytesToReadNextTime];
                int bytesRead;
                // Ends on cancel, once the remaining count reaches zero, or when read returns -1
                // at end of stream.
                while (!cancelled && (remainingBytes == -1 || remainingBytes > 0) && (bytesRead = in.read(recvBuffer, 0, bytesToReadNextTime)) > 0)
                {
                    out.write(recvBuffer, 0, bytesRead);
                    if (remainingBytes != -1)
                    {
                        remainingBytes -= bytesRead;
                        // Near the end the read size shrinks so the slice is not overrun. Example:
                        // 20000 remaining reads 8192, then 8192, leaving 3616, so the last read
                        // asks for 3616.
                        if (remainingBytes < 8192)
                        {
                            bytesToReadNextTime = (int) remainingBytes;
                        }
                    }
                }
                response.body().close();

            }
            else
            {
                throw new RuntimeException("Error: " + response.code());
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Rethrown unchecked so the error reaches Rx, which retries or reports it.
            throw new RuntimeException(e.getMessage());
        }
        finally
        {
            // Close errors are printed, not rethrown, so the original failure is what propagates.
            try
            {
                if (out != null)
                {
                    out.close();
                }

                if (in != null)
                {
                    in.close();
                }
            }
            catch (Throwable throwable)
            {
                throwable.printStackTrace();
            }

            // Cleared so a later cancel finds no call to abort.
            if (response != null)
            {
                response.close();
                response = null;
            }
            if (httpCall != null && !httpCall.isCanceled())
            {
                httpCall.cancel();
                httpCall = null;
            }

            // Marks the worker done for allWorkersDone, and clears cancelled so a retry can read
            // again.
            finished = true;
            cancelled = false;
        }
    }

    /**
     * The range end is start plus remaining minus one, e.g. start 1000 with 500 remaining gives
     * bytes=1000-1499. Remaining -1 gives the open range bytes=1000-.
     */
    final Response proceedWithRange(Interceptor.Chain chain) throws IOException
    {
        Response response;
        if (sliceInfo.getRemainingBytes() != -1)
        {
            long endPosition = sliceInfo.getRemainingBytes() + sliceInfo.getStartPosition() - 1;
            response = chain.proceed(chain.request().newBuilder().header("Range", "bytes=" + sliceInfo.getStartPosition() + "-" + endPosition).build());
        }
        else
        {
            response = chain.proceed(chain.request().newBuilder().header("Range", "bytes=" + sliceInfo.getStartPosition() + "-").build());
        }
        return response;
    }

    public void cancel()
    {
        // Called from the cancelling thread while download may be running; the flag also stops a
        // loop that is between reads.
        if (httpCall != null)
        {
            httpCall.cancel();
        }
        cancelled = true;
    }

    public boolean isFinished()
    {
        return finished;
    }

    /**
     * Read by DownloadTask to total the progress across workers.
     */
    protected SliceInfo getSliceInfo()
    {
        return sliceInfo;
    }
}
