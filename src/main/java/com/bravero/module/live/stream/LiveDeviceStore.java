/*
 * Holds the live-device singleton and its info-stream source. Each fetch calls getLiveDevices and
 * unwraps the response data. The pipeline caches the full list statically, emits the items one by
 * one, drops nulls, collects the rest and wraps them with the key 2. The static helpers are the
 * bodies of the small Rx function classes in this package.
 */
package com.bravero.module.live.stream;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamSource;
import com.bravero.module.live.LiveApi;
import com.bravero.module.live.model.LiveDevice;

import common.utils.net.ApiClientFactory;

import java.util.List;

public class LiveDeviceStore {
    /**
     * Static, so every store and data source shares one cache. It is written in doOnNext before
     * the null filter, so it can hold null entries.
     */
    private static List<LiveDevice> devices;
    private LiveDevice currentDevice = null;

    private boolean active=false;


    public boolean isActive() {
        return active;
    }
    public void setActive(boolean active){
        this.active=active;
    }

    /**
     * Holder idiom: the instance is created on the first call, and JVM class initialisation makes
     * that creation thread-safe.
     */
    public static LiveDeviceStore getInstance() {
        return InstanceHolder.instance;
    }


    private static class InstanceHolder {
        private static LiveDeviceStore instance = new LiveDeviceStore();
    }

    public static class LiveDeviceDataSource implements InfoStreamSource {
        /**
         * Per instance; records when the last request was built, not when it finished.
         */
        private long lastUpdateTime;

        public static LiveDeviceDataSource create() {
            return new LiveDeviceDataSource();
        }

        // Loads the devices, caches the list and emits the non-null devices wrapped for the info stream.
        private rx.Observable<Pair<Integer, InfoStreamDataList>> buildObservable() {
            return ApiClientFactory.getApi(LiveApi.class).getLiveDevices()
                    .map(ModelDataExtractor.getInstance()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnNext(DeviceCacheAction.getInstance()).flatMap(ListIterableMapper.getInstance())
                    .filter(DeviceNonNullFilter.getInstance()).cast(Object.class).toList().map(InfoStreamWrapper.getInstance());
        }


        /**
         * forceUpdate is ignored; fetch and fetchLatest both stamp the time and build the same
         * fresh request.
         */
        @Override
        public rx.Observable<Pair<Integer, InfoStreamDataList>> fetch(boolean forceUpdate) {
            lastUpdateTime = System.currentTimeMillis();
            return buildObservable();
        }

        @Override
        public rx.Observable<Pair<Integer, InfoStreamDataList>> fetchLatest() {
            lastUpdateTime = System.currentTimeMillis();
            return buildObservable();
        }

        @Override
        public long getTimestamp() {
            return lastUpdateTime;
        }

        @Override
        public boolean contains(Object o) {
            // Always false, whatever the argument.
            return false;
        }


        static void cacheDevices(List list) {
            LiveDeviceStore.devices = list;
        }

        static Boolean hasDevice(LiveDevice device) {
            return device !=null ;
        }

        /**
         * An empty device list still yields a Pair with an empty InfoStreamDataList, because
         * toList emits even when no item passes.
         */
        static Pair wrapInfoStreamList(List devices) {
            return new Pair<>(2, new InfoStreamDataList<>(devices));
        }

    }
}
