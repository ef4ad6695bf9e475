/*
 * Pre-downloads news for a list of channels on its own thread so they can be read offline: for
 * each channel it fetches a list, stores it and downloads each item's detail. run() picks the list
 * URL for each channel, then hands the response to processNewsList or processDailyNewsList, which
 * call downNewsDetail or downDailyNewsDetail per item. Progress is reported by posting STATE_*
 * messages to handler, which updates the shared counters and calls the OffLineListener on the
 * handler's thread. A volatile flag set through interrupt(boolean) is polled between channels and
 * items to stop early.
 */
package com.so.news.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.activity.Application;
import com.so.news.db.NewsDao;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.UriUtil;
import com.so.news.kandian.model.ExtendInfo;
import com.so.news.kandian.model.NewsDetail;
import com.so.news.model.News;
import com.so.news.model.ResponseBean;
import com.so.news.model.Result;
import com.so.news.net.HttpHelper;
import com.so.news.net.UrlBuilder;
import com.so.news.prefs.AppPrefs;
import com.so.news.utils.LogUtil;
import com.so.news.util.NewsUtils;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class ManualOffLineManager extends Thread {

    public static final int STATE_START = 0;
    public static final int STATE_PROGRESS = 1;
    public static final int STATE_FINISH = 2;
    public static final int STATE_INTERRUPT = 3;

    private volatile boolean isInterrupt;

    /**
     * Built by the no-argument Handler constructor while the manager is being constructed, so it
     * binds to the Looper of the constructing thread, which must have one. All listener callbacks
     * therefore run on that thread, not on the worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (offLineListener != null) {
                int state = msg.what;
                String currName = NewsUtils.getChannelName(context, currentId);
                switch (state) {
                    case STATE_START:
                        String startMsg = "正在加载" + currName

                                + currentProgress + "/" + currentMax;
                        if (channelIDs != null) {
                            // The starting total assumes 20 items per channel, e.g. 3 channels
                            // give maxSum 60; progressSum can end below it when a channel returns
                            // fewer items or some details fail.
                            maxSum = channelIDs.length * 20;
                        }
                        offLineListener.setMaxProgress(startMsg, maxSum);
                        break;
                    case STATE_PROGRESS:
                        // Each successful item bumps both the overall counter and the per-channel
                        // counter; run() resets currentProgress to 0 when it starts the next
                        // channel.
                        progressSum++;
                        currentProgress++;

                        String progressMsg = "正在加载" + currName

                                + currentProgress + "/" + currentMax;
                        offLineListener.onProgressListener(progressMsg, progressSum);
                        break;
                    case STATE_FINISH:
                        if (offLineListener != null) {
                            // The listener gets both totals so it can compare how many items
                            // completed against how many were expected.
                            offLineListener.onFinish(maxSum, progressSum);
                        }
                        break;
                    case STATE_INTERRUPT:
                        if (offLineListener != null) {
                            offLineListener.onInterrupt(maxSum, progressSum);
                        }
                        break;
                }
            }
        }

    };
    /**
     * Written by the worker thread and read by the handler when it builds progress text, so the
     * numbers shown reflect whatever the worker had set when the message was handled.
     */
    int maxSum, progressSum;
    /**
     * Starts at 20, the number of items requested per channel, and is replaced by the real list
     * size once a list is parsed.
     */
    int currentMax = 20;
    int currentProgress;
    String currentId;
    Context context;
    String[] channelIDs;
    OffLineListener offLineListener;

    public interface OffLineListener {
        /**
         * 设置进度条
         */
        void setMaxProgress(String message, int maxProgress);

        /**
         * 进度变化回调
         */
        void onProgressListener(String message, int progress);

        /**
         * 执行完成
         */
        void onFinish(int maxProgress, int progress);

        /**
         * 中断结束
         */
        void onInterrupt(int maxProgress, int progress);
    }

    public ManualOffLineManager(Context context, String[] channelIDs, OffLineListener offLineListener) {
        this.context = context;
        this.channelIDs = channelIDs;
        this.offLineListener = offLineListener;
    }

    /**
     * 中断
     */
    public void interrupt(boolean isInterrupt) {
        // This overloads rather than overrides Thread.interrupt(), so it only sets the flag; a
        // request already in progress completes and the loop stops at its next check.
        this.isInterrupt = isInterrupt;
    }

    private long startTime;

    @Override
    public void run() {
        super.run();
        handler.sendEmptyMessage(STATE_START);
        // channelIDs must be non-null here; the handler guards against null but this loop does
        // not.
        for (String channelID : channelIDs) {
            // Checked before each channel, so an interrupt raised during the last item of a
            // channel is reported here before the next channel starts.
            if (isInterrupt) {
                handler.sendEmptyMessage(STATE_INTERRUPT);
                return;
            }
            currentId = channelID;
            try {
                currentProgress = 0;
                currentMax = 20;
                boolean isDaliyNews = false;
                URI uri = null;
                // These four special channels and "kandian" use their own list endpoints;
                // "kandian" also returns a different response shape, so isDaliyNews routes it to
                // processDailyNewsList.
                if ("img".equals(channelID) || "local".equals(channelID) || "funny".equals(channelID) || "lishi".equals(channelID)) {
                    uri = UrlBuilder.specialChannelListUri(context, channelID, currentMax, null, false);
                } else if ("kandian".equals(channelID)) {
                    URI niceNewsUri = UriUtil.getDailyNewsUri("", null, context);
                    isDaliyNews = true;
                    uri = niceNewsUri;
                } else {
                    uri = UrlBuilder.newsListUri(context, channelID, currentMax, null, 0L, 0L, true);
                }
                startTime = System.currentTimeMillis();
                String json = HttpHelper.get(uri);
                LogUtil.logRequestTime("ManualOffLineManager", uri.toURL().toString(),
                        startTime, System.currentTimeMillis());
                if (isDaliyNews) {
                    processDailyNewsList(json, channelID);
                } else {
                    processNewsList(json, channelID);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Exactly one terminal message is sent per run, either here or from the early return
        // above.
        handler.sendEmptyMessage(isInterrupt ? STATE_INTERRUPT : STATE_FINISH);
    }

    /**
     * 处理新闻列表
     */
    private void processNewsList(String json, String channelID) {
        Gson gson = Application.getGson();
        Type ofClass = new TypeToken<ArrayList<News>>() {
        }.getType();
        ArrayList<News> news_array = gson.fromJson(json, ofClass);

        if (news_array != null && news_array.size() > 0) {
            if (!isInterrupt) {
                currentMax = news_array.size();
                long oldClickTime = AppPrefs.getClickTime(context, channelID);
                long clickTime = System.currentTimeMillis();
                long timeInterval = clickTime - oldClickTime;
                // The gap since this channel was last refreshed is capped at one hour, so each
                // item's time step stays bounded.
                if (timeInterval > 60 * 60 * 1000) {
                    timeInterval = 60 * 60 * 1000;
                }
                List<News> newsList = new ArrayList<News>();
                // each news gets a slightly earlier time than the previous one
                long timeOder = clickTime;
                for (News news : news_array) {
                    if (isInterrupt) {
                        return;
                    }
                    if (news != null) {
                        // Each item moves back by a random amount up to a tenth of the interval,
                        // plus one second. With the one-hour cap, each step is between 1 s and 361
                        // s; if the last refresh was 10 minutes ago, each step is between 1 s and
                        // 61 s.
                        timeOder = (long) (timeOder - Math.random() * timeInterval / 10.0 - 1000.0);
                        String time = NewsUtils.formatTime(timeOder);
                        news.setTimeOder(timeOder);
                        news.setP(time);
                        news.setChannelID(channelID);
                        // Items tagged "vedio" are left out of the stored list, but their details
                        // are still downloaded below.
                        if (!"vedio".equals(news.getTag())) {
                            newsList.add(news);
                        }
                        news.setChannelID(channelID);
                        // Progress counts only items whose detail is already cached or has just
                        // been saved.
                        if (downNewsDetail(news)) {
                            handler.sendEmptyMessage(STATE_PROGRESS);
                        }
                        // Returning here skips storing the list and the click time, so an
                        // interrupted channel keeps only the details saved so far.
                        if (isInterrupt) {
                            return;
                        }
                    }
                }

                // The four special channels keep their list as JSON in preferences; every other
                // channel is inserted through NewsDao.
                if ("img".equals(channelID) || "local".equals(channelID) || "funny".equals(channelID) || "lishi".equals(channelID)) {
                    String cacheStr = gson.toJson(newsList);
                    AppPrefs.saveChannelCache(context, cacheStr, channelID);
                } else {
                    new NewsDao<News>(context).insertList(newsList);
                }
                // The saved time becomes oldClickTime on the next run, which sets the interval
                // used for the time steps.
                AppPrefs.saveClickTime(context, clickTime, channelID);
            } else {
                // run() reports the interrupt.
            }
        }
    }

    /**
     * 处理看点新闻列表数据
     */
    private void processDailyNewsList(String json, String channelID) {
        Gson gson = Application.getGson();
        Type type = new TypeToken<Result<List<ExtendInfo>>>() {
        }.getType();
        Result<List<ExtendInfo>> tagList = gson.fromJson(json, type);
        List<ExtendInfo> datas = tagList.getData();
        if (datas != null && datas.size() > 0) {
            if (!isInterrupt) {
                // As in processNewsList, the per-channel total becomes the real number of entries.
                currentMax = datas.size();
                // Taken before any detail download, so the saved click time marks when processing
                // of this channel began.
                long currTimeMillis = System.currentTimeMillis();
                for (ExtendInfo extNews : datas) {
                    if (isInterrupt) {
                        return;
                    }
                    if (extNews != null) {
                        extNews.setChannelId(channelID);
                        if (downDailyNewsDetail(extNews)) {
                            handler.sendEmptyMessage(STATE_PROGRESS);
                        }
                        if (isInterrupt) {
                            return;
                        }
                    }
                }
                // The whole list is cached as JSON, including the channel id set on each entry
                // above.
                String cacheStr = gson.toJson(datas);
                AppPrefs.saveChannelCache(context, cacheStr, channelID);
                AppPrefs.saveClickTime(context, currTimeMillis, channelID);
            } else {
                // run() reports the interrupt.
            }
        }
    }

    private boolean downNewsDetail(News news) {
        try {
            String newsDetailStr = NewsUtils.getNewsDetail(context, news.getU());
            // A detail that is already stored counts as success without any network request.
            if (!TextUtils.isEmpty(newsDetailStr)) {
                return true;
            }
            // A muti_img value of "1" selects the gallery form of the detail URL.
            boolean isTuji = ("1".equals(news.getMuti_img()));
            URI uri = UrlBuilder.newsDetailUri(context, news.getM(), news.getU(), isTuji);
            if (uri == null) {
                return false;
            }
            String json = HttpHelper.get(uri);
            Gson gson = Application.getGson();
            Type type = new TypeToken<ResponseBean<NewsDetail>>() {
            }.getType();
            ResponseBean<NewsDetail> bean = gson.fromJson(json, type);
            // Only a response with errno 0 is stored, as the raw JSON; the result is whatever
            // saveNewsDetail reports.
            if (bean.getErrno() == 0) {
                return NewsUtils.saveNewsDetail(context, news.getU(), json);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean downDailyNewsDetail(ExtendInfo e_news) {
        // Starts true and is cleared by any failure, but the remaining entries are still
        // processed, so one bad child does not stop the others from being saved.
        boolean isSuccess = true;
        Gson gson = Application.getGson();
        java.lang.reflect.Type type = new TypeToken<ResponseBean<NewsDetail>>() {
        }
                .getType();
        // 下载扩展新闻的详情
        List<ExtendInfo> extnewslist = e_news.getExtnews();
        if (extnewslist != null && extnewslist.size() > 0) {
            for (ExtendInfo extendInfo : extnewslist) {
                String sourceStr = BaseUtil
                        .getJsonFromFile(extendInfo.getUrl(),
                                "detail");
                // An entry is skipped when its detail file already exists or its v_t is 11;
                // skipped entries leave isSuccess unchanged.
                if (TextUtils.isEmpty(sourceStr) && extendInfo.getV_t() != 11) {
                    URI uri = UriUtil.getNewTransUri(context,
                            extendInfo.getM(), extendInfo.getNid(),
                            extendInfo.getUrl(), null, extendInfo.getNewtrans());
                    if (uri == null) {
                        isSuccess = false;
                        continue;
                    }
                    sourceStr = HttpHelper.get(uri);
                    try {
                        ResponseBean<NewsDetail> responseBean = gson.fromJson(sourceStr, type);
                        if (responseBean.getErrno() == 0) {
                            //保存文件
                            final byte[] data = Base64.encode(sourceStr.getBytes(), Base64.DEFAULT);
                            String jsonString = new String(data);
                            isSuccess &= BaseUtil.saveJsonToFile(extendInfo.getUrl(),
                                    jsonString, "detail");
                        } else {
                            isSuccess = false;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        isSuccess = false;
                    }
                }
            }
        }

        // After its extended entries, the main item itself is checked and downloaded by the same
        // rules.
        String sourceStr = BaseUtil.getJsonFromFile(e_news.getUrl(),
                "detail");
        if (TextUtils.isEmpty(sourceStr) && e_news.getV_t() != 11) {
            URI uri = UriUtil.getNewTransUri(context, e_news.getM(),
                    e_news.getNid(), e_news.getUrl(), null, e_news.getNewtrans());
            if (uri == null) {
                isSuccess = false;
            } else {
                sourceStr = HttpHelper.get(uri);
                try {
                    ResponseBean<NewsDetail> responseBean = gson.fromJson(sourceStr, type);
                    if (responseBean.getErrno() == 0) {
                        //保存文件
                        final byte[] data = Base64.encode(sourceStr.getBytes(), Base64.DEFAULT);
                        String jsonString = new String(data);
                        isSuccess &= BaseUtil.saveJsonToFile(e_news.getUrl(),
                                jsonString, "detail");
                    } else {
                        isSuccess = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isSuccess = false;
                }
            }
        }
        return isSuccess;
    }
}
