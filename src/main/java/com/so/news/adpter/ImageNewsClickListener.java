/*
 * Opens News_Web_Activity for a tapped image-news tile. On click it looks up the item in the
 * adapter's list by the position captured at bind time, copies each non-empty field of the
 * TopicUnitNews into a new News object, and passes that object under the "news" extra.
 */
package com.so.news.adpter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.so.news.R;
import com.so.news.activity.News_Web_Activity;
import com.so.news.model.News;
import com.so.news.model.TopicUnitNews;

class ImageNewsClickListener implements View.OnClickListener {
    final GroupImageNewsAdapter adapter;
    private int position;

    public ImageNewsClickListener(GroupImageNewsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        // The list is read at click time, so it must still be set; clear() leaves it null.
        TopicUnitNews news = adapter.news_list.get(position);
        if (news != null) {
            // Only the news_item id opens the page; clicks from other views are ignored.
            switch (view.getId()) {
                case R.id.news_item:
                    Intent intent = new Intent(adapter.activity, News_Web_Activity.class);
                    // CLEAR_TOP removes the activities above an existing News_Web_Activity in the
                    // task instead of stacking another one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    News news1 = new News();
                    // Empty fields are skipped so News keeps its own defaults for them.
                    String imgurl = news.getImgurl();
                    if (!TextUtils.isEmpty(imgurl)) {
                        news1.setI(imgurl);
                    }
                    String title = news.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        news1.setT(title);
                    }
                    String summary = news.getSummary();
                    if (!TextUtils.isEmpty(summary)) {
                        news1.setS(summary);
                    }
                    String src = news.getSrc();
                    if (!TextUtils.isEmpty(src)) {
                        news1.setF(src);
                    }
                    String pdate = news.getPdate();
                    if (!TextUtils.isEmpty(pdate)) {
                        news1.setP(pdate);
                    }
                    String newsUrl = news.getUrl();
                    if (!TextUtils.isEmpty(newsUrl)) {
                        news1.setU(newsUrl);
                    }
                    String mobileUrl = news.getM();
                    if (!TextUtils.isEmpty(mobileUrl)) {
                        news1.setM(mobileUrl);
                    }
                    intent.putExtra("news", news1);
                    adapter.activity.startActivity(intent);
                    break;
            }
        }
    }
}
