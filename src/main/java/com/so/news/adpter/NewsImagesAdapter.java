/*
 * Binds a list of News items to rows of a ListView that ends in a "load more" footer row. Each row
 * is drawn in one of three ways: a picture row with one large image, a text-only row, or the
 * footer. getItemViewType re-reads the network state and the no-images-on-mobile preference on
 * every call. That choice decides between picture and text rows, and getView sends each position
 * to the matching builder. Tapping a news row opens AtlasActivity for a result. Tapping the footer
 * after a failed load asks the OnMoreDataListener for more data.
 */
package com.so.news.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.activity.AtlasActivity;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.BaseUtil;
import com.so.news.model.News;

import java.util.ArrayList;
import java.util.List;

public class NewsImagesAdapter extends BaseAdapter {

    /**
     * Request code passed to startActivityForResult when a news row opens AtlasActivity; the
     * hosting Activity can match its result on this value.
     */
    public static final int REQUESTCODE = 9;
    List<News> news_list;
    Activity activity;
    /**
     * Recomputed by setNetState on each getItemViewType call. It is false only when the device is
     * on a mobile network and the no-image-on-mobile preference is set.
     */
    private boolean isLoadImage;
    private boolean isNetTypeMobile;
    private boolean is2G3GnoImage;
    NewsListAdapter.OnMoreDataListener mOnMoreDataListener;
    private static final int VIEW_TYPE_SIZE = 3;
    private ImageLoad imageLoad = ImageLoad.getInstence();
    String channelId;
    /**
     * Footer state read by getFooterView and the footer click: 1 means no more data, -1 means the
     * last load failed, and any other value shows the loading text and spinner.
     */
    int isMore = 0;
    /**
     * Target width-to-height ratio for the large image. At the 1080 width cap the requested height
     * is 1080 / 1.8 = 600.
     */
    private float bigImageRatio = 1.8f;

    public NewsImagesAdapter(Activity context, List<News> news_list, String channelId, int isMore,
            NewsListAdapter.OnMoreDataListener onMoreDataListener) {
        activity = context;
        this.news_list = news_list;
        this.channelId = channelId;
        this.isMore = isMore;
        mOnMoreDataListener = onMoreDataListener;
    }

    /**
     * Appends to the current list. When the adapter has no list yet, it keeps the caller's list
     * object itself, so later appends change that caller's list.
     */
    public void addData(List<News> mList) {
        if (mList != null) {
            if (news_list == null) {
                news_list = mList;
            } else {
                news_list.addAll(mList);
            }
        }
    }

    /**
     * The footer is the extra row after the last news item. The list recycles views per view type,
     * so a non-null convertView here already holds the footer's ViewHolder.
     */
    private View getFooterView(int position, View convertView) {
		MyOnClickListener mMyOnClickListener = new MyOnClickListener(position);
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.load_more_layout, null);
			vh.loading_text = (TextView) convertView.findViewById(R.id.loading_text);
            vh.bar = convertView.findViewById(R.id.loading_pb);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// The footer is redrawn from isMore every time it is bound. setMore alone therefore
		// changes nothing on screen until the list rebinds this row.
		switch(isMore){
		case 1:
			vh.loading_text.setText("没有更多数据了");
            vh.bar.setVisibility(View.GONE);
			break;
		case -1:
			vh.loading_text.setText("加载失败，点击重试");
            vh.bar.setVisibility(View.GONE);
			break;
		default:
			vh.loading_text.setText(R.string.loading);
            vh.bar.setVisibility(View.VISIBLE);
		}

		// Every footer bind installs a new listener for this position. MyOnClickListener only acts
		// on it when the clicked view's id is load_more.
		convertView.setOnClickListener(mMyOnClickListener);
    	
		return convertView;
	}
    
    /**
     * Builds a picture row. A recycled view is reused only when its holder's viewType equals the
     * requested type; otherwise the item layout is inflated again.
     */
    private View getImagesView(int position, View convertView, int type) {
        ViewHolder vh;
        if (convertView == null || convertView.getTag() == null || ((ViewHolder)convertView.getTag()).viewType != type) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.image_news_item, null);
            vh.news_list_item = convertView.findViewById(R.id.news_item_layout);
            vh.clickview = convertView.findViewById(R.id.clickview);
            vh.bigImage = (ImageView) convertView.findViewById(R.id.big_image);
            vh.title = (TextView) convertView.findViewById(R.id.news_item_title);
            vh.cmt_cnt = (TextView) convertView.findViewById(R.id.cmt_cnt);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Resets the image to the default background before loading. Without this, a recycled row
        // would show the previous item's picture until the new one arrives, or keep it if this
        // item has no image URL.
        vh.bigImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        vh.bigImage.setImageResource(R.drawable.default_img_bg9);
        
        News news = news_list.get(position);
        
        String image_url = news.getI();
        if (!TextUtils.isEmpty(image_url)) {
            // The image field may hold several URLs separated by "|"; only the first one is shown.
            String[] urls = image_url.split("\\|");
            if (urls != null && urls.length > 0) {
                String imgurl = urls[0];
                
                String newImgUrl = getMatchUrl(imgurl, 0);
                
                // The ImageView is tagged with the exact URL requested for it, and the loader is
                // given isLoadImage as computed by the last getItemViewType call.
                vh.bigImage.setTag(newImgUrl);
                imageLoad.loadBitmap(activity, newImgUrl, new ImageCallback(vh.bigImage), 0, isLoadImage);
            }
        }
        
        String title = news.getT();
        vh.title.setText(title);
        
        String cmt_cnt = news.getCmt_cnt();
        if (!TextUtils.isEmpty(cmt_cnt)) {
            vh.cmt_cnt.setVisibility(View.VISIBLE);
            vh.cmt_cnt.setText(cmt_cnt);
        } else {
            vh.cmt_cnt.setVisibility(View.GONE);
        }
        
        MyOnClickListener mMyOnClickListener = new MyOnClickListener(position);
        vh.clickview.setOnClickListener(mMyOnClickListener);

        return convertView;
    }
    
    /** 组织图集大图地址 */
    private String getMatchUrl(String url, int itemType) {
        // Returns null for an empty URL. Otherwise the size of the request is the screen width,
        // clamped below, with a height at 1.8:1, and may be narrowed by a "WxH" value after
        // "?size=".
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int ScreenWidth = AppPrefs.getScreenWidth(activity);
        // 宽度限制在 480 到 1080 之间
        ScreenWidth = ScreenWidth > 1080 ? 1080 : ScreenWidth;
        ScreenWidth = ScreenWidth < 480 ? 480 : ScreenWidth;
        int picturewidth = ScreenWidth;
        // Default box before any source size is known. For example, a 720-wide screen gives 720 by
        // 400, and a 400-wide screen is raised to 480 by 266.
        int pictureHeight = (int) (picturewidth / bigImageRatio);
        int urllen = url.length();
        
        if (url.contains("?size=")) {
            try {
                String tempSize = null;
                // Everything after the last "=" is taken as the source size, and the URL is cut to
                // end just after that "=". The size text is therefore dropped from the returned
                // URL even if parsing fails below.
                int start = url.lastIndexOf("=") + 1;
                if (start < urllen) {
                    tempSize = url.substring(start);
                    url = url.substring(0, start);
                    if (tempSize.contains("x")) {
                        String[] sizes = tempSize.split("x");
                        if (sizes != null && sizes.length >= 2) {                            
                            float srcWidth = Float.valueOf(sizes[0]);
                            float srcHeight = Float.valueOf(sizes[1]);
                            float tmpRatio = srcWidth / srcHeight;
                            // Taller sources keep the screen width but are capped at their own
                            // width: 400x300 has ratio 1.33, giving 400 by 222. Wider sources are
                            // capped at their own height: 1000x400 has ratio 2.5, giving a height
                            // of 400 and a width of 720.
                            if (tmpRatio < bigImageRatio) {
                                int srcWidthImg = (int)Math.min(srcWidth, picturewidth);
                                picturewidth = srcWidthImg;
                                pictureHeight = (int) (picturewidth / bigImageRatio);
                            } else {
                                int srcHeightImg = (int)Math.min(srcHeight, pictureHeight);
                                pictureHeight = srcHeightImg;
                                picturewidth = (int) (pictureHeight * bigImageRatio);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A malformed size such as a non-number makes Float.valueOf throw. The URL then
                // keeps its truncated form and the default width and height.
                e.printStackTrace();
            }
        }
        
        // Inserts a path segment after the first ".com/" that carries width, height and the fixed
        // value 70. For example, 400 by 222 turns ".com/" into ".com/dmfd/400_222_70/".
        if (picturewidth > 0 && url != null) {
            url = url
                    .replaceFirst(".com/", new StringBuilder(".com/dmfd/").append(picturewidth).append("_").append(pictureHeight).append("_")
                            .append(70).append("/").toString());
        }
        return url;
    }

    /** 无图模式下的新闻条目 */
    private View getNoImageItemWithChannel(int position, View convertView, ViewGroup parent, int type)
    {
        // Unlike getImagesView, this builder stores the type in the holder. That lets a later bind
        // of the same type reuse the view, while a holder built elsewhere without a viewType is
        // rejected.
        ViewHolder vh;
        if (convertView == null || convertView.getTag() == null || ((ViewHolder)convertView.getTag()).viewType != type) {
        	vh = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.news_list_item_text, null);
            vh.viewType = type;
        	vh.news_list_item = convertView.findViewById(R.id.news_item_layout);
            vh.title = (TextView) convertView.findViewById(R.id.news_item_title);
            vh.news_source = (TextView) convertView.findViewById(R.id.news_source);
            vh.cmt_cnt = (TextView) convertView.findViewById(R.id.cmt_cnt);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Shared filling of title, source, comment count, read state and click handling for text
        // rows.
        setBasicData(position, convertView, parent, vh);

        return convertView;

    }

    /** 设置基本数据 */
    private void setBasicData(int position, View convertView, ViewGroup parent, ViewHolder vh)
    {
        // Takes the item at the row's position; the caller must pass a position below
        // news_list.size(), which rules out the footer row.
        News news = news_list.get(position);
        String title = news.getT();
                
        /*若是多图新闻则在标题前加一个“多图“标识*/
        if ("1".equals(news.getMuti_img())) {
        	// The prefix "muti_img" is exactly 8 characters, so the span over 0..8 replaces that
        	// text with the tag drawable. Changing the prefix means changing the span end to
        	// match.
        	vh.title.setText("muti_img " + title);
        	CharSequence titleChar = vh.title.getText().subSequence(0, vh.title.getText().length());
            SpannableStringBuilder mBuilder = new SpannableStringBuilder(titleChar);  
            Drawable drawable = activity.getResources().getDrawable(R.drawable.tag);  
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);  
            mBuilder.setSpan(span, 0, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            vh.title.setText(mBuilder);
		}else{
			vh.title.setText(title);
		}  

        String news_source = news.getF();
        if (!TextUtils.isEmpty(news_source)) {
            vh.news_source.setVisibility(View.VISIBLE);
            vh.news_source.setText(news_source);
        } else {
            vh.news_source.setVisibility(View.GONE);
        }

        String cmt_cnt = news.getCmt_cnt();
        if (!TextUtils.isEmpty(cmt_cnt)) {
            vh.cmt_cnt.setVisibility(View.VISIBLE);
            vh.cmt_cnt.setText(cmt_cnt);
        } else {
            vh.cmt_cnt.setVisibility(View.GONE);
        }
        
        // The title's selected state follows the read flag: any non-zero readType selects it.
        // MyOnClickListener sets readType to 1 when a row is opened.
        int readType = news.getReadType();
        if(readType == 0){
            vh.title.setSelected(false);
        }else{
            vh.title.setSelected(true);
        }
        
        // The click target is the whole item layout here, while picture rows attach the listener
        // to their clickview.
        MyOnClickListener mMyOnClickListener = new MyOnClickListener(position);
        vh.news_list_item.setOnClickListener(mMyOnClickListener);
    }

    /**
     * Adds one row for the footer, so 10 news items give 11 rows. An empty or null list gives 0
     * rows and no footer.
     */
    public int getCount() {
        return (news_list != null && news_list.size() > 0) ? news_list.size()+1 : 0;
    }

    public News getFirstItem() {
        return (news_list != null && news_list.size() > 0) ? news_list.get(0) : null;
    }

    /**
     * Returns the first index whose item URL equals the given URL exactly, skipping null items, or
     * -1 when there is no match or the URL is empty.
     */
    public int getIndexByUrl(String url) {
        if (!TextUtils.isEmpty(url)){
            if (news_list != null && news_list.size() > 0) {
                for (int i = 0; i < news_list.size(); i++) {
                    News temp_news = news_list.get(i);
                    if (temp_news != null && url.equals(temp_news.getU())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public Object getItem(int position) {
        return news_list.get(position);
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_SIZE;
    }

    // 0：无图条目  1：图集条目  2：底部加载更多
    @Override
    public int getItemViewType(int position) {
        // Refreshes isLoadImage before deciding the type, so a change in network or preference
        // takes effect on the next bind.
        setNetState(activity);
        
        int result = 1;
        // The position just past the last news item is the footer.
        if (position == news_list.size()) {//添加底部footer
            result = 2;
        }else{
            result = 1;
        }   
        
        // With images disabled, every news row falls back to the text-only type 0, and the footer
        // stays type 2.
        if (!isLoadImage && result != 2) {
            result = 0;
        }

        return result;
    }

    public News getLastItem() {
        if (news_list != null && news_list.size() > 0) {
            int index = news_list.size();
            return news_list.get(index-1);
        }
        return null;
    }

    public List<News> getNews_list() {
        return news_list;
    }

    /**
     * Estimates how many entries of temp_list are new. Duplicates are counted per pair of equal
     * URLs. For example, 5 incoming items, 2 of which already exist once each, give 3. A null list
     * gives -1, which is then raised to 0.
     */
    public int getUpdateCount(List<News> temp_list){
        int result = -1;
        if (temp_list != null) {
            int data_length = temp_list.size();

            if (getCount() == 0) {
                result = data_length;
            } else {
                int duplicate_count = 0;
                for (News temp_news : temp_list) {
                    for (News news : news_list) {
                        String thisUrl = news.getU();
                        String url = temp_news.getU();
                        // Existing items with an empty URL never count as duplicates; an incoming
                        // item that matches two existing entries is counted twice.
                        if(!TextUtils.isEmpty(thisUrl) && thisUrl.equals(url)) duplicate_count++;
                    }
                }
                result = data_length - duplicate_count;
            }
        }
        // Results below zero are clamped to 0, including when duplicates outnumber the incoming
        // items.
        if (result < 0) result = 0;
        return result;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Binding the last row, which is the footer, triggers onMore. Scrolling the footer into
        // view therefore requests the next page every time it is bound.
        if (position == getCount() - 1 && null != mOnMoreDataListener) {
            mOnMoreDataListener.onMore();
        }
        int type = getItemViewType(position);

        View view = null;
        switch (type) {
        case 0:
            view = getNoImageItemWithChannel(position, convertView, parent, type);
            break;
        case 1:
        	view = getImagesView(position, convertView, type);
            break;
        case 2:
            view = getFooterView(position, convertView);
            break;
        default:
            view = getNoImageItemWithChannel(position, convertView, parent, type);
            break;
        }

        return view;
    }

    /**
     * Removes every item whose URL contains the given text as a substring, not only exact matches.
     */
    public void removePushUrl(String url){
        if (!TextUtils.isEmpty(url) && news_list != null && news_list.size() > 0) {
            int count = news_list.size();
            List<Integer> mRemoveIndexArray = new ArrayList<Integer>();
            for (int i = 0; i < count; i++) {
                News mTempNews = news_list.get(i);
                String item_url = mTempNews.getU();
                // Indices are collected first and removed afterwards, because removing inside this
                // loop would shift later items and leave count larger than the list.
                if (item_url != null && item_url.contains(url)) {
                    mRemoveIndexArray.add(i);
                }
            }
            if (mRemoveIndexArray != null && mRemoveIndexArray.size() > 0) {
                // 从后往前删除，避免下标错位
                for (int j = mRemoveIndexArray.size() - 1; j >= 0; j--) {
                    // The cast to int selects List.remove(int index); passing the Integer itself
                    // would call remove(Object) and look for an equal element instead.
                    news_list.remove((int) mRemoveIndexArray.get(j));
                }
            }
        }
    }
    
    /**
     * Ignores a null item and any index outside 0..size-1 rather than throwing.
     */
    public void replaceItem(News mTempNews, int index){
        if (mTempNews != null && news_list != null && news_list.size()>index && index >= 0) {
            news_list.set(index, mTempNews);
        }
    }

    /**
     * Prepends: the new items come first, followed by the old ones. The caller's list becomes the
     * adapter's list and is changed in place.
     */
    public void setData(List<News> mList) {
        if (mList != null) {
            if (news_list == null) {
                news_list = mList;
            } else {
                mList.addAll(news_list);
                news_list = mList;
            }
        }
    }

    public void setMore(int more){
        isMore = more;
    }

    public void setNews_list(List<News> news_list)
    {
        this.news_list = news_list;
    }
    
    /**
     * Reads the current connection type and the no-image-on-mobile preference. isLoadImage is true
     * on non-mobile networks, or on mobile when the preference is off.
     */
    private void setNetState(Activity activity){
        isNetTypeMobile = NewsUtils.isMobileNetwork((Context)activity);
        is2G3GnoImage = AppPrefs.isNoImageOnMobile(activity);
        isLoadImage = (!isNetTypeMobile || !is2G3GnoImage);
    }

    /**
     * Finds the item by id and replaces it. The loop does not stop early, so if ids repeat, the
     * last match is the one replaced.
     */
    public void updateData(News news){
        if (news_list != null && news_list.size() > 0 && null != news ) {
            int index = -1;
            int count = news_list.size();
            for (int position = 0; position < count; position++) {
                String id = news_list.get(position).getId();
                if (id != null && id.equals(news.getId())) {
                    index = position;
                }
            }
            if (index >= 0) {
                news_list.set(index, news);
            }
        }
    }
    
    /**
     * After clearing, getCount is 0, but getItemViewType and getItem would fail on the null list
     * if called.
     */
    public void clear(){
        news_list = null;
    }

    /**
     * Holds the views of one row, whichever of the three layouts it came from; only the fields
     * that layout fills are non-null.
     */
    static class ViewHolder {
        View news_list_item;
        View clickview;
        ImageView smallImage;
        ImageView bigImage;
        TextView ding_cnt;
        TextView cai_cnt;
        TextView summary;
        TextView title;
        TextView news_source;
        TextView cmt_cnt;
        TextView loading_text;
        View gif_sign;
        View more;
        View cmt_cnt_view;
        View ding_view;
        View cai_view;
        /**
         * The view type the holder was inflated for, compared by the row builders before reusing a
         * recycled view.
         */
        int viewType;
        View bar;
    }
    
    /**
     * Remembers the adapter position at bind time. It reads news_list when clicked, so the list
     * must still hold that position by then.
     */
    class MyOnClickListener implements View.OnClickListener{

    	private int position;
    	
		public MyOnClickListener(int pos){
			this.position = pos;
		}
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			
			News news = null;
			// Only non-footer clicks fetch an item; the footer's position equals the list size and
			// would be out of range.
			if (id != R.id.load_more) {
				news = news_list.get(position);
			}

			if(id == R.id.load_more){
                TextView text = (TextView) v.findViewById(R.id.loading_text);
                View progressBar = v.findViewById(R.id.loading_pb);
                // A retry happens only after a failure (isMore == -1) with the spinner hidden, so
                // repeated taps during a load do not call onMore again.
                if (progressBar != null && text != null && isMore == -1 && progressBar.getVisibility() == View.GONE
                        && mOnMoreDataListener != null) {
                    mOnMoreDataListener.onMore();
                    text.setText(R.string.loading);
                    progressBar.setVisibility(View.VISIBLE);
                }
			}else if (news != null) {
				BaseUtil.umengEventAnalytic(activity, "atlas_channel_onClick");
                Intent intent = new Intent(activity, AtlasActivity.class);
                intent.putExtra("from", channelId);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Marks the item as read on the shared object before it is sent. The title shows
                // as selected the next time its row is bound.
                news.setReadType(1);
                intent.putExtra("news", news);
                activity.startActivityForResult(intent, REQUESTCODE);
			}
			
		}
    	
    }
}
