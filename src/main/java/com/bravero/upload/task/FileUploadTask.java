/*
 * Uploads one local file as a multipart POST with OkHttp and reports status and byte progress
 * through the TransmitTask base. start runs the blocking request and moves the status from
 * TRANSMITTING to SUCCESSFUL or FAILED. stop, called from another thread, cancels the in-flight
 * call it finds in activeCall. ProgressRequestBody wraps the multipart body, so each chunk written
 * to the network updates the content length and the transmitted bytes.
 */
package com.bravero.upload.task;

import android.webkit.MimeTypeMap;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import com.bravero.transmit.TransmitTask;

import java.io.File;
import java.io.IOException;

public class FileUploadTask extends TransmitTask {
    /**
     * Set only while start is executing the request; volatile so that stop on another thread sees
     * the current call or null.
     */
    private volatile okhttp3.Call activeCall;

    public FileUploadTask(String url, String filePath, StatusListener statusChangedListener) {
        super(url, filePath, statusChangedListener);
    }

    @Override
    protected void start() {
        updateStatus(TransmitStatus.TRANSMITTING);

        File file = new File(this.filePath);
        Response response = null;
        try {
            // A missing file fails without building a request; the finally block still runs, with
            // response still null.
            if (!file.exists()) {
                updateStatus(TransmitStatus.FAILED);
                return;
            }

            // A multipart form with a single part named "file", its media type guessed from the
            // file name, wrapped so that writes are counted.
            Request request = new Request.Builder()
                    .url(this.url)
                    .post(new ProgressRequestBody(new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file))
                            .build()))
                    .build();
            // A fresh client is built for each upload, so the interceptors apply only to this
            // call: request interceptors run as application interceptors, response interceptors as
            // network interceptors.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            for (Interceptor interceptor : requestInterceptors) {
                builder.addInterceptor(interceptor);
            }
            for (Interceptor interceptor : responseInterceptors) {
                builder.addNetworkInterceptor(interceptor);
            }
            OkHttpClient client = builder.build();

            activeCall = client.newCall(request);
            // Blocks until the response arrives; a cancel from stop makes it throw, and the catch
            // below reports that as FAILED.
            response = activeCall.execute();
            // Any status outside 200–299 counts as failure; the response body is never read.
            if (!response.isSuccessful()) {
                updateStatus(TransmitStatus.FAILED);
            } else {
                updateStatus(TransmitStatus.SUCCESSFUL);
            }
        } catch (Throwable e) {
            updateStatus(TransmitStatus.FAILED);
            e.printStackTrace();
        } finally {
            // Cleared before returning so that a late stop finds no call to cancel; the response
            // is closed to release its connection.
            activeCall = null;
            if (response != null) {
                response.close();
            }
        }
    }

    @Override
    protected void stop() {
        // Read once into a local, since start may clear the field at any moment.
        okhttp3.Call call = this.activeCall;
        if (call == null) {
            return;
        }
        // A call that was created but not yet executed is left alone, so stop before execute has
        // no effect.
        if (call.isExecuted() == false) {
            return;
        }
        if (call.isCanceled() == false) {
            call.cancel();
        }
    }

    private static String guessMimeType(String filename) {
        // Takes the text after the last dot: "report.final.pdf" gives "pdf". A name without a dot
        // is used whole as the extension, and an unknown extension falls back to
        // application/octet-stream.
        String[] segments = filename.split("\\.");
        String ext = segments[segments.length - 1];
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mimeType != null ? mimeType : "application/octet-stream";
    }

    private class ProgressRequestBody extends RequestBody {
        private final RequestBody body;
        private BufferedSink bufferedSink;

        ProgressRequestBody(RequestBody requestBody) {
            this.body = requestBody;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The wrapping sink is built for each write, around the sink of that call.
            bufferedSink = Okio.buffer(wrapSink(sink));
            body.writeTo(bufferedSink);
            // Pushes what the buffer still holds into the counting sink, so the last chunk is
            // counted before writeTo returns.
            bufferedSink.flush();
        }

        private Sink wrapSink(Sink sink) {
            return new ForwardingSink(sink) {
                // These counters belong to this sink, so they start at zero for every writeTo
                // call. The counts cover the whole multipart body, boundaries and part headers
                // included, not only the file.
                long bytesWritten = 0L;
                long totalLength = 0L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Counted only after the underlying write returns, so a write that throws adds
                    // nothing.
                    super.write(source, byteCount);

                    // The length is fetched on the first write, and again on each write while it
                    // is still 0. Writes of 8192, 8192 and 100 bytes report 8192, 16384 and 16484
                    // transmitted.
                    if (totalLength == 0) {
                        totalLength = contentLength();
                    }
                    bytesWritten += byteCount;
                    FileUploadTask.this.setContentLength(totalLength);
                    FileUploadTask.this.setTransmittedBytes(bytesWritten);
                }
            };
        }
    }
}
