/*
 * Retrofit declaration of the general API endpoints; each method returns an rx.Observable of
 * ModelBase, typed with a payload model where one is given. Paths begin with a slash, so Retrofit
 * resolves them from the root of the base URL's host and drops any path the base URL has. Fixed
 * protocol values sit in the path, while the interceptors set up in ApiClientFactory append common
 * and extra parameters to each call. Proxies are obtained through ApiClientFactory, which picks
 * the base URL by service type.
 */
package common.utils.net;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

import common.utils.model.ChannelAll;
import common.utils.model.LocationInfo;
import common.utils.model.ModelBase;
import common.utils.model.RefactorNewsItemModel;
import common.utils.model.SplashAdModel;
import common.utils.model.news.Config;
import common.utils.model.news.GuideChannel;
import common.utils.model.news.ImageURL;
import common.utils.model.news.Zan;
import common.utils.model.user.WeMediaChannel;
import common.utils.update.UpdateInfo;

import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.List;

public interface ApiService {
    //------------------------------------------------------------

    @retrofit2.http.GET(value = "/api/config?protocol=6")
    rx.Observable<ModelBase<Config>> getConfig();

    @retrofit2.http.POST
    public rx.Observable<ModelBase> postBody(@Url String jsonBody);

    @retrofit2.http.GET(value = "/livechannel/getChannelItems?protocol=5")
    public rx.Observable<ModelBase<InfoStreamDataList<RefactorNewsItemModel>>> getChannelItems(@Query(value = "channel_id") String channelId
            , @Query(value = "page") int page);

    @retrofit2.http.GET(value = "/client/qrcodeLogin")
    rx.Observable<ModelBase> loginByQrcode(@Query(value = "encryption") String encryption
            , @Query(value = "sid") String sid);

    /**
     * Eleven query parameters follow protocol=3; String ones passed as null are left out, while
     * refresh, offset and refresh_type are primitives and always present.
     */
    @retrofit2.http.GET(value = "/news/list?protocol=3")
    public rx.Observable<ModelBase<InfoStreamDataList<RefactorNewsItemModel>>> getNewsList(
            @Query(value = "cid") String categoryIds
            , @Query(value = "area") String areaInfo
            , @Query(value = "refresh") int isRefresh
            , @Query(value = "is_paging") String isPagingInfo
            , @Query(value = "count") String newsCount
            , @Query(value = "pid") String previousId
            , @Query(value = "cname") String channelName
            , @Query(value = "net_level") String nReportMobileTr
            , @Query(value = "offset") int offset
            , @Query(value = "refresh_type") int refreshType
            , @Query(value = "lastpdate") String lastPDate);

    @retrofit2.http.GET(value = "/news/doshare?protocol=1")
    rx.Observable<ModelBase> shareNews(@Query(value = "url") String url
            , @Query(value = "nid") String nid
            , @Query(value = "type") String type);

    @retrofit2.http.GET(value = "/channel/guideChannel")
    rx.Observable<ModelBase<List<GuideChannel>>> getGuideChannels();

    @retrofit2.http.GET(value = "/media/getUserChannel?protocol=2")
    rx.Observable<ModelBase<WeMediaChannel>> getWeMediaChannel(@Query(value = "uid") String uid);

    @retrofit2.http.GET(value = "/media/anchorRecommend")
    rx.Observable<ModelBase<List<RefactorNewsItemModel>>> getRecommendInfo(@Query(value = "lastId") String aid
            , @Query(value = "limit") int limit);

    @retrofit2.http.GET(value = "/api/checkupdate?protocol=1")
    rx.Observable<ModelBase<UpdateInfo>> checkUpdate();

    @retrofit2.http.GET(value = "/channel/getChannel?protocol=1")
    rx.Observable<ModelBase<ChannelAll>> getChannel(@Query(value = "key") String key);

    @retrofit2.http.GET(value = "/support/punch?protocol=1")
    rx.Observable<ModelBase> zan(@Query(value = "key") String key);

    /**
     * The parameter nid is sent under key, the same name zan uses.
     */
    @retrofit2.http.GET(value = "/support/getpunch?protocol=1")
    rx.Observable<ModelBase<Zan>> getZan(@Query(value = "key") String nid);

    /**
     * Form-encoded POST: content travels URL-encoded in the body, while protocol=1 stays in the
     * URL together with the interceptor parameters.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "/api/log?protocol=1")
    rx.Observable<ModelBase<Object>> uploadLog(@retrofit2.http.Field(value = "content") String content);

    // 开机闪屏
    @retrofit2.http.GET(value = "/api/start")
    rx.Observable<ModelBase<List<SplashAdModel>>> getSplashAds(@Query(value = "display") String size);

    /**
     * data is form-encoded into the body rather than the query, so large strings do not lengthen
     * the URL.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "/api/upimg?protocol=1")
    rx.Observable<ModelBase<ImageURL>> uploadImage(@retrofit2.http.Field(value = "data") String data);

    @retrofit2.http.GET(value = "/media/pubManscript")
    rx.Observable<ModelBase> publishManuscript(@Query(value = "gid") String gid);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "/location/local")
    rx.Observable<ModelBase<LocationInfo>> reportLocalInfo(@retrofit2.http.Field(value = "localinfo") String localinfo);
}
