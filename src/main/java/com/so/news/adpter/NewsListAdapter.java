/*
 * Binds a list of News items to an Android list that pins date header rows, and picks one of five
 * row layouts for each item. Whenever the data changes, reSetData rebuilds news_list with a
 * synthetic "time" entry before each run of items that share a formatted date, and records those
 * indices in sectionPositions for the pinned-section callbacks. getView asks getItemViewType for a
 * layout. That method rechecks the network and the no-image setting on every call. A matching
 * builder then inflates or reuses a row and fills it, mostly through setBasicData.
 * MyOnClickListener opens the detail screen on a row tap, and runs a dislike popup that animates
 * the row away, removes it and reports it.
 */
package com.so.news.adpter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.utils.Constants;
import com.so.news.activity.AtlasActivity;
import com.so.news.activity.News_Web_Activity;
import com.so.news.activity.SpecificTopicWebActivity;
import com.so.news.db.NewsDao;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.AppUtil;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.activity.DailyDetailActivity;
import com.so.news.model.Channel;
import com.so.news.model.News;
import com.so.news.prefs.AppPrefs;
import com.so.news.task.Dislike_Task;
import com.so.news.util.NewsUtils;
import com.so.news.widget.PinnedSectionPullRefreshListView.PinnedSectionListAdapter;
import com.so.news.widget.Pull_Refresh_ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Positions in this adapter count header rows as well as real news, so any index given to getItem,
 * replaceItem or getIndexByUrl, or returned by them, refers to the rebuilt list.
 */
public class NewsListAdapter extends BaseAdapter implements PinnedSectionListAdapter {
	/**
	 * View type returned for header rows; isItemViewTypePinned and getView test the literal 3, so
	 * the two must stay equal.
	 */
	private final int SECTION = 3;
    List<News> news_list;
    /**
     * Placeholder decoded once in the constructor and shown in each image slot until the loader's
     * callback replaces it.
     */
    private Bitmap loadingImage;
    private ImageLoad imageLoad;
    private OnMoreDataListener mOnMoreDataListener;
    /**
     * Refreshed by setNetState on every getItemViewType call; isLoadImage is true off mobile data,
     * or on mobile data when the no-image setting is off.
     */
    private boolean isNetTypeMobile;
    private boolean is2G3GnoImage;
    private boolean isLoadImage;
    Activity activity;
    /**
     * Ascending indices of header rows in news_list, appended in order by reSetData; both section
     * lookups rely on that order.
     */
    private ArrayList<Integer> sectionPositions;
    /**
     * Read once when the adapter is created, and sent as the "from" extra when an image-set row is
     * opened.
     */
    Channel channel = NewsUtils.getCurrentChannel();


    /**
     * Called from getView whenever the last row is bound, so the caller can start loading more
     * items.
     */
    public interface OnMoreDataListener {
        void onMore();
    }

    /**
     * The given list is not kept as the data: reSetData builds a fresh list with header rows, and
     * news_list points to that list afterwards.
     */
    public NewsListAdapter(Activity activity, List<News> news_list,
                           OnMoreDataListener mOnMoreDataListener) {
    	imageLoad = ImageLoad.getInstence();
    	// Must exist before reSetData runs, because that method clears it first.
    	sectionPositions = new ArrayList<Integer>();
        this.activity = activity;
        this.news_list = news_list;
        this.mOnMoreDataListener = mOnMoreDataListener;
        reSetData();
        loadingImage = BitmapFactory.decodeResource(activity.getResources(), R.drawable.news_load_img);
    }

    /**
     * Rewrites an image URL so the server is asked for a thumbnail a quarter of the clamped screen
     * width. Width is clamped to 480..1080: a 720 px screen gives w = 180 and h = (int)(180 /
     * 1.35) = 133, so the first ".com/" match becomes ".com/dmfd/180_133_70/"; a 1440 px screen is
     * clamped to 1080, giving 270_200. A null input returns null.
     */
    private String getMatchUrl(String s) {
    	int maxDeviceWidth = 1080;
    	int minWidth = 480;
    	int displayWidth = AppPrefs.getScreenWidth(activity);
    	int deviceWidth = displayWidth>maxDeviceWidth? maxDeviceWidth:displayWidth;
    	int targetWidth = deviceWidth<minWidth?minWidth:deviceWidth;
    	int w = targetWidth/4;
    	int h = (int)(w/1.35);
    	if(w<=0){
    		return s;
    	}
    	
    	String newStr = null;
		if(s!=null){
			newStr = s.replaceFirst(".com/", ".com/dmfd/"+w+"_"+h+"_70/");
		}
    	return newStr;
    }
    
    /**
     * Row for items with no image, and for any item when images are turned off. A recycled view is
     * reused only if its holder was built for the same viewType; otherwise a fresh layout is
     * inflated and its holder stored as the tag.
     */
    private View getNoImageItem(int position, View convertView, ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        if (convertView != null && convertView.getTag() != null && ((ViewHolder) convertView.getTag()).viewType == viewType) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.news_non_image_item, null);
            holder.viewType = viewType;

            holder.title = (TextView) convertView.findViewById(R.id.news_non_image_title);
            holder.news_source = (TextView) convertView.findViewById(R.id.news_non_image_source);
            holder.cmt_cnt = (TextView) convertView.findViewById(R.id.news_non_image_local2);
            holder.time = (TextView) convertView.findViewById(R.id.news_non_image_time);
            holder.local = (TextView) convertView.findViewById(R.id.news_non_image_local);
            holder.label = (ImageView) convertView.findViewById(R.id.news_lable);
            holder.dislike = (ImageButton) convertView.findViewById(R.id.news_item_dislike);
            convertView.setTag(holder);
        }

        setBasicData(position, convertView, parent, holder);
        return convertView;

    }

    /**
     * Row with a single thumbnail; only the first of the "|"-separated URLs is used, even when the
     * item lists two.
     */
    private View getOneImageItem(int position, View convertView, ViewGroup parent,
                                  int viewType) {
        ViewHolder holder = null;
        if (convertView != null && convertView.getTag() != null && ((ViewHolder) convertView.getTag()).viewType == viewType) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.news_one_image_item, null);
            holder.viewType = viewType;
            holder.title = (TextView) convertView.findViewById(R.id.news_non_image_title);
            holder.image0 = (ImageView) convertView.findViewById(R.id.news_image_0);
            holder.news_source = (TextView) convertView.findViewById(R.id.news_non_image_source);
            holder.cmt_cnt = (TextView) convertView.findViewById(R.id.news_non_image_local2);
            holder.time = (TextView) convertView.findViewById(R.id.news_non_image_time);
            holder.local = (TextView) convertView.findViewById(R.id.news_non_image_local);
            holder.label = (ImageView) convertView.findViewById(R.id.news_lable);
            holder.dislike = (ImageButton) convertView.findViewById(R.id.news_item_dislike);
            convertView.setTag(holder);
        }
        // Reset to the placeholder before loading, so a recycled row does not keep the previous
        // item's picture while the new one arrives.
        holder.image0.setScaleType(ScaleType.CENTER_INSIDE);
        holder.image0.setImageBitmap(loadingImage);

        String imageUrl = news_list.get(position).getI();
        if (!TextUtils.isEmpty(imageUrl)) {
            // split takes a regex, hence the escaped pipe; "a|b" yields two URLs.
            String[] urls = imageUrl.split("\\|");
            if (urls != null && urls.length > 0) {
            	String url = urls[0];
            	boolean netType = NewsUtils.isMobileNetwork(activity);
            	boolean sNoImage = AppPrefs.isNoImageOn2G3G(activity);
            	// tempLoad is false only on mobile data with the no-image setting on; it is handed
            	// to the loader together with the resized URL.
            	boolean tempLoad = false;
            	if(netType){
                	if(!sNoImage){
                		tempLoad = true;
                	}else {
						tempLoad = false;
					}
                }else {
					tempLoad = true;
				}
            	
            	// The URL is resized by getMatchUrl first, and ImageCallback carries the target
            	// view so the loaded bitmap lands in this slot.
            	String mUrl = getMatchUrl(url);
            	imageLoad.loadBitmap(activity, mUrl, new ImageCallback(holder.image0), 1,tempLoad);
            }
        }
        setBasicData(position, convertView, parent, holder);
        return convertView;
    }

    /**
     * Row with three thumbnails, filled from the first three "|"-separated URLs.
     */
    private View getThreeImageItem(int position, View convertView, ViewGroup parent,
			int viewType) {
    	ViewHolder holder = null;
        if (convertView != null && convertView.getTag() != null && ((ViewHolder) convertView.getTag()).viewType == viewType) {
        	holder = (ViewHolder) convertView.getTag();
        } else {
        	holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.news_three_image_item, null);
            holder.viewType = viewType;
            holder.title = (TextView) convertView.findViewById(R.id.news_non_image_title);
            holder.image1 = (ImageView) convertView.findViewById(R.id.news_image_1);
            holder.image2 = (ImageView) convertView.findViewById(R.id.news_image_2);
            holder.image3 = (ImageView) convertView.findViewById(R.id.news_image_3);
            holder.news_source = (TextView) convertView.findViewById(R.id.news_non_image_source);
            holder.cmt_cnt = (TextView) convertView.findViewById(R.id.news_non_image_local2);
            holder.time = (TextView) convertView.findViewById(R.id.news_non_image_time);
            holder.local = (TextView) convertView.findViewById(R.id.news_non_image_local);
            holder.label = (ImageView) convertView.findViewById(R.id.news_lable);
            holder.dislike = (ImageButton) convertView.findViewById(R.id.news_item_dislike);
            convertView.setTag(holder);
        }
        String imageUrl = news_list.get(position).getI();

        // All three slots are reset to the placeholder before any load starts, so a recycled row
        // does not mix in the previous item's images.
        holder.image1.setScaleType(ScaleType.CENTER_INSIDE);
        holder.image1.setImageBitmap(loadingImage);
        holder.image2.setScaleType(ScaleType.CENTER_INSIDE);
        holder.image2.setImageBitmap(loadingImage);
        holder.image3.setScaleType(ScaleType.CENTER_INSIDE);
        holder.image3.setImageBitmap(loadingImage);

        if (!TextUtils.isEmpty(imageUrl)) {
            String[] urls = imageUrl.split("\\|");
            // With fewer than three URLs nothing is loaded, and all three slots keep the
            // placeholder.
            if (urls != null && urls.length >= 3) {
                String url0 = getMatchUrl(urls[0]);
                String url1 = getMatchUrl(urls[1]);
                String url2 = getMatchUrl(urls[2]);
                
                boolean netType = NewsUtils.isMobileNetwork(activity);
                
                boolean sNoImage = AppPrefs.isNoImageOn2G3G(activity);
            	boolean tempLoad = false;
            	if(netType){
                	if(!sNoImage){
                		tempLoad = true;
                	}else {
    					tempLoad = false;
    				}
                }else {
    				tempLoad = true;
    			}
                imageLoad.loadBitmap(activity, url0, new ImageCallback(holder.image1), 1,tempLoad);
                imageLoad.loadBitmap(activity, url1, new ImageCallback(holder.image2), 1,tempLoad);
                imageLoad.loadBitmap(activity, url2, new ImageCallback(holder.image3), 1,tempLoad);
            }
        }
        setBasicData(position, convertView, parent, holder);
        return convertView;
	}
    
    /**
     * Row for items whose v_t is 17. It shows the title, the summary and one image resized by
     * NewsUtils, and it sets its own click handler instead of going through setBasicData.
     */
    private View getShenduItem(final int position, View convertView, ViewGroup parent,
            int viewType) {
        ViewHolder viewHolder = null;
        if (convertView != null && convertView.getTag() != null && ((ViewHolder) convertView.getTag()).viewType == viewType) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.news_sd_item, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.news_history_item_title);
            viewHolder.summary = (TextView) convertView.findViewById(R.id.news_history_item_source);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.news_history_item_image);
            convertView.setTag(viewHolder);
        }
        final News news = news_list.get(position);
        final String publishDate = news.getP();
        NewsUtils.formatDate(publishDate);

        String title = news.getT();
        if (!TextUtils.isEmpty(title)) {
            viewHolder.title.setText(title);
        } else {
            viewHolder.title.setText("");
        }

        String summary = news.getS();
        if (TextUtils.isEmpty(summary)) {
            summary = "";
        }
        viewHolder.summary.setText(summary);

        String imageUrl = news.getI();
        if (!TextUtils.isEmpty(imageUrl)) {
            String[] urls = imageUrl.split("\\|");

            if (urls.length > 0) {
                String url = urls[0];

                url = NewsUtils.resizeImageUrl(url, 2.0F, 1, AppUtil.getDisplayWidth(activity));
                viewHolder.image.setScaleType(ScaleType.CENTER);
                viewHolder.image.setImageResource(2130837836);
                // Unlike the other image rows, this load always passes true, whatever the network
                // or the no-image setting.
                ImageLoad.getInstence().loadBitmap(activity, url, new ImageCallback(viewHolder.image), 1,
                        true);
            }
        } else {
            viewHolder.image.setScaleType(ScaleType.CENTER);
            viewHolder.image.setImageResource(2130837836);
        }

        // A read flag other than 0 puts the title in its selected state, which the layout can
        // style differently.
        if (news.getReadType() == 0) {
            viewHolder.title.setSelected(false);
        } else {
            viewHolder.title.setSelected(true);
        }
        final ViewHolder tempHolder = viewHolder;
        // The click marks the item read and updates the title at once, then opens the detail
        // screen with the item's info and its list position.
        convertView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseUtil.umengEventAnalytic(activity, "Go_detail_kandian");
                news.setReadType(1);
                tempHolder.title.setSelected(true);
                Intent intent = new Intent(activity, DailyDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Info", news.toInfo());
                intent.putExtra("position", position);
                activity.startActivity(intent);

            }
        });
        return convertView;
    }
    
    /**
     * Header row: shows the formatted date of the synthetic entry and a day label chosen by
     * comparing its publish day with today.
     */
    private View getPinnedItem(int position, View convertView, ViewGroup parent, int viewType) {
		ViewHolder holder = null;
		if (convertView != null && convertView.getTag() != null && 
				((ViewHolder) convertView.getTag()).viewType == viewType) {
			holder = (ViewHolder) convertView.getTag();
		}else{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.head_view_layout, null);
			holder.viewType = viewType;
			holder.news_source = (TextView) convertView.findViewById(R.id.head_tv);
			holder.time = (TextView) convertView.findViewById(R.id.head_time_tv);
			convertView.setTag(holder);
		}
		final String timeStr = news_list.get(position).getP();
		String headStr = NewsUtils.formatDate(timeStr);
		holder.time.setText(headStr);
		long nowLong = NewsUtils.toMillis(timeStr);
		// The difference is in calendar days, across year ends too. Published yesterday gives 1,
		// which shows the yesterday label.
		Calendar pubDay = Calendar.getInstance();
		pubDay.setTimeInMillis(nowLong);
		Calendar today = Calendar.getInstance();
		int dayOfYear = -1;
		// Tries offsets 0 and 1: if the publish day equals today, dayOfYear is 0; if it equals
		// today only after adding one day, dayOfYear is 1; older days and future days leave -1.
		for (int d = 0; d <= 1; d++) {
			if (pubDay.get(Calendar.YEAR) == today.get(Calendar.YEAR)
					&& pubDay.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
				dayOfYear = d;
				break;
			}
			pubDay.add(Calendar.DAY_OF_YEAR, 1);
		}
		String dayStr = "";
		// The default case leaves the label empty, so only the current and previous day get text.
		switch (dayOfYear) {
		case 0:
			dayStr = "今天";
			break;
		case 1:
			dayStr = "昨天";
			break;

		default:
			break;
		}
		holder.news_source.setText(dayStr);
		return convertView;
	}

    /**
     * Rebuilds news_list with a header entry before each change of formatted date, and refills
     * sectionPositions. Existing "time" entries are skipped, so running it again on a rebuilt list
     * gives the same result. For items a and b dated D1 and c dated D2, the result is [header D1,
     * a, b, header D2, c] with sectionPositions [0, 3]. A null or empty list becomes an empty
     * list, not null.
     */
    final void reSetData() {
    	sectionPositions.clear();
    	List<News> list = new ArrayList<News>();
    	if(news_list!=null&&news_list.size()>0){
    		// Starting value compared with the first formatted date; each differing date opens a
    		// new header.
    		String headTimeStr = "-1";
    		int position = 0;
			for(News n:news_list){
				if("time".equals(n.getTag())){
					continue;
				}else{
					String headStr = NewsUtils.formatDate(n.getP());
					// An item whose date formats to empty gets no header and stays under the
					// previous header.
					if(!TextUtils.isEmpty(headStr)&&!headTimeStr.equals(headStr)){
						headTimeStr = headStr;
						News timeNews = new News();
						timeNews.setP(n.getP());
						timeNews.setTag("time");
						list.add(timeNews);
						// Records the header's index in the new list; position advances once for
						// the header and once for each news item.
						sectionPositions.add(position);
						position++;
					}
					list.add(n);
					position++;
				}
				
			}
    	}
    	// The caller's list is no longer referenced after this, so later edits must go through the
    	// adapter.
    	news_list = list;
	}

    /**
     * Fills the parts shared by the no-image, one-image and three-image rows, and sets both click
     * listeners. position is an index into the rebuilt list, and the listeners keep the value they
     * had when the row was bound.
     */
    private void setBasicData(final int position, final View convertView, final ViewGroup parent, final ViewHolder holder) {
    	News news = news_list.get(position);
    	String local = news.getLocal();
        // The literal text "null" counts as missing, as does an empty value.
        if (!TextUtils.isEmpty(local) && !"null".equals(local)) {
            holder.local.setText(local);
            holder.local.setVisibility(View.VISIBLE);
        } else{
        	holder.local.setText(null);
        	holder.local.setVisibility(View.GONE);
        }

        String cmtCntStr = news.getCmt_cnt();
        if(!TextUtils.isEmpty(cmtCntStr)&&!"null".equals(cmtCntStr)){
        	holder.cmt_cnt.setVisibility(View.VISIBLE);
        	holder.cmt_cnt.setText(cmtCntStr);
        }else {
			// INVISIBLE rather than GONE keeps the count's space in the layout.
			holder.cmt_cnt.setVisibility(View.INVISIBLE);
		}

        String title = news.getT();
        holder.title.setText(title);

        String type = news.getA();
        // The label icon shows only when the location text is hidden; "g" and "l" pick their
        // icons, and anything else clears the image.
        if (holder.local.getVisibility() == View.GONE) {
            if ("g".equals(type)) {
                holder.label.setImageResource(R.drawable.app_label_gov);
            } else if ("l".equals(type)) {
                holder.label.setImageResource(R.drawable.app_label_v);
            } else {
                holder.label.setImageBitmap(null);
            }
        } else {
            holder.label.setImageBitmap(null);
        }

        // Each marker block rewrites the title as a prefix word plus the plain title, then covers
        // that word with an ImageSpan so the icon is drawn in its place. "topic " has six
        // characters, and the span covers the first five, the word itself. Each block starts from
        // the plain title, so when several flags are "1" only the last block's marker shows.
        if ("1".equals(news.getTopic())) {
            holder.title.setText("topic " + title);
            CharSequence text = holder.title.getText();
            SpannableStringBuilder style = new SpannableStringBuilder(text);

            Drawable drawable = activity.getResources().getDrawable(R.drawable.channel_special_mark);
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            style.setSpan(span, 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            holder.title.setText(style);
        }

        if ("1".equals(news.getOri())) {
            holder.title.setText("ori " + title);
            CharSequence text = holder.title.getText();
            SpannableStringBuilder style = new SpannableStringBuilder(text);

            Drawable drawable = activity.getResources().getDrawable(R.drawable.channel_person_mark);
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            // Span 0..3 covers the word "ori".
            style.setSpan(span, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            holder.title.setText(style);
        }

        if ("1".equals(news.getMuti_img())) {
            holder.title.setText("muti_img " + title);
            CharSequence text = holder.title.getText();

            SpannableStringBuilder style = new SpannableStringBuilder(text);

            Drawable drawable = activity.getResources().getDrawable(R.drawable.channel_imgs_mark);
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            // Span 0..8 covers the word "muti_img".
            style.setSpan(span, 0, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            holder.title.setText(style);

        }

        String source = news.getF();
        holder.news_source.setText(source);

        String time = news.getP();
        String date = NewsUtils.formatTime(time);
        holder.time.setText(date);

        if (news.getReadType() == 0) {
            holder.title.setSelected(false);
        } else {
            holder.title.setSelected(true);
        }

        holder.dislike.setOnClickListener(new MyOnClickListener(position, convertView, holder, parent));

        // A positive position marks the items that removeTopNews drops. They get no dislike
        // button, and the time gets 12 dp of padding instead, which is 24 px at a density of 2.0.
        if (news.getPosition() > 0) {
            holder.dislike.setVisibility(View.GONE);
            int padding = (int) (12 * NewsUtils.getDensity(activity));
            holder.time.setPadding(padding, padding, padding, padding);
        } else {
            holder.dislike.setVisibility(View.VISIBLE);
            holder.time.setPadding(0, 0, 0, 0);
        }

        // The row-wide listener acts only when the row's id is news_non_image_layout, the case in
        // MyOnClickListener.onClick that opens the item.
        convertView.setOnClickListener(new MyOnClickListener(position));
    }


    /**
     * Empty FrameLayout for items with a non-zero v_t other than 17, so each such item takes a row
     * but shows nothing.
     */
    private View getNoneItem(int position, View convertView, ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        if (convertView != null && convertView.getTag() != null && ((ViewHolder) convertView.getTag()).viewType == viewType) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = new FrameLayout(activity);
            convertView.setTag(holder);
        }
        return convertView;
    }

    /**
     * Recomputes the network and setting flags; it is called from getItemViewType, so each row
     * reflects the connection at bind time.
     */
    private void setNetState(Activity activity) {
        isNetTypeMobile = NewsUtils.isMobileNetwork(activity);
        is2G3GnoImage = AppPrefs.isNoImageOn2G3G(activity);
        // Equivalent to: not on mobile data, or the no-image setting is off.
        isLoadImage = !isNetTypeMobile ||
                (isNetTypeMobile && !is2G3GnoImage);
    }

    /**
     * Appends and then rebuilds. Header entries already in the list are skipped and regenerated,
     * so a day that spans both pages keeps a single header.
     */
    public void addData(List<News> list) {
        if (news_list == null) {
            news_list = list;
        } else {
            news_list.addAll(list);
        }
        reSetData();
    }

    /**
     * After this getCount returns 0, while sectionPositions keeps the old indices until the next
     * rebuild; the clamp in getItemCount keeps its result from going negative meanwhile.
     */
    public void clear() {
        news_list = null;
    }

    @Override
    public int getCount() {
        return news_list != null ? news_list.size() : 0;
    }

    public News getFirstItem() {
        if (news_list != null && news_list.size() > 0) {
            return news_list.get(0);
        }
        return null;
    }

    /**
     * Returns the first index whose URL equals the given one exactly, header rows included. It
     * returns -1 for an empty URL, an empty list or no match.
     */
    public int getIndexByUrl(String url) {
        if (!TextUtils.isEmpty(url) && news_list != null && news_list.size() > 0) {
            for (int i = 0; i < news_list.size(); i++) {
                News news = news_list.get(i);
                if (news != null && url.equals(news.getU())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public Object getItem(int position) {
        return news_list.get(position);
    }
    
    /**
     * Number of real news rows, which is all rows minus header rows; 5 rows with 2 headers gives
     * 3.
     */
    public int getItemCount (){
    	int itemCount = getCount();
    	if(null!=sectionPositions){
    		itemCount -= sectionPositions.size();
    	}
    	return itemCount<0?0:itemCount;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps each item to a row type used by getView. v_t 17 gives 4, any other non-zero v_t gives
     * -1, and a "time" entry gives SECTION. Otherwise the number of "|"-separated image URLs gives
     * 0 for none, 1 for one or two, and 2 for three or more. A position beyond the list returns 0.
     */
    @Override
    public int getItemViewType(int position) {
        setNetState(activity);
        int viewType = 0;
        if (news_list != null && news_list.size() > position) {
            News news = news_list.get(position);
            if (news != null) {
                if (news.getV_t() != 0) {
                    switch (news.getV_t()) {
                        case 17:
                            return 4;
                        default:
                            // -1 is the Adapter constant for an ignored view type, so the list
                            // does not recycle these rows.
                            viewType = -1;
                            break;
                    }
                } else {
                    // Header rows return before the network adjustments below, so they never turn
                    // into news rows.
                    if("time".equals(news.getTag())){
                    	return SECTION; 
                    }
                    
                    String imageUrl = news.getI();

                    if (!TextUtils.isEmpty(imageUrl)) {
                        String[] split = imageUrl.split("\\|");
                        if (split != null && split.length != 0) {
                            int length = split.length;
                            if (length >= 1 && length <= 2) {
                                viewType = 1;
                            } else if (length >= 3) {
                                viewType = 2;
                            }
                        }
                    }
                }
            }
            // With images off, each remaining type, including 1, 2 and -1, becomes the plain text
            // row 0.
            if (!isLoadImage) {
                viewType = 0;
            }
            // On mobile data with images allowed, a three-image row becomes a one-image row; three
            // URLs on mobile data with the setting off give 2, then 1.
            if (!is2G3GnoImage && isNetTypeMobile
                    && viewType == 2) {
                viewType = 1;
            }
        }
        return viewType;
    }

    public News getLastItem() {
        News news = null;
        if (news_list != null && news_list.size() > 0) {
            int count = getCount();
            news = news_list.get(count - 1);
        }
        return news;
    }

    /**
     * First header index strictly after position, or -1; the ascending order of sectionPositions
     * makes the first hit the nearest one. With headers [0, 3], position 1 gives 3 and position 3
     * gives -1.
     */
    @Override
    public int getNextSectionPosition(int position) {
        if (sectionPositions != null && sectionPositions.size() > 0) {
            for (int sectionPosition : sectionPositions) {
                if (position < sectionPosition) {
                    return sectionPosition;
                }
            }
        }
        return -1;
    }

    /**
     * Nearest header at or before position, found by scanning from the end. With headers [0, 3],
     * position 2 gives 0 and position 3 gives 3; with no header at or before it, the result is -1.
     */
    @Override
    public int getSectionPosition(int position) {
        if (sectionPositions != null) {
            for (int i = sectionPositions.size() - 1; i >= 0; i--) {
                if (sectionPositions.get(i) <= position) {
                    return sectionPositions.get(i);
                }
            }
        }
        return -1;
    }

    /**
     * Dispatches to the row builder for the type from getItemViewType, and passes that type on so
     * each builder can check whether the recycled view was built for it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fires on every bind of the last row, not once per batch of data.
        if (position == getCount() - 1 && mOnMoreDataListener != null) {
            mOnMoreDataListener.onMore();
        }
        View view = null;
        int viewType = getItemViewType(position);
        switch (viewType) {
            case -1://无实际意义，用于补缺
                view = getNoneItem(position, convertView, parent, viewType);
                break;
            case 0:
                view = getNoImageItem(position, convertView, parent, viewType);
                break;
            case 1:
                view = getOneImageItem(position, convertView, parent, viewType);
                break;
            case 2:
                view = getThreeImageItem(position, convertView, parent, viewType);
                break;
            case 3:
                view = getPinnedItem(position, convertView, parent, viewType);
                break;
            case 4:
                view = getShenduItem(position, convertView, parent, viewType);
                break;
            default:
                view = getNoImageItem(position, convertView, parent, viewType);
                break;
        }
        return view;
    }

    /**
     * Covers types 0 through 4; -1 is not counted because the list leaves that type out of
     * recycling.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only header rows stay pinned while the list scrolls.
        return viewType == 3;
    }

    /**
     * Removes each item whose URL contains the given text, not only exact matches.
     */
    public void removePushUrl(String url) {
        if (!TextUtils.isEmpty(url) && news_list != null && news_list.size() > 0) {
            int size = news_list.size();
            List<Integer> positions = new ArrayList<Integer>();
            int i = 0;
            while (i < size) {
                String item_url = news_list.get(i).getU();
                if (item_url != null && item_url.contains(url)) {
                    positions.add(i);
                }
                i++;
            }
            if (positions != null && positions.size() > 0) {
                // remove from the end so the remaining indices stay valid
                for (int k = positions.size() - 1; k >= 0; k--) {
                    news_list.remove((int) positions.get(k));
                }
            }
        }
    }

    /**
     * Drops items with a positive position value, the same items that are shown without a dislike
     * button; the iterator allows removal during the walk.
     */
    public void removeTopNews() {
        if (news_list != null) {
            Iterator<News> iterator = news_list.iterator();
            while (iterator.hasNext()) {
                News next = iterator.next();
                int position = next.getPosition();

                if (position > 0) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Null items and out-of-range indices are ignored, and the index counts header rows.
     */
    public void replaceItem(News news, int index) {
        if (news != null && news_list != null && news_list.size() > index && index >= 0) {
            news_list.set(index, news);
        }
    }

    /**
     * Puts the new items before the current ones. The given list is extended with the old rows and
     * then adopted, so the caller's list object changes. Old header entries carried over are
     * dropped and rebuilt by reSetData, and a null argument does nothing.
     */
    public void setData(List<News> list) {
        if (list != null) {
            if (news_list == null) {
                news_list = list;
            } else {
                list.addAll(news_list);
                news_list = list;
            }
            reSetData();
        }
    }

    public void setNews_list(List<News> news_list) {
        this.news_list = news_list;
        reSetData();
    }

    /**
     * Replaces the item whose id matches. The loop does not stop at the first hit, so with
     * duplicate ids the last match is replaced. The list is rebuilt even when nothing matched.
     */
    public void updateData(News news) {
        if (news_list != null && news_list.size() > 0 && news != null) {
        	int index = -1;
        	int size = news_list.size();
            for (int i = 0; i < size; i++) {
                String id = news_list.get(i).getId();
                if (id != null && id.equals(news.getId())) {
                    index = i;
                }
            }
            if (index >= 0) {
                news_list.set(index, news);
            }
        }
        reSetData();
    }

    /**
     * One class serves three click sources: the dislike button, the popup text built by
     * showDislikeWindow with id 111, and the row itself. The first two use the four-argument
     * constructor, because they need view, holder and parent; the row uses the one-argument form.
     */
    class MyOnClickListener implements OnClickListener {

        int position;
        View view;
        private PopupWindow dislikeWindow;
        private ViewHolder holder;
        ViewGroup parent;

        public MyOnClickListener(int position) {
            this.position = position;
        }

        public MyOnClickListener(int position, View view, ViewHolder holder, ViewGroup parent) {
            this.position = position;
            this.view = view;
            this.holder = holder;
            this.parent = parent;
        }

        @Override
        public void onClick(final View v) {
            // The item is read at click time from the position stored at bind time, before any
            // removal below.
            final News news = news_list.get(position);

            switch (v.getId()) {
                case R.id.news_item_dislike://不感兴趣
                    showDislikeWindow(v);
                    break;
                // 111 is the id given to the popup text, so this branch runs when the user
                // confirms the dislike.
                case 111://不感兴趣
                    if (dislikeWindow != null && dislikeWindow.isShowing()) {
                        dislikeWindow.dismiss();
                    }
                    if (view != null) {

                        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.pulldown_translate_anim);
                        anim.setDuration(250);
                        anim.setAnimationListener(new AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // After the 250 ms slide, the row is removed from the list view
                                // and from news_list, the headers are rebuilt and the list is
                                // redrawn. The stored copy is then deleted by URL on a background
                                // thread, which keeps the database work off the UI thread.
                                if (parent instanceof Pull_Refresh_ListView) {
                                    ((Pull_Refresh_ListView) parent).removeItem(position, view);
                                }
                                news_list.remove(position);
                                reSetData();
                                notifyDataSetChanged();
                                new Thread() {
                                    public void run() {
                                        new NewsDao<News>(activity).remove("u", news.getU());
                                    }
                                }.start();
                            }
                        });
                        view.startAnimation(anim);
                    }
                    // The report task starts right away, without waiting for the animation, and is
                    // given the application context.
                    Dislike_Task task = new Dislike_Task(activity.getApplicationContext(), news.getU(), news.getA());
                    task.execute();
                    break;
                // Row tap: image sets open AtlasActivity, URLs containing TOPIC_HOST open
                // SpecificTopicWebActivity, and all other items open News_Web_Activity.
                case R.id.news_non_image_layout:
                    Intent intent = null;

                    String muti_img = news.getMuti_img();
                    if ("1".equals(muti_img)) {
                        intent = new Intent(activity, AtlasActivity.class);
                        if (null != channel) {
                            intent.putExtra("from", channel.getId());
                        }
                        intent.putExtra("news", news);
                    } else {
                        if (!TextUtils.isEmpty(news.getU()) && news.getU().contains(Constants.TOPIC_HOST)) {
                            intent = new Intent(activity, SpecificTopicWebActivity.class);
                            intent.putExtra("news", news);
                            intent.putExtra("from", "toutiao");
                        } else {
                            intent = new Intent(activity, News_Web_Activity.class);
                            intent.putExtra("news", news);
                            intent.putExtra("from", "toutiao");
                        }
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Marked read before launching; notifyDataSetChanged redraws the row, so the
                    // title shows its selected state.
                    news.setReadType(1);
                    notifyDataSetChanged();
                    // Started for a result with request code 9, which the hosting activity can
                    // match in its result callback.
                    activity.startActivityForResult(intent, 9);
                    BaseUtil.umengEventAnalytic(activity, "recommend_channel_onClick");
                    break;
            }


        }

        /**
         * Toggles the popup: a tap while it is showing dismisses it; otherwise a new window is
         * built each time.
         */
        public void showDislikeWindow(View v) {
            if (dislikeWindow != null && dislikeWindow.isShowing()) {
                dislikeWindow.dismiss();
            } else {
                final TextView dislikeView = new TextView(activity);
                // This id routes the popup's clicks to the 111 case of onClick, on the same
                // listener instance that holds dislikeWindow and the row.
                dislikeView.setId(111);
                dislikeView.setOnClickListener(this);
                dislikeView.setPadding(8, 0, 8, 0);
                dislikeView.setGravity(Gravity.CENTER_VERTICAL);
                dislikeView.setText("不感兴趣");
                Drawable drawable = activity.getResources().getDrawable(R.drawable.dislike_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                dislikeView.setCompoundDrawables(drawable, null, null, null);
                dislikeView.setCompoundDrawablePadding(6);
                dislikeView.setBackgroundResource(R.drawable.mask_icon);
                dislikeWindow = new PopupWindow(dislikeView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                dislikeWindow.setAnimationStyle(R.style.PopupAnimation);
                Drawable popWidowDrawable = activity.getResources().getDrawable(R.drawable.mask_icon);
                popWidowDrawable.setBounds(0, 0, popWidowDrawable.getMinimumWidth(), popWidowDrawable.getMinimumHeight());
                dislikeWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.mask_icon));
                // Outside-touchable and focusable, so a touch outside the popup closes it.
                dislikeWindow.setOutsideTouchable(true);
                dislikeWindow.setFocusable(true);
                // xoff moves the popup from the button's left edge to the label's left edge. yoff
                // lifts it by the background drawable's height, since showAsDropDown otherwise
                // places it below the button.
                int xoff = holder.label.getLeft() - v.getLeft();
                int yoff = -popWidowDrawable.getIntrinsicHeight();
                dislikeWindow.showAsDropDown(v, xoff, yoff);
            }
        }
    }

    /**
     * One holder type for every layout: each builder fills only the fields its layout has, and
     * viewType records which layout a recycled view holds.
     */
    static class ViewHolder {
        int viewType;
        TextView title;
        ImageView image0, image1, image2, image3;
        TextView news_source, cmt_cnt, time, local;
        ImageView image, label;
        View itemView;
        ImageButton dislike;
        TextView summary;
    }


}
