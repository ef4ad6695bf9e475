package common.utils;

import android.content.Context;
import android.os.Bundle;

import com.bravero.router.Router;

import common.utils.model.NewsItemModel;

/**
 * Opens the detail page of a news item of a list or a link.
 */
public class LinkRouter {

    private LinkRouter() {
    }

    /**
     * from names the place the item was opened from (null or "" for none); the detail page does
     * not take it.
     */
    public static void open(Context context, NewsItemModel model, String from) {
        if (model == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("GID", model.getNid());
        bundle.putString("ZM", model.getZm());
        int type = 0;
        try {
            type = Integer.parseInt(model.getNews_type());
        } catch (NumberFormatException e) {
            // not a number: the default type
        }
        bundle.putInt("TYPE", type);
        bundle.putString("pic", model.getAlbum_pic());
        bundle.putString("title", model.getTitle());
        bundle.putString("open_url", "");
        bundle.putBoolean("is_preView", false);
        Router.startActivity(context, "info", "news_detail", bundle);
    }

    public static void openNews(Context context, NewsItemModel model, String from) {
        open(context, model, from);
    }
}
