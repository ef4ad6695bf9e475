/*
 * Binds a list of saved news items to reusable list rows and tracks a multi-selection of them,
 * keyed by each item's URL string. getView fills a recycled row from a News object and picks image
 * slots and sizes. It also wires per-row click, long-press and checkbox listeners that all write
 * into the shared checkedSet. Each change to checkedSet is reported through OnEditListener as a
 * pair of total and checked counts. Outside manage mode, a tap opens a detail activity chosen from
 * the item's fields. A long press always toggles selection and, when not yet managing, asks the
 * hosting FavorActivity to start its entry animation.
 */
package com.so.news.adpter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.utils.Constants;
import com.so.news.activity.AtlasActivity;
import com.so.news.activity.FavorActivity;
import com.so.news.activity.Joke_Web_Activity;
import com.so.news.activity.News_Web_Activity;
import com.so.news.activity.SpecificTopicWebActivity;
import com.so.news.activity.Web_Activity;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.activity.DailyDetailActivity;
import com.so.news.model.News;

import java.util.ArrayList;
import java.util.HashSet;

public class FavorListAdapter extends BaseAdapter {

    /**
     * Hosting activity, used for inflating rows, reading preferences and resources, and launching
     * detail screens; the long-press path also casts it to FavorActivity.
     */
    Activity activity;
    /**
     * Backing list; the constructor keeps the caller's reference, so addData appends into that
     * same list object.
     */
    ArrayList<News> news_list;
    /**
     * URLs (News.getU) of selected items; items sharing a URL count as one entry, so its size can
     * be below getCount even when every row is selected.
     */
    HashSet<String> checkedSet = new HashSet<String>();
    private ImageLoad imageLoad = null;
    /**
     * While true, every row bound by getView plays the check-in or check-out animation on its
     * checkbox, so callers switch it on for one refresh and back off.
     */
    private boolean isStartAnim;
    /**
     * Manage (multi-select) mode: shows checkboxes and makes a tap toggle selection instead of
     * opening the item.
     */
    boolean isManage;
    OnEditListener mOnEditListener;

    /**
     * Caches a row's child views in the row's tag so a recycled row skips findViewById.
     */
    static class ViewHolder {
        View news_list_item;
        TextView title;
        TextView news_source;
        TextView local;
        TextView time;
        ImageView image0;
        ImageView image1;
        ImageView image2;
        ImageView image3;
        ImageView label;
        CheckBox checkBox;
    }

    public FavorListAdapter(Activity activity, ArrayList<News> news_list) {
        this.imageLoad = ImageLoad.getInstence();
        this.activity = activity;
        this.news_list = news_list;
    }

    /**
     * Builds a thumbnail URL for a quarter-width image. It clamps the screen width to 480..720,
     * divides by 4 and takes height as width/1.35 truncated. It then inserts a "dmfd/w_h_70/"
     * segment after the first ".com/" match. Example: a 1080px screen clamps to 720, giving 180
     * wide and 133 high, so "x.com/a.jpg" becomes "x.com/dmfd/180_133_70/a.jpg". A null url is
     * returned unchanged.
     */
    private String getMatchUrl(String url) {
        int mBitWidth = AppPrefs.getScreenWidth(activity);
        if (720 < mBitWidth) {
            mBitWidth = 720;
        }
        if (480 > mBitWidth) {
            mBitWidth = 480;
        }
        mBitWidth = mBitWidth / 4;
        int mBitHeight = (int) (mBitWidth / 1.35);
        return (mBitWidth > 0 && url != null) ? url.replaceFirst(".com/", ".com/dmfd/" + mBitWidth + "_" + mBitHeight + "_70/") : url;
    }

    /**
     * Same rewrite as getMatchUrl but sized for a third of the width, used when a row shows two
     * images. Example: a 400px screen clamps to 480, giving 160 wide and 118 high (160/1.35 is
     * 118.5, truncated).
     */
    private String getTwoMatchUrl(String url) {
        int mBitWidth = AppPrefs.getScreenWidth(activity);
        if (720 < mBitWidth) {
            mBitWidth = 720;
        }
        if (480 > mBitWidth) {
            mBitWidth = 480;
        }
        mBitWidth = mBitWidth / 3;
        int mBitHeight = (int) (mBitWidth / 1.35);
        return (mBitWidth > 0 && url != null) ? url.replaceFirst(".com/", ".com/dmfd/" + mBitWidth + "_" + mBitHeight + "_70/") : url;
    }

    /**
     * Adds every item's URL, then reports once; rows only show the new state after the caller
     * refreshes the list.
     */
    private void selectAll() {
        if (news_list != null) {
            for (News news : news_list) {
                checkedSet.add(news.getU());
            }
            if (mOnEditListener != null) {
                mOnEditListener.checkChanged(getCount(), checkedSet.size());
            }
        }
    }

    /**
     * Does not call notifyDataSetChanged; the caller must refresh the list after appending.
     */
    public void addData(ArrayList<News> tmpList) {
        if (news_list == null) {
            news_list = tmpList;
        } else {
            news_list.addAll(tmpList);
        }
    }

    public void clearCheckedSet() {
        checkedSet.clear();
        if (mOnEditListener != null) {
            mOnEditListener.checkChanged(getCount(), checkedSet.size());
        }
    }

    @Override
    public int getCount() {
        return news_list != null ? news_list.size() : 0;
    }

    public ArrayList<News> getFavorList() {
        return this.news_list;
    }

    @Override
    public Object getItem(int position) {
        return news_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row. It must reset every view it may have changed, because a recycled convertView
     * still carries the previous row's text, images, tags, visibility, padding and checkbox state.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.news_list_item, null);
            holder.news_list_item = convertView.findViewById(R.id.news_list_item);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.news_source = (TextView) convertView.findViewById(R.id.news_source);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.local = (TextView) convertView.findViewById(R.id.local);
            holder.image0 = (ImageView) convertView.findViewById(R.id.tab_list_news_image0);
            holder.image1 = (ImageView) convertView.findViewById(R.id.tab_list_news_image1);
            holder.image2 = (ImageView) convertView.findViewById(R.id.tab_list_news_image2);
            holder.image3 = (ImageView) convertView.findViewById(R.id.tab_list_news_image3);
            holder.label = (ImageView) convertView.findViewById(R.id.label);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final News news = news_list.get(position);
        String topic = news.getLocal();

        // A literal "null" string is treated like a missing location and hides the view.
        if (TextUtils.isEmpty(topic) || "null".equals(topic)) {
            holder.local.setText(null);
            holder.local.setVisibility(View.GONE);
        } else {
            holder.local.setText(topic);
            holder.local.setVisibility(View.VISIBLE);
        }

        String author = news.getA();
        if ("g".equals(author)) {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setBackgroundResource(R.drawable.item_news_gao);
        } else if ("l".equals(author)) {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setBackgroundResource(R.drawable.item_news_liang);
        } else {
            holder.label.setVisibility(View.GONE);
        }

        String title = news.getT();
        holder.title.setText(title);
        // The three badge blocks each rebuild the title from the plain title plus a placeholder
        // word, so only the last badge that applies is shown. Each ImageSpan covers exactly the
        // placeholder word ("topic" is 5 chars, "ori" 3, "muti_img" 8), so the icon replaces the
        // word while the following space stays.
        if ("1".equals(news.getTopic())) {
            holder.title.setText("topic " + title);
            CharSequence charSequence = holder.title.getText();
            SpannableStringBuilder style = new SpannableStringBuilder(charSequence);
            Drawable drawable = activity.getResources().getDrawable(R.drawable.topic);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            style.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.title.setText(style);
        }
        if ("1".equals(news.getOri())) {
            holder.title.setText("ori " + title);
            CharSequence charSequence = holder.title.getText();
            SpannableStringBuilder style = new SpannableStringBuilder(charSequence);
            Drawable drawable = activity.getResources().getDrawable(R.drawable.ori);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            style.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.title.setText(style);
        }
        if ("1".equals(news.getMuti_img())) {
            holder.title.setText("muti_img " + title);
            CharSequence charSequence = holder.title.getText();
            SpannableStringBuilder style = new SpannableStringBuilder(charSequence);
            Drawable drawable = activity.getResources().getDrawable(R.drawable.cat_rhsl_icon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            style.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.title.setText(style);
        }

        String source = news.getF();
        holder.news_source.setText(source);

        String publishDateString = news.getP();
        holder.time.setText(NewsUtils.formatPublishDate(publishDateString));

        holder.image0.setVisibility(View.GONE);
        holder.image1.setVisibility(View.GONE);
        holder.image2.setVisibility(View.GONE);
        holder.image3.setVisibility(View.GONE);

        // Clears the URL tags so a recycled row does not keep a previous row's image URL on an
        // ImageView.
        holder.image0.setTag(null);
        holder.image1.setTag(null);
        holder.image2.setTag(null);
        holder.image3.setTag(null);

        holder.image0.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.image0.setImageResource(R.drawable.pic_defualt);
        holder.image1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.image1.setImageResource(R.drawable.pic_defualt);
        holder.image2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.image2.setImageResource(R.drawable.pic_defualt);
        holder.image3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.image3.setImageResource(R.drawable.pic_defualt);

        // Images load when the network is unavailable, or when it is available and no-picture mode
        // is off; otherwise imageUrl is nulled and every image slot stays hidden.
        boolean isload = true;
        if (NewsUtils.isNetworkAvailable(activity)) {
            isload = !AppPrefs.isNoPicMode(activity);
        }
        String imageUrl = news.getI();
        if (!isload) {
            imageUrl = null;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            // A URL without "|" is a single image shown in image0 at quarter-width size.
            if (!imageUrl.contains("|")) {
                imageUrl = getMatchUrl(imageUrl);
                holder.image0.setTag(imageUrl);
                holder.image0.setVisibility(View.VISIBLE);
                imageLoad.loadBitmap(activity, imageUrl, new ImageCallback(holder.image0), 1, isload);
            } else {
                // Several URLs are "|"-separated. Java's split drops trailing empty pieces, so
                // "a|" yields one piece and a string of only separators yields none; the length
                // guard covers that.
                String[] image0 = imageUrl.split("\\|");
                if (image0 != null && image0.length > 0) {
                    switch (image0.length) {
                        // A single piece is loaded as is, without the size rewrite.
                        case 1:
                            String url0 = image0[0];
                            holder.image0.setTag(url0);
                            holder.image0.setVisibility(View.VISIBLE);
                            imageLoad.loadBitmap(activity, url0, new ImageCallback(holder.image0), 1, isload);
                            break;
                        // Two pieces use the wider one-third size: the first URL goes to image1
                        // and the second to image2. Example: "a|b" shows a in image1 and b in
                        // image2.
                        case 2:
                            String url1 = getTwoMatchUrl(image0[1]);
                            String url2 = getTwoMatchUrl(image0[0]);
                            holder.image1.setTag(url2);
                            holder.image2.setTag(url1);
                            holder.image1.setVisibility(View.VISIBLE);
                            holder.image2.setVisibility(View.VISIBLE);
                            imageLoad.loadBitmap(activity, url1, new ImageCallback(holder.image2), 1, isload);
                            imageLoad.loadBitmap(activity, url2, new ImageCallback(holder.image1), 1, isload);
                            break;
                        // Three pieces use quarter-width size and fill image1, image2 and image3
                        // in order; more than three pieces show no image at all.
                        case 3:
                            String url3 = getMatchUrl(image0[2]);
                            holder.image3.setTag(url3);
                            holder.image3.setVisibility(View.VISIBLE);
                            imageLoad.loadBitmap(activity, url3, new ImageCallback(holder.image3), 1, isload);

                            String url4 = getMatchUrl(image0[1]);
                            String url5 = getMatchUrl(image0[0]);
                            holder.image1.setTag(url5);
                            holder.image2.setTag(url4);
                            holder.image1.setVisibility(View.VISIBLE);
                            holder.image2.setVisibility(View.VISIBLE);
                            imageLoad.loadBitmap(activity, url4, new ImageCallback(holder.image2), 1, isload);
                            imageLoad.loadBitmap(activity, url5, new ImageCallback(holder.image1), 1, isload);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // The title is marked selected when readType is nonzero, and unselected when it is 0.
        if (news.getReadType() == 0) {
            holder.title.setSelected(false);
        } else {
            holder.title.setSelected(true);
        }

        // New listeners capture this bind's position, replacing those left on a recycled row.
        holder.news_list_item.setOnClickListener(new MyOnClickListener(this, position));
        holder.news_list_item.setOnLongClickListener(new MyLongClickListener(this, position));

        // The listener is replaced before setChecked below. The old listener would otherwise fire
        // for the previous row's item when the recycled checkbox changes state. With the new
        // listener, setChecked writes back the state the set already holds, so only the count
        // callback fires.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedSet.add(news.getU());
                } else {
                    checkedSet.remove(news.getU());
                }
                if (mOnEditListener != null) {
                    mOnEditListener.checkChanged(getCount(), checkedSet.size());
                }
            }
        });

        // Checked state is restored from checkedSet only in manage mode; hidden checkboxes may
        // keep a stale checked state.
        if (isManage) {
            holder.checkBox.setVisibility(View.VISIBLE);
            if (isStartAnim) {
                holder.checkBox.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.check_in));
            }
            if (isContain(news.getU())) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
            if (isStartAnim) {
                holder.checkBox.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.check_out));
            }
        }

        int start = convertView.getPaddingLeft();
        int end = convertView.getPaddingRight();
        int vertical = convertView.getPaddingBottom();
        // The first row gets triple top padding. Other rows reset top to the bottom padding,
        // undoing that if their recycled view last showed position 0.
        if (position == 0) {
            convertView.setPadding(start, vertical * 3, end, vertical);
        } else {
            convertView.setPadding(start, vertical, end, vertical);
        }
        return convertView;
    }

    /**
     * Membership test by URL, so any items sharing a URL are selected or cleared together.
     */
    public boolean isContain(String url) {
        return checkedSet.contains(url);
    }

    public boolean isManage() {
        return isManage;
    }

    /**
     * Replaces the list reference without clearing checkedSet or refreshing; stale URLs stay
     * counted until clearCheckedSet.
     */
    public void setData(ArrayList<News> news_list) {
        this.news_list = news_list;
    }

    public void setManage(boolean isManage) {
        this.isManage = isManage;
    }

    public void setOnEditListener(OnEditListener mOnEditListener) {
        this.mOnEditListener = mOnEditListener;
    }

    public void setStartAnim(boolean isStartAnim) {
        this.isStartAnim = isStartAnim;
    }

    /**
     * 多选全选 非全选
     */
    public void switchEdit() {
        if (checkedSet.size() < getCount()) {
            selectAll();
        } else {
            clearCheckedSet();
        }
    }

    /**
     * 长按-进行选择
     */
    static class MyLongClickListener implements View.OnLongClickListener {
        private int position;
        final FavorListAdapter adapter;

        public MyLongClickListener(FavorListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {

            // The cast needs the hosting activity to be a FavorActivity; it runs outside the try
            // block, so another activity type would throw from here.
            if (!adapter.isManage) {
                if (adapter.activity != null) {
                    ((FavorActivity) adapter.activity).startInAnim();
                }
            }

            // The position was captured at bind time; if the list shrank since, get throws and the
            // exception is only logged.
            try {
                News news = adapter.news_list.get(position);
                String url = news.getU();
                if (!adapter.isContain(url)) {
                    adapter.checkedSet.add(url);
                } else {
                    adapter.checkedSet.remove(url);
                }
                if (adapter.mOnEditListener != null) {
                    adapter.mOnEditListener.checkChanged(adapter.getCount(), adapter.checkedSet.size());
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    /**
     * 点击响应事件
     */
    static class MyOnClickListener implements View.OnClickListener {
        private int position;
        final FavorListAdapter adapter;

        public MyOnClickListener(FavorListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only the row's root view is handled; it is the view the listener is attached to in
            // getView.
            switch (v.getId()) {
                case R.id.news_list_item:
                    try {

                        News news = adapter.news_list.get(position);

                        if (adapter.isManage) {
                            String url = news.getU();
                            if (!adapter.isContain(url)) {
                                adapter.checkedSet.add(url);
                            } else {
                                adapter.checkedSet.remove(url);
                            }
                            if (adapter.mOnEditListener != null) {
                                adapter.mOnEditListener.checkChanged(adapter.getCount(), adapter.checkedSet.size());
                            }
                            adapter.notifyDataSetChanged();
                            return;
                        }

                        Intent intent = null;
                        String ismuti = news.getMuti_img();
                        int contentType = news.getN_t();

                        // Checks run in priority order: multi-image opens the atlas, content type
                        // 6 the joke page, and daily items the daily detail with converted info.
                        // Content type 32 opens a plain web page with title and URL. URLs
                        // containing TOPIC_HOST open the topic page, and anything else opens the
                        // news web page. Example: an item with muti_img "1" and type 32 opens the
                        // atlas.
                        if ("1".equals(ismuti)) {
                            intent = new Intent(adapter.activity, AtlasActivity.class);
                            intent.putExtra("news", news);
                        } else if (contentType == 6) {
                            intent = new Intent(adapter.activity, Joke_Web_Activity.class);
                            intent.putExtra("news", news);
                        } else if (news.isDailyInfo()) {
                            intent = new Intent(adapter.activity, DailyDetailActivity.class);
                            intent.putExtra("Info", BaseUtil.getInfoFromNews(news));
                        } else if (contentType == 32) {
                            intent = new Intent(adapter.activity, Web_Activity.class);
                            intent.putExtra("title", news.getT());
                            intent.putExtra("url", news.getU());
                        } else if (!TextUtils.isEmpty(news.getU()) && news.getU().contains(Constants.TOPIC_HOST)) {
                            intent = new Intent(adapter.activity, SpecificTopicWebActivity.class);
                            intent.putExtra("news", news);
                        } else {
                            intent = new Intent(adapter.activity, News_Web_Activity.class);
                            intent.putExtra("news", news);
                        }

                        // Every target receives "from" set to "shoucang"; CLEAR_TOP reuses an
                        // existing instance of the target activity on the task stack instead of
                        // stacking another.
                        intent.putExtra("from", "shoucang");
                        intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                        adapter.activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 多选回调
     */
    public interface OnEditListener {

        void checkChanged(int totalCount, int checkCount);

    }

}
