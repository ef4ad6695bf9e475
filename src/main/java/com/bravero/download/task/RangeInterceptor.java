/*
 * OkHttp application interceptor added last by SliceDownloader.download. It hands each request to
 * proceedWithRange, which adds a Range header so that only the worker's slice bytes are requested.
 */
package com.bravero.download.task;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

final class RangeInterceptor implements Interceptor
{
    private final SliceDownloader worker;

    private RangeInterceptor(SliceDownloader worker)
    {
        this.worker = worker;
    }

    public static Interceptor create(SliceDownloader worker)
    {
        return new RangeInterceptor(worker);
    }

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        return worker.proceedWithRange(chain);
    }
}
