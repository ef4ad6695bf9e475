package common.utils.feed.source;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bravero.base_utilities.BTimeUtils;
import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamSource;

import common.utils.stream.CidResolver;
import common.utils.model.Channel;
import common.utils.model.ModelBase;
import common.utils.model.RefactorNewsItemModel;
import common.utils.net.ApiClientFactory;
import common.utils.net.ApiService;
import common.utils.prefs.AppSettings;
import common.utils.prefs.SavedListCache;
import common.utils.utils.ImageUtils;
import common.utils.utils.stat.StatReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Data source for channel feed content.
 * Handles loading articles by channel ID with pagination support.
 *
 * Supports both standard headline feeds and local news with city selection.
 */
public class ChannelFeedDataSource implements InfoStreamSource {

    // Pagination tracking per page type
    private int[] pageCounts = new int[]{1, 1};

    // State
    private Channel channel;
    /**
     * This key is resolved from the channel id. It keys both saved refresh times, and it is
     * stamped on every returned item as its channel.
     */
    private String cacheKey;
    private final String sourceType = "12";
    private int strategy = 1;
    /**
     * Running total of items received since the last fetch(). It is sent with each news-list
     * request.
     */
    private int itemCount = 0;
    private int page = 1;
    /**
     * This is the pdate of the last item in the latest response, and it is sent with the next
     * news-list request. An empty value means starting from the top.
     */
    private String lastPdate = "";

    private ChannelFeedDataSource() {}

    /**
     * Create a new data source for the specified channel.
     */
    public static ChannelFeedDataSource forChannel(Channel channel) {
        // The channel must be non-null because its id is read directly. The cache key is resolved
        // before the channel is stored.
        ChannelFeedDataSource source = new ChannelFeedDataSource();
        source.setCacheKey(channel.getCid());
        source.setChannel(channel);
        // A channel strategy of "1" maps to 1. Any other value, including null, maps to 0. Only
        // strategy 1 tracks lastPdate.
        source.strategy = "1".equals(channel.getStrategy()) ? 1 : 0;
        return source;
    }

    /**
     * Get the display name for this channel.
     */
    public String getChannelName() {
        return channel == null ? "" : channel.getCname();
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetch(boolean forceRefresh) {
        if (channel != null) {
            StatReporter.reportListLoad(channel.getCid(), channel.getPid(), "", "0", "1");
        }
        // Reset pagination for fresh load
        itemCount = 0;
        page = 1;
        lastPdate = "";
        // pageCounts is not reset here. nextOffset restarts it only after three hours without a
        // saved refresh.
        return buildRequest(false);
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetchLatest() {
        if (channel != null) {
            StatReporter.reportListLoad(channel.getCid(), channel.getPid(), "", "0", "2");
        }
        return buildRequest(true);
    }

    @Override
    public long getTimestamp() {
        // Whichever of the two saved refresh times is newer.
        return Math.max(getCacheTime(true), getCacheTime(false));
    }

    @Override
    public boolean contains(Object rowId) {
        // Always false.
        return false;
    }

    private void setCacheKey(String cid) {
        cacheKey = CidResolver.resolve(cid);
    }

    /**
     * Build the API request chain.
     */
    private rx.Observable<Pair<Integer, InfoStreamDataList>> buildRequest(boolean checkTimestamp) {
        // Stays null unless the channel style is "local" or "place".
        String locationParam = null;

        // Determine location parameter based on channel style
        if ("local".equals(channel.getStyle())) {
            // For type 0, only the text before the first underscore is sent. Example: a stored
            // "X_Y" sends "X". An empty value falls back to the default city.
            if (AppSettings.getLocalNewsType() == 0) {
                locationParam = AppSettings.getLocalCity();
                if (TextUtils.isEmpty(locationParam)) {
                    locationParam = "北京";
                } else {
                    String[] parts = locationParam.split("_");
                    // A value made only of underscores splits to an empty array, so it takes the
                    // default city.
                    if (parts.length > 0) {
                        locationParam = parts[0];
                        if (TextUtils.isEmpty(locationParam)) {
                            locationParam = "北京";
                        }
                    } else {
                        locationParam = "北京";
                    }
                }
            } else {
                // Other local news types send the stored city unchanged, even when it is empty.
                locationParam = AppSettings.getLocalCity();
            }
        } else if ("place".equals(channel.getStyle())) {
            // "place" channels send their own name as the location.
            locationParam = channel.getCname();
        }

        // Build the request based on channel type
        rx.Observable<ModelBase<InfoStreamDataList<RefactorNewsItemModel>>> request;

        // Channels with pid "3" use the page-numbered request. All others use the offset-based
        // news list, which also carries itemCount and lastPdate.
        if (channel != null && !TextUtils.isEmpty(channel.getPid()) && channel.getPid().equals("3")) {
            ApiService service = ApiClientFactory.getApiServiceOfType(1);
            // A load-more while still on the first page requests page 2
            page = (checkTimestamp && page == 1 ? 1 : 0) + page;
            request = service.getChannelItems(channel.getCid(), page);
        } else {
            ApiService service = ApiClientFactory.getApiServiceOfType(8);
            // The tenth argument is 2 for load-more and 1 for refresh.
            request = service.getNewsList(
                    cacheKey,
                    locationParam,
                    nextOffset(checkTimestamp),
                    String.valueOf(strategy),
                    "12",
                    channel.getPid(),
                    getChannelName(),
                    ImageUtils.getDeviceInfo(),
                    itemCount,
                    checkTimestamp ? 2 : 1,
                    lastPdate
            );
        }

        // Apply transformation chain
        return request
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(ModelDataExtractor.getInstance())  // Extract data
                .filter((rx.functions.Func1) it -> hasData((InfoStreamDataList) it))  // Drop empty responses
                .doOnNext((rx.functions.Action1) it -> addItemCount((InfoStreamDataList) it))  // Count items
                .doOnNext((rx.functions.Action1) it -> incrementPage((InfoStreamDataList) it))  // Advance page
                .doOnNext((rx.functions.Action1) it -> filterStickyItems(checkTimestamp, (InfoStreamDataList) it))  // Filter sticky items
                .doOnNext((rx.functions.Action1) it -> updateLastPdate((InfoStreamDataList) it))  // Remember last pdate
                .compose(createPairMapper())  // Convert to Pair
                .doOnNext((rx.functions.Action1) it -> saveRequestTime(checkTimestamp, (Pair) it));  // Save timestamp
    }

    /**
     * Check if data is valid (non-null with a data list).
     */
    static Boolean hasData(InfoStreamDataList data) {
        // Only a null wrapper or a null list is dropped. An empty list still flows through and
        // advances page.
        return data != null && data.getData() != null;
    }

    /**
     * Add to cumulative item count for pagination tracking.
     */
    final void addItemCount(InfoStreamDataList data) {
        // This runs before sticky items are removed, so itemCount includes them.
        itemCount += data.getData().size();
    }

    /**
     * Increment page counter.
     */
    void incrementPage(InfoStreamDataList data) {
        // Advances on every response that passed hasData, including empty ones.
        page++;
    }

    /**
     * Remove sticky items from the list when loading more.
     */
    void filterStickyItems(boolean isLoadMore, InfoStreamDataList data) {
        removeStickyItems(isLoadMore, data.getData());
    }

    /**
     * Update last pdate for pagination (strategy 1 only).
     */
    void updateLastPdate(InfoStreamDataList data) {
        // An empty list leaves lastPdate unchanged. This step runs before the Pair mapper formats
        // dates, so the raw pdate is stored.
        if (strategy == 1 && !data.getData().isEmpty()) {
            int lastIndex = data.getData().size() - 1;
            RefactorNewsItemModel lastItem = (RefactorNewsItemModel) data.getData().get(lastIndex);
            if (lastItem.getData() != null) {
                lastPdate = lastItem.getData().getPdate();
            }
        }
    }

    /**
     * Save refresh timestamp.
     */
    void saveRequestTime(boolean isLoadMore, Pair result) {
        // Reached only for responses that passed hasData. A dropped response leaves the saved
        // time, and so nextOffset's three-hour window, untouched.
        saveCacheTime(isLoadMore, System.currentTimeMillis());
    }

    /**
     * Remove sticky items from list when loading more.
     */
    private void removeStickyItems(boolean isLoadMore, List<RefactorNewsItemModel> items) {
        // Refresh keeps sticky items. Items with null data are always kept.
        if (isLoadMore) {
            Iterator<RefactorNewsItemModel> iterator = items.iterator();
            while (iterator.hasNext()) {
                RefactorNewsItemModel item = iterator.next();
                if (item.getData() != null && item.getData().getIs_stick() == 1) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Map each list of the observable to a Pair.
     */
    rx.Observable applyPostProcessing(rx.Observable observable) {
        return observable.map((rx.functions.Func1) it -> wrapAsPair((InfoStreamDataList) it));
    }

    /**
     * Create the observable to pair mapper.
     */
    private rx.Observable.Transformer<InfoStreamDataList<RefactorNewsItemModel>, Pair<Integer, InfoStreamDataList>> createPairMapper() {
        return observable -> applyPostProcessing(observable);
    }

    /**
     * Convert InfoStreamDataList to Pair.
     * Assigns IDs and metadata to articles.
     */
    Pair wrapAsPair(InfoStreamDataList data) {
        List<Object> list = new ArrayList<>();
        // One id is shared by every item of this response.
        String listId = UUID.randomUUID().toString();
        // Each later item gets a time 1 ms earlier. Example: 1000, 999, 998 for three items.
        long timestamp = System.currentTimeMillis();

        for (RefactorNewsItemModel item : (List<RefactorNewsItemModel>) data.getData()) {
            item.setChannel(cacheKey);
            item.setTime(timestamp);
            item.setUuid(listId);

            if (item.getData() != null) {
                item.getData().setDeleteFlag(true);

                // Format main article date
                item = formatPdate(item);

                // Format nested articles
                List<RefactorNewsItemModel> subArticles = item.getData().getNews();
                List<RefactorNewsItemModel> formattedSubs = new ArrayList<>();

                if (subArticles != null && !subArticles.isEmpty()) {
                    for (int i = 0; i < subArticles.size(); i++) {
                        formattedSubs.add(formatPdate(subArticles.get(i)));
                    }
                }

                item.getData().setNews(formattedSubs);
            }
            timestamp--;
            list.add(item);
        }

        // Source lists are tagged 2, while KeyedGrouper tags its grouped lists 1.
        return new Pair(2, data);
    }

    /**
     * Format publish date for display.
     */
    private RefactorNewsItemModel formatPdate(RefactorNewsItemModel model) {
        // A null or empty pdate is stored as "".
        if (!TextUtils.isEmpty(model.getData().getPdate())) {
            String formatted = BTimeUtils.DateUtilsHolder.formatRelativeString(model.getData().getPdate());
            model.getData().setPdate(formatted);
        } else {
            model.getData().setPdate("");
        }
        return model;
    }

    // ==================== Cache helpers ====================

    /**
     * Get cached timestamp for the given refresh type.
     */
    private long getCacheTime(boolean isLatest) {
        // Refresh and load-more keep separate saved times under the same key.
        return SavedListCache.getInstance().getRefreshTime(cacheKey, isLatest);
    }

    /**
     * Save refresh timestamp.
     */
    private void saveCacheTime(boolean isLatest, long timestamp) {
        SavedListCache.getInstance().saveRefreshTime(cacheKey, isLatest, timestamp);
    }

    /**
     * Get next page offset for pagination.
     */
    private int nextOffset(boolean isLatest) {
        // Three hours in milliseconds: 3 × 3600 × 1000 = 10,800,000.
        int NEW_DATA_TIME = 3 * 3600 * 1000;
        long elapsed = System.currentTimeMillis() - getCacheTime(isLatest);

        // Once the last saved time for this kind is over three hours old, its offset restarts at
        // 1.
        if (elapsed > NEW_DATA_TIME) {
            pageCounts[isLatest ? 1 : 0] = 1;
        }

        // Returns the current value, then increments it. Example: 1, then 2, then 3. Index 0 is
        // refresh and index 1 is load-more. The counter advances even if the request later fails.
        return pageCounts[!isLatest ? 0 : 1]++;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }
}
