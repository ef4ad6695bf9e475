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
import common.utils.model.news.Result;
import common.utils.model.news.Zan;
import common.utils.model.user.WeMediaChannel;
import common.utils.update.UpdateInfo;

import d.c.t;
import d.c.w;

import java.util.List;

/**
 * getApiService binds this to type 1. The deprecated getApiServiceOfType can bind it to another
 * type's base URL. Paths are relative, so domain replacement applies.
 */
public interface ApiService {
    //------------------------------------------------------------

    @d.c.f(a = "/api/config?protocol=6")
    e.c_2<ModelBase<Config>> getConfig();

    @d.c.o
    public e.c_2<Result> postBody(@w String jsonBody);

    @d.c.f(a = "/livechannel/getChannelItems?protocol=5")
    public e.c_2<ModelBase<InfoStreamDataList<RefactorNewsItemModel>>> getChannelItems(@t(a = "channel_id") String channelId
            , @t(a = "page") int page);

    @d.c.f(a = "/client/qrcodeLogin")
    e.c_2<ModelBase> loginByQrcode(@t(a = "encryption") String encryption
            , @t(a = "sid") String sid);

    /**
     * Some Java names differ from their query names: nReportMobileTr goes to net_level and
     * previousId to pid. count and is_paging are strings, while refresh, offset and refresh_type
     * are ints.
     */
    @d.c.f(a = "/news/list?protocol=3")
    public e.c_2<ModelBase<InfoStreamDataList<RefactorNewsItemModel>>> getNewsList(
            @t(a = "cid") String categoryIds
            , @t(a = "area") String areaInfo
            , @t(a = "refresh") int isRefresh
            , @t(a = "is_paging") String isPagingInfo
            , @t(a = "count") String newsCount
            , @t(a = "pid") String previousId
            , @t(a = "cname") String channelName
            , @t(a = "net_level") String nReportMobileTr
            , @t(a = "offset") int offset
            , @t(a = "refresh_type") int refreshType
            , @t(a = "lastpdate") String lastPDate);

    @d.c.f(a = "/news/doshare?protocol=1")
    e.c_2<Result> shareNews(@t(a = "url") String url
            , @t(a = "nid") String nid
            , @t(a = "type") String type);

    @d.c.f(a = "/channel/guideChannel")
    e.c_2<ModelBase<List<GuideChannel>>> getGuideChannels();

    @d.c.f(a = "/media/getUserChannel?protocol=2")
    e.c_2<ModelBase<WeMediaChannel>> getUserChannel(@t(a = "uid") String uid);

    /**
     * The parameter aid is sent as lastId.
     */
    @d.c.f(a = "/media/anchorRecommend")
    e.c_2<ModelBase<List<RefactorNewsItemModel>>> getAnchorRecommend(@t(a = "lastId") String aid
            , @t(a = "limit") int limit);

    @d.c.f(a = "/api/checkupdate?protocol=1")
    e.c_2<ModelBase<UpdateInfo>> checkUpdate();

    @d.c.f(a = "/channel/getChannel?protocol=1")
    e.c_2<ModelBase<ChannelAll>> getChannel(@t(a = "key") String key);

    @d.c.f(a = "/support/punch?protocol=1")
    e.c_2<ModelBase> punch(@t(a = "key") String key);

    /**
     * The parameter nid is sent under key, the same name punch uses.
     */
    @d.c.f(a = "/support/getpunch?protocol=1")
    e.c_2<ModelBase<Zan>> getPunch(@t(a = "key") String nid);

    @d.c.e_2
    @d.c.o(a = "/api/log?protocol=1")
    e.c_2<ModelBase<Object>> postLog(@d.c.c_2(a = "content") String content);

    // 开机闪屏
    @d.c.f(a = "/api/start")
    e.c_2<ModelBase<List<SplashAdModel>>> getSplashAds(@t(a = "display") String size);

    @d.c.e_2
    @d.c.o(a = "/api/upimg?protocol=1")
    e.c_2<ModelBase<ImageURL>> uploadImage(@d.c.c_2(a = "data") String data);

    @d.c.f(a = "/media/pubManscript")
    e.c_2<ModelBase> publishManuscript(@t(a = "gid") String gid);

    @d.c.e_2
    @d.c.o(a = "/location/local")
    e.c_2<ModelBase<LocationInfo>> reportLocalInfo(@d.c.c_2(a = "localinfo") String localinfo);
}
