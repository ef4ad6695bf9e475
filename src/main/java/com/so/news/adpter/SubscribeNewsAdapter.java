/*
 * Renders subscribed News items with one of two layouts, text-only or one-thumbnail, chosen per
 * row from whether the item has an image string and whether the current network allows images.
 * getView always calls getItemViewType first, and that call refreshes the network flags that
 * getOneImageItem later reads. Both row builders finish in setBasicData, which fills the title,
 * comment count, publish time and read state, and attaches a click listener that opens
 * News_Web_Activity for a result. replaceItem and getIndexByUrl let a caller find an item by its U
 * and swap in an updated copy.
 */
package com.so.news.adpter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.model.News;
import com.so.news.activity.News_Web_Activity;

import java.util.ArrayList;

public class SubscribeNewsAdapter extends BaseAdapter {

	/**
	 * Must cover the two values getItemViewType returns, 0 and 1.
	 */
	private final static int  SUB_NEWS_VIEW_COUNT = 2;
	/**
	 * These three flags are rewritten by setNetState on every getItemViewType call.
	 */
	private boolean isNetTypeMobile;
	private boolean is2G3GnoImage;
	private boolean isLoadImage;
	/**
	 * Decoded once here and reused as the placeholder on every image row.
	 */
	private Bitmap loadingImage;
	ArrayList<News> news_list;
	private ImageLoad imageLoad = ImageLoad.getInstence();
	Activity activity;
	
	public SubscribeNewsAdapter(Activity activity,ArrayList<News> data){
		super();
		this.activity = activity;
		this.news_list = data;
		loadingImage= BitmapFactory.decodeResource(activity.getResources(), R.drawable.news_bg_e2e2e2);
	}

	/**
	 * Appends in place when a list exists; the caller must notify the view.
	 */
	public void addData(ArrayList<News> dataSource) {
		if(news_list==null){
			news_list = dataSource;
		}else{
			news_list.addAll(dataSource);
		}
	}
	
	/**
	 * Drops the list, so getCount returns 0 until new data is set.
	 */
	public void clear() {
		news_list = null;
	}
	
	@Override
	public int getCount() {
		if(news_list!=null)
		return news_list.size();
		return 0;
	}
	
	public ArrayList<News> getData(){
		return news_list;
	}
	
	/**
	 * Returns the first index whose U equals url, or -1 for an empty url, a missing list or no
	 * match.
	 */
	public int getIndexByUrl(String url) {
		int index = -1;
		if(TextUtils.isEmpty(url)||news_list==null||news_list.size()<=0){
			return index;
		}
		for (int i = 0; i < news_list.size(); i++) {
			News news = news_list.get(i);
			if(news!=null&&url.equals(news.getU())){
				index = i;
				break;
			}
		}
		return index;
	}
	
	@Override
	public Object getItem(int position) {
		return news_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getItemViewType(int position) {
		// The flags are recomputed on every call, so the row type follows the network state at
		// bind time.
		setNetState(activity);
		
		int type = 0;
		
		if(news_list!=null&&news_list.size()>position){
			News news = news_list.get(position);
			int imageType = 0;
			if(news!=null){
				String str_img = news.getI();
				if(!TextUtils.isEmpty(str_img)){
					String[] urls = str_img.split("\\|"); 
					if(urls!=null&&urls.length!=0){
						imageType = 1;
					}
				}
			}
			
			/** 根据是否有图分类 ***********************/
			if (isLoadImage) {
				type = imageType;
			}
		}
		
		return type;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);
		View convertView1 = null;
		switch (type) {
		case 0:
			convertView1 = getNoImageItem(position, convertView, parent, type);
			break;
		case 1:
			convertView1 = getOneImageItem(position, convertView, parent, type);
			break;
		default:
			convertView1 = getNoImageItem(position, convertView, parent, type);
			break;
		}
		
		return convertView1;
	}

	@Override
	public int getViewTypeCount() {
		return SUB_NEWS_VIEW_COUNT;
	}
	private View getNoImageItem(int position, View convertView, ViewGroup parent,int type) {
		ViewHolder holder;
		// A recycled view is reused only when its holder's viewType matches; otherwise a fresh
		// layout of the right kind is inflated.
		if(convertView==null||convertView.getTag()==null||((ViewHolder)convertView.getTag()).viewType!=type){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.subscribe_info_vt_2_noimage, null);
			holder.news_list_item = convertView.findViewById(R.id.subscribe_news_list_item);
			holder.title = (TextView) convertView.findViewById(R.id.subscribe_noimage_title);
			holder.cmt_cnt = (TextView) convertView.findViewById(R.id.subscribe_info_cmt);
			holder.time = (TextView) convertView.findViewById(R.id.subscribe_info_time);
			holder.viewType = type;
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		setBasicData(position, convertView, parent, holder);
		
		return convertView;
	}
	
	private View getOneImageItem(int position, View convertView, ViewGroup parent,int type) {
		ViewHolder holder;
		if(convertView==null||convertView.getTag()==null||((ViewHolder)convertView.getTag()).viewType!=type){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.subscribe_info_vt_1_image, null);
			holder.news_list_item = convertView.findViewById(R.id.subscribe_news_list_item);
			holder.title = (TextView) convertView.findViewById(R.id.subscribe_noimage_title);
			holder.cmt_cnt = (TextView) convertView.findViewById(R.id.subscribe_info_cmt);
			holder.time = (TextView) convertView.findViewById(R.id.subscribe_info_time);
			holder.image0 = (ImageView) convertView.findViewById(R.id.subscribe_one_image);
			holder.viewType = type;
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The image is reset before loading so a recycled row does not show an old thumbnail.
		holder.image0.setVisibility(View.GONE);
		holder.image0.setTag(null);
		holder.image0.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		holder.image0.setImageBitmap(loadingImage);
		
		News news = news_list.get(position);
		if(news!=null){
			String str_img = news.getI();

			/** 根据是否加载图片设置新闻图片 ******************************* */
			
			if(!isLoadImage){
				str_img = null;
			}

			if (!TextUtils.isEmpty(str_img)) {
				String[] urls = str_img.split("\\|");

				if (urls != null && urls.length > 0) {
					// The loader flag is taken again from the network and preference here rather
					// than from isLoadImage.
					boolean loadImage = true;

					if (NewsUtils.isMobileNetwork(activity)) {
						boolean is2G3GnoImage = AppPrefs.isNoImageNetwork(activity);
						loadImage = is2G3GnoImage ? false : true;
					}

					// Only the first URL is resized and shown.
					urls[0] = getMatchUrl(urls[0]);

					String image0_url = urls[0];
					holder.image0.setTag(image0_url);
					holder.image0.setVisibility(View.VISIBLE);
					imageLoad.loadBitmap(activity, image0_url, new ImageCallback(holder.image0), 1, loadImage);
				}
			}

		}
		setBasicData(position, convertView, parent, holder);
		return convertView;
	}

	private void setBasicData(int position, View convertView, ViewGroup parent,ViewHolder holder) {
		News news = news_list.get(position);
		if(news==null){
			return;
		}
		String cmtCnt = news.getCmt_cnt();
		// INVISIBLE keeps the view's space, so rows with and without counts line up.
		if (!TextUtils.isEmpty(cmtCnt)) {
			holder.cmt_cnt.setVisibility(View.VISIBLE);
			holder.cmt_cnt.setText(cmtCnt);
		}else{
			holder.cmt_cnt.setVisibility(View.INVISIBLE);
		}
		String title = news.getT();
		holder.title.setText(title);

		String publishDate = news.getP();
		holder.time.setText(NewsUtils.formatPublishDate(publishDate));
		
		// A non-zero read type puts the title in its selected state.
		if(news.getReadType()==0){
			holder.title.setSelected(false);
		}else{
			holder.title.setSelected(true);
		}
		holder.news_list_item.setOnClickListener(new MyOnClickListener(this, position));
	}

	/**
	 * Images are off only on a mobile network with the no-image preference set; every other case
	 * loads them.
	 */
	private void setNetState(Activity activity) {
		
		isNetTypeMobile = NewsUtils.isMobileNetwork(activity);
		is2G3GnoImage = AppPrefs.isNoImageNetwork(activity);
		isLoadImage = isNetTypeMobile ? (is2G3GnoImage ? false : true) : true;
	}
	
	/**
	 * Clamps the screen width to 480..720 and uses a quarter of it for both sides, so 1080 gives a
	 * 180_180_70 segment after ".com/"; replaceFirst reads the dot as a regex wildcard.
	 */
	private String getMatchUrl(String url) {
		int DEFAULT_SCREEN_WIDTH = 720;
		int MIN_SCREEN_WIDTH = 480;
		int loadWidth = DEFAULT_SCREEN_WIDTH;

		int screenWidth = AppPrefs.getScreenWidth(activity);

		loadWidth = screenWidth > loadWidth ? loadWidth : screenWidth;
		
		loadWidth = loadWidth < MIN_SCREEN_WIDTH ? MIN_SCREEN_WIDTH
				: loadWidth;
		loadWidth = loadWidth/4;
		
		if(loadWidth>0&&url!=null){
			url = url.replaceFirst(".com/", ".com/dmfd/" + loadWidth
					+ "_" + loadWidth + "_70/");
		}
		return url;
	}

	/**
	 * Ignores a null item, a missing list or an out-of-range index; it does not notify the view.
	 */
	public void replaceItem(News news, int query_index) {
		if(news==null||news_list==null||news_list.size()<=query_index||query_index<0){
			return;
		}
		news_list.set(query_index, news);
	}

	public void setData(ArrayList<News> allData) {
		this.news_list = allData;
	}

	static class ViewHolder{
		TextView title,cmt_cnt,time;
		ImageView image0,image1;
		View news_list_item;
		/**
		 * Records which layout the holder belongs to, so the builders can refuse a view of the
		 * other type.
		 */
		int viewType;
	}

	/** listview 点击监听类 ********************* */
	static class MyOnClickListener implements View.OnClickListener {

		final SubscribeNewsAdapter adapter;
		private int position;

		public MyOnClickListener(final SubscribeNewsAdapter adapter,
				int position) {
			this.adapter = adapter;
			this.position = position;
		}

		// 在listview item中的 特定UI被点击时的回调方法
		@Override
		public void onClick(View v) {

			// Position was fixed at bind time and is read from the current list on each click.
			News news = this.adapter.news_list.get(position);

			if (news != null) {

				Intent i = null;

				switch (v.getId()) {
				case R.id.subscribe_news_list_item:
					i = new Intent(this.adapter.activity, News_Web_Activity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.putExtra("news", news);
					i.putExtra("from", "dingyue");
					// The result comes back to the host activity's onActivityResult under request
					// code 9.
					this.adapter.activity.startActivityForResult(i, 9);
					break;

				default:
					break;
				}

			}
		}
	}
}
