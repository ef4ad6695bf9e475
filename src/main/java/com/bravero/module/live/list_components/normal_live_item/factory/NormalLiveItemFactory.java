/*
 * Builds the list-row view object for one live news item. It copies the image, title, date, source
 * and avatar fields from the model, then picks a status badge text and colours from the news type.
 * Types 5 and 7 get a white-on-colour badge with the count hidden, and type 3 gets neither badge
 * nor count. Any other type reads is_live and is_book from the item's JSON data to choose among
 * the replay, book, booked and live badges, or no badge.
 */
package com.bravero.module.live.list_components.normal_live_item.factory;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.live.LiveRes;
import com.bravero.module.live.list_components.normal_live_item.view_object.NormalLiveViewObject;
import com.google.gson.JsonSyntaxException;

import common.utils.model.NewsItemModel;
import common.utils.model.news.TopicNewsDataModel;
import common.utils.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalLiveItemFactory {

    /**
     * Sets every field the row needs, so the returned object can be bound as is; the colours are
     * resolved through ContextCompat, so the context must be able to resolve the LiveRes colours.
     */
    public static ViewObject create(NewsItemModel news, Context context, ActionListenerProvider delegateFactory) {
        NormalLiveViewObject viewObject = new NormalLiveViewObject(context, news, delegateFactory);
        viewObject.imgUrl = news.getAlbum_pic();
        viewObject.title = news.getTitle();
        viewObject.pdate = news.getPdate();

        String watches = news.getWatches_str();
        // A count that is empty or exactly "0" is stored as null so the row shows the publish time
        // instead; "0" becomes null, while "356" is kept as is.
        if (TextUtils.isEmpty(watches) || "0".equals(watches)) {
            viewObject.watchCount = null;
        } else {
            viewObject.watchCount = watches;
        }
        viewObject.newsSource = news.getSource();
        viewObject.avatarImgUrl = news.getAuthor_img();

        String newsType = news.getNews_type();
        // Type 5 gets a fixed badge text in white on color1, and any count from the model is
        // cleared.
        if ("5".equals(newsType)) {
            viewObject.status = "专题";
            viewObject.statusTextColor = Color.WHITE;
            viewObject.statusBgColor = ContextCompat.getColor(context, LiveRes.color.color1);
            viewObject.watchCount = null;
        } else if ("3".equals(newsType)) {
            viewObject.status = null;
            viewObject.watchCount = null;
        } else if ("7".equals(newsType)) {
            TopicNewsDataModel topic = null;
            try {
                // When parsing throws JsonSyntaxException, topic stays null, so the badge text
                // stays null and the badge is hidden at bind time even though its colours are set
                // below.
                topic = JsonUtils.fromJson(news.getNews_data(), TopicNewsDataModel.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (topic != null) {
                viewObject.status = topic.getName();
            }
            viewObject.statusTextColor = Color.WHITE;
            viewObject.statusBgColor = ContextCompat.getColor(context, LiveRes.color.color1);
            viewObject.watchCount = null;
        } else {
            // Both flags start empty, so data that is missing or can't be parsed falls through to
            // the no-badge branch.
            String isLive = "";
            String isBook = "";
            if (!TextUtils.isEmpty(news.getNews_data())) {
                try {
                    JSONObject jsonObject = new JSONObject(news.getNews_data());
                    // getString throws when a key is absent; because is_live is read first, a
                    // missing is_book leaves isLive set and isBook empty.
                    isLive = jsonObject.getString("is_live");
                    isBook = jsonObject.getString("is_book");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The flags are compared as strings: "2" gives the replay badge on color4, "1" the
            // live badge on color11, "0" the book or booked badge, and any other value no badge.
            if ("2".equals(isLive)) {
                viewObject.status = "回看";
                viewObject.statusTextColor = Color.WHITE;
                viewObject.statusBgColor = ContextCompat.getColor(context, LiveRes.color.color4);
            } else if ("0".equals(isLive)) {
                viewObject.statusTextColor = Color.WHITE;
                // Only an is_book of exactly "0" gives the book label on color4; any other value,
                // including empty, gives the booked label on color10.
                if ("0".equals(isBook)) {
                    viewObject.status = "预约";
                    viewObject.statusBgColor = ContextCompat.getColor(context, LiveRes.color.color4);
                } else {
                    viewObject.status = "已预约";
                    viewObject.statusBgColor = ContextCompat.getColor(context, LiveRes.color.color10);
                }
            } else if ("1".equals(isLive)) {
                viewObject.statusTextColor = Color.WHITE;
                viewObject.status = "直播中";
                viewObject.statusBgColor = ContextCompat.getColor(context, LiveRes.color.color11);
            } else {
                viewObject.status = null;
            }
        }
        return viewObject;
    }
}
