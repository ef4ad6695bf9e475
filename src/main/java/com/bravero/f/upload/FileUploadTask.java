package com.bravero.f.upload;

import android.webkit.MimeTypeMap;

import b.aa;
import b.ab;
import b.t;
import b.u;
import b.v;
import b.w;
import b.z;

import c.c_2;
import c.d_2;
import c.h;
import c.m;
import c.s;

import com.bravero.transmit.TransmitTask;

import java.io.File;
import java.io.IOException;

/**
 * Uploads one file as a multipart form field named "file". Progress and the final status are
 * reported through the TransmitTask status methods.
 */
public class FileUploadTask extends TransmitTask {
    private b.e_2 activeCall;

    public FileUploadTask(String url, String filePath, StatusListener statusChangedListener) {
        super(url, filePath, statusChangedListener);
    }

    @Override
    protected void start() {
        updateStatus(TransmitStatus.TRANSMITTING);

        File file = new File(this.filePath);
        ab response = null;
        try {
            // A missing file fails the task before any request is built, so stop() finds no call
            // to act on.
            if (!file.exists()) {
                updateStatus(TransmitStatus.FAILED);
                return;
            }

            z request = new z.a_2()
                    .a(this.url)
                    .a(new ProgressRequestBody(new v.a_2()
                            .a(v.e)
                            .a("file", file.getName(), aa.create(u.a(guessMimeType(file.getName())), file))
                            .a()))
                    .b();
            w.a_2 builder = new w.a_2();
            for (t interceptor : requestInterceptors) {
                builder.a(interceptor);
            }
            for (t interceptor : responseInterceptors) {
                builder.b(interceptor);
            }
            w client = builder.a();

            activeCall = client.a(request);
            response = activeCall.a();
            if (!response.c()) {
                updateStatus(TransmitStatus.FAILED);
            } else {
                updateStatus(TransmitStatus.SUCCESSFUL);
            }
        } catch (Throwable e) {
            updateStatus(TransmitStatus.FAILED);
            e.printStackTrace();
        } finally {
            // Cleared on every outcome, so a stop() after the task ends returns early.
            activeCall = null;
            if (response != null) {
                response.close();
            }
        }
    }

    @Override
    protected void stop() {
        if (this.activeCall == null) {
            return;
        }
        if (this.activeCall.c() == false) {
            return;
        }
        if (this.activeCall.d() == false) {
            this.activeCall.b();
        }
    }

    private static String guessMimeType(String filename) {
        // Takes the text after the last dot, so "report.tar.gz" gives "gz". A name without a dot
        // yields the whole name. getMimeTypeFromExtension returns null for extensions it does not
        // know.
        String[] segments = filename.split("\\.");
        String ext = segments[segments.length - 1];
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    private class ProgressRequestBody extends aa {
        private final aa body;
        private d_2 bufferedSink;

        ProgressRequestBody(aa requestBody) {
            this.body = requestBody;
        }

        @Override
        public u contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(d_2 sink) throws IOException {
            // The wrapping sink is built on the first write and reused on later calls.
            if (bufferedSink == null) {
                bufferedSink = m.a(wrapSink(sink));
            }
            body.writeTo(bufferedSink);
            bufferedSink.flush();
        }

        private s wrapSink(s sink) {
            return new h(sink) {
                long bytesWritten = 0L;
                long totalLength = 0L;

                @Override
                public void a(c_2 source, long byteCount) throws IOException {
                    // Bytes are counted only after the delegate accepts them, so a write that
                    // throws is not reported as progress.
                    super.a(source, byteCount);

                    if (totalLength == 0) {
                        totalLength = contentLength();
                    }
                    // This is a running total per wrapper: three 8192-byte writes report 8192,
                    // 16384, then 24576.
                    bytesWritten += byteCount;
                    FileUploadTask.this.setContentLength(totalLength);
                    FileUploadTask.this.setTransmittedBytes(bytesWritten);
                }
            };
        }
    }
}
