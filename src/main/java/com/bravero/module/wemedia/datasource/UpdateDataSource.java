/*
 * Loads the current user's live history page by page through WeMediaApi.getLiveHistory, 20 items
 * per request, and passes the items through a KeyedGrouper. fetch restarts at page 1 with an empty
 * pdate whatever forceUpdate is, while fetchLatest moves to the next page index. In each response
 * the payload is unwrapped, the last raw item's pdate is saved as the next cursor, null items are
 * dropped, and each remaining item is changed in place before grouping. Nothing is cached, so each
 * fetch or fetchLatest builds a new request.
 */
package com.bravero.module.wemedia.datasource;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.DateUtils;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamSource;
import com.bravero.module.wemedia.WeMediaApi;

import common.utils.model.RefactorNewsItemModel;
import common.utils.net.ApiClientFactory;
import common.utils.grouping.KeyedGrouper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class UpdateDataSource implements InfoStreamSource {
    /**
     * Date cursor sent with the page index; it is empty on the first page.
     */
    private String pdate;
    int pageIndex = 1;

    @Override
    public long getTimestamp() {
        // Always 0, because no load time is recorded.
        return 0;
    }

    @Override
    public boolean contains(Object item) {
        return false;
    }


    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetch(boolean forceUpdate) {
        pageIndex = 1;
        pdate = "";
        return buildRequest();
    }

    private rx.Observable<Pair<Integer, InfoStreamDataList>> buildRequest() {
        KeyedGrouper newsGroupTransformer = new KeyedGrouper();
        // The cursor is read from the raw list before ItemTimeFormatter runs, because
        // formatItemTime overwrites each item's pdate with an HH:mm string. A new KeyedGrouper is
        // made for each request, and the user id is read at build time.
        return ApiClientFactory.getApiByType(8, WeMediaApi.class)
                .getLiveHistory(pageIndex, 20, UserSession.getCurrentUser().getUid(),pdate)
                .map(ModelDataMapper.getInstance())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(PdateUpdater.create(this))
                .flatMap(PdateListSource.getInstance())
                .filter(NonNullFilter.getInstance())
                .doOnNext(ItemTimeFormatter.getInstance())
                .compose(newsGroupTransformer);

    }

    // Remembers the publish date of the last loaded item for the next page request
    void updatePdate(List list) {
        // A null or empty page leaves pdate unchanged, so the next request repeats the old cursor
        // with a higher page index.
        if (list != null && !list.isEmpty()) {
            pdate = ((RefactorNewsItemModel)list.get(list.size()-1)).getData().getPdate();
        }
    }

    static Boolean isPresent(RefactorNewsItemModel model) {
        return model!=null;
    }

    static void formatItemTime(RefactorNewsItemModel model) {
        // Author image and source are cleared, and the delete flag is set, on every item that
        // reaches this step, whatever its pdate.
        model.getData().setAuthor_img(null);
        model.getData().setSource(null);
        model.getData().setDeleteFlag(true);
        // An empty or null pdate is left as it is and is not parsed.
        if (!TextUtils.isEmpty(model.getData().getPdate())) {
            // The variable holds the pattern first and then the result: a pdate whose parsed
            // timestamp falls at 09:30 local time becomes "09:30", which drops the date.
            String pdate = "HH:mm";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pdate, Locale.getDefault());
            pdate = simpleDateFormat.format(Long.valueOf(DateUtils.parseTimestamp(model.getData().getPdate())));
            model.getData().setPdate(pdate);
        }
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetchLatest() {
        // fetch sets the page to 1, then each call here asks for 2, 3 and so on, together with the
        // pdate saved from the page before.
        this.pageIndex = this.pageIndex + 1;
        return buildRequest();
    }

    private UpdateDataSource() {

    }

    public static UpdateDataSource create() {
        return new UpdateDataSource();
    }

}
