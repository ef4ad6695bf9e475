/*
 * Supplies paged lists of image materials to the info-stream presenter, ten items per page. fetch
 * restarts at page 1 and fetchLatest asks for the next page; both share the page counter, which
 * toPageData advances after each completed load.
 */
package com.bravero.module.wemedia.wemedia_material;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamSource;
import com.bravero.module.wemedia.WeMediaApi;
import com.bravero.module.wemedia.model.WemediaMaterial;

import common.utils.model.ModelBase;
import common.utils.net.ApiClientFactory;

import java.util.List;

public class MaterialDataSource implements InfoStreamSource {

    /**
     * Next page to request. It starts at 1, fetch resets it, and it rises by one for each loaded
     * page.
     */
    private int page;
    private int pageSize;

    public static MaterialDataSource create() {
        return new MaterialDataSource();
    }

    public MaterialDataSource() {
        this.page = 1;
        this.pageSize = 10;
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetch(boolean needUpdate) {
        page = 1;
        return loadPage();
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetchLatest() {
        // At page 1 nothing has loaded yet, so this emits a pair with a null list and makes no
        // request. After fetch has loaded page 1 the counter is 2, so this requests page 2, then
        // page 3 on the next call.
        return page == 1 ?
                rx.Observable.just(new Pair<Integer, InfoStreamDataList>(2, null)) :
                loadPage();
    }

    private rx.Observable<Pair<Integer, InfoStreamDataList>> loadPage() {
        // toList gathers every item emitted after the flatten step into one list, which toPageData
        // wraps. The cast lets toList build an untyped list.
        return request(page, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(ModelDataFunction.getInstance())
                .flatMap(ListFlattenFunction.getInstance())
                .cast(Object.class)
                .toList()
                .map(list -> toPageData((List) list));

    }

    /** The page request: image materials here, video materials in VideoMaterialDataSource. */
    protected rx.Observable<ModelBase<List<WemediaMaterial>>> request(int page, int pageSize) {
        return ApiClientFactory.getApiByType(8, WeMediaApi.class).getImageMaterials(page, pageSize);
    }

    Pair<Integer, InfoStreamDataList> toPageData(List list) {
        page++;
        return new Pair<>(2, new InfoStreamDataList(list));
    }

    @Override
    public long getTimestamp() {
        return 0L;
    }

    @Override
    public boolean contains(Object data) {
        return false;
    }

}
