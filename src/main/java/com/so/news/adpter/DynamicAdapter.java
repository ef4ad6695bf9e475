/*
 * Feeds a list view with activity-stream rows, picking one of three row layouts from each item's
 * fp code, plus a fourth slot for a footer view the caller supplies. getView hands each row to a
 * layout builder. The builder inflates a view once and caches its children in holder objects via
 * setTag, then rebinds a shared header (avatar, name, action word, date, time) and a type-specific
 * body. After setUser, rows by the signed-in account can show its own avatar and nickname. Row,
 * like and comment taps all go through one listener class, which calls OnDynamicLick or starts a
 * detail activity.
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
import com.so.news.utils.Constants;
import com.so.news.activity.AtlasActivity;
import com.so.news.activity.Joke_Web_Activity;
import com.so.news.activity.News_Web_Activity;
import com.so.news.activity.SpecificSubActivity;
import com.so.news.activity.SpecificTopicWebActivity;
import com.so.news.activity.Web_Activity;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.activity.DailyDetailActivity;
import com.so.news.model.Dynamic;
import com.so.news.model.LoginUser;
import com.so.news.model.News;
import com.so.news.model.Subscribe;
import com.so.news.model.User;

import java.util.List;

/**
 * Holds the caller's list by reference, so addDynamics changes that same list. None of the
 * mutators call notifyDataSetChanged; the caller must do it after changing the data.
 */
public class DynamicAdapter extends BaseAdapter {
	Activity context;
	private List<Dynamic> dynamics;
	private Bitmap loadingImage;
	private ImageLoad imageLoad;
	private LayoutInflater inflater;
	private View footer;
	/**
	 * Receives like and comment taps. OnConvertViewClickListener reads it through the adapter, so
	 * it must be non-null for those taps.
	 */
	private OnDynamicLick onDynamicLick;

	/**
	 * Account type from setUser; -1 means no account is set. getMyUid only knows types 1 and 4, so
	 * any other value disables the own-avatar and own-name substitution.
	 */
	private int myTp = -1;
	private LoginUser loginUser;
	private User user;
	/**
	 * When false, getCount adds no footer row, so the footer view is never requested.
	 */
	private boolean hasMore = true;

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * The tp value picks which object identifies the viewer: type 1 reads the id from user, type 4
	 * reads the qid from loginUser. Rows are matched against it in getMyPhoto and getMyNickName.
	 */
	public void setUser(int tp, User user, LoginUser loginUser) {
		this.myTp = tp;
		this.user = user;
		this.loginUser = loginUser;
	}

	public DynamicAdapter(List<Dynamic> dynamics, Activity context,
			OnDynamicLick onDynamicLick, View footerView) {
		this.dynamics = dynamics;
		this.context = context;
		this.onDynamicLick = onDynamicLick;
		this.footer = footerView;
		// The placeholder bitmap is decoded once here and shared by every row that waits for a
		// remote image.
		imageLoad = ImageLoad.getInstence();
		loadingImage = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.default_display_image);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getViewTypeCount() {
		// Must be at least the highest value from getItemViewType plus one (3 + 1), so that the
		// list only recycles a convertView into a row of the same layout.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// Any fp outside 0..3 falls through the switch and keeps the default, so it gets the
		// comment layout.
		int typeReal = 0;
		// Any position past the data is the footer slot. For example, with 10 items and hasMore
		// true, getCount is 11 and position 10 returns 3.
		if (position >= dynamics.size()) {
			return 3;
		}
		switch (dynamics.get(position).getFp()) {
		case 0:// 点赞
			typeReal = 0;
			break;
		case 1:// 评论
			typeReal = 0;
			break;
		case 2:// 收藏
			typeReal = 1;
			break;

		case 3:// 订阅
			typeReal = 2;
			break;
		}

		return typeReal;
	}

	public void addDynamics(List<Dynamic> dynamics) {
		this.dynamics.addAll(dynamics);
	}

	public void clearDynamics() {
		// After this, getCount reports 0 until setDynamics supplies a new list.
		this.dynamics = null;
	}

	@Override
	public int getCount() {
		if (dynamics != null) {
			int ct = dynamics.size();
			// one extra row for the footer
			if (ct > 0 && hasMore) {
				ct++;
			}
			return ct;
		} else {
			return 0;
		}
	}

	public List<Dynamic> getDynamics() {
		return dynamics;
	}

	public void setDynamics(List<Dynamic> dynamics) {
		this.dynamics = dynamics;
	}

	@Override
	public Object getItem(int position) {
		return dynamics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the pos value of the last loaded item, or null when nothing is loaded.
	 */
	public String getLastDynamicPos() {
		return dynamics != null && dynamics.size() > 0 ? dynamics.get(
				dynamics.size() - 1).getPos() : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		switch (getItemViewType(position)) {
		case 0:// 点赞\评论
			convertView = getCommentDynamicView(position, convertView, parent);
			break;

		case 1:// 收藏
			convertView = getCollectionDynamicView(position, convertView,
					parent);
			break;

		case 2:// 订阅
			convertView = getsubscribeDynamicView(position, convertView, parent);
			break;

		case 3:// footer
			// Returns before dynamics.get, because the footer position has no backing item.
			return footer;
		}
		Dynamic dynamic = dynamics.get(position);
		// A new listener is attached on every bind, so a recycled view always opens the item it
		// currently shows, not the one it was first inflated for.
		convertView
				.setOnClickListener(new OnConvertViewClickListener(this,
						dynamic));
		return convertView;
	}

	private View getCommentDynamicView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			// Inflation and the findViewById lookups happen only for a new view. Recycled views
			// reuse the holder stored in the tag.
			convertView = inflater.inflate(R.layout.view_dynamic_comment, null);
			CommentHolder holder = new CommentHolder();
			holder.head = initHeadView(convertView);
			holder.text_view_item_content = (TextView) convertView
					.findViewById(R.id.text_view_item_content);
			holder.text_view_comment_count = (TextView) convertView
					.findViewById(R.id.text_view_comment_count);
			holder.text_view_from = (TextView) convertView
					.findViewById(R.id.text_view_from);
			holder.text_view_item_comment = (TextView) convertView
					.findViewById(R.id.text_view_item_comment);
			holder.image_view_news_rank = (ImageView) convertView
					.findViewById(R.id.image_view_news_rank);
			convertView.setTag(holder);
		}
		Dynamic dynamic = dynamics.get(position);
		initCommentData((CommentHolder) convertView.getTag(), dynamic);
		return convertView;
	}

	private View getCollectionDynamicView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.view_dynamic_collection_news, null);
			CollectionHolder holder = new CollectionHolder();
			holder.head = initHeadView(convertView);
			holder.text_view_item_content = (TextView) convertView
					.findViewById(R.id.text_view_item_content);
			holder.text_view_comment_count = (TextView) convertView
					.findViewById(R.id.text_view_comment_count);
			holder.text_view_from = (TextView) convertView
					.findViewById(R.id.text_view_from);
			holder.image_view_news_rank = (ImageView) convertView
					.findViewById(R.id.image_view_news_rank);
			convertView.setTag(holder);
		}
		Dynamic dynamic = dynamics.get(position);
		initCollectionData((CollectionHolder) convertView.getTag(), dynamic);
		return convertView;
	}

	private String getMyNickName(Dynamic dynamic) {
		String name = null;
		// The nickname is substituted only when the row's tp matches the viewer's account type and
		// the uids are equal. Type 1 is excluded, so in practice only type 4 accounts get their
		// loginUser nickname.
		if (myTp != -1 && myTp == dynamic.getTp()) {
			String uid = getMyUid();
			if (uid != null && dynamic.getUid() != null
					&& uid.equals(dynamic.getUid())
					&& myTp != 1) {
				name = loginUser.getNickname();
			}
		}
		return name;
	}

	/**
	 * Uses the same matching rules as getMyNickName. Type 1 takes the large avatar from user, and
	 * any other matching type takes loginUser's head picture.
	 */
	private String getMyPhoto(Dynamic dynamic) {
		String photo = null;
		if (myTp != -1 && myTp == dynamic.getTp()) {
			String uid = getMyUid();
			if (uid != null && dynamic.getUid() != null
					&& uid.equals(dynamic.getUid())) {
				if (myTp == 1) {
					photo = user.getAvatar_large();
				} else {
					photo = loginUser.getHead_pic();
				}
			}
		}
		return photo;
	}

	private String getMyUid() {
		String uid = null;
		// Type 1 ids are numeric and turned into strings so they compare with dynamic.getUid().
		// Type 4 uses the qid string as is.
		if (myTp == 1) {
			if (user != null) {
				uid = String.valueOf(user.getId());
			}
		} else if (myTp == 4) {
			if (loginUser != null) {
				uid = loginUser.getQid();
			}
		}
		return uid;
	}

	private View getsubscribeDynamicView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_dynamic_subscribe,
					null);
			SubscribeHolder holder = new SubscribeHolder();
			holder.head = initHeadView(convertView);
			holder.image_view_subscribe = (ImageView) convertView
					.findViewById(R.id.image_view_subscribe);
			holder.text_view_subscribe_title = (TextView) convertView
					.findViewById(R.id.text_view_subscribe_title);
			holder.text_view_subscribe_content = (TextView) convertView
					.findViewById(R.id.text_view_subscribe_content);
			convertView.setTag(holder);
		}
		Dynamic dynamic = dynamics.get(position);
		initSubscribeData((SubscribeHolder) convertView.getTag(), dynamic);
		return convertView;
	}

	/**
	 * The checks run in order: a multi-image flag of "1" wins over every n_t value. Next come
	 * jokes (6), the in-app feed (31) and external links (32). Then comes any URL containing the
	 * topic host, and the default news page is last.
	 */
	final void goActivity(Activity act, News news) {
		BaseUtil.umengEventAnalytic(context, "daily_channel_onClick");
		Intent intent;
		String atl = news.getMuti_img();
		int n_t = news.getN_t();
		if ("1".equals(atl)) {
			intent = new Intent(act, AtlasActivity.class);
			intent.putExtra("news", news);
		} else if (n_t == 6) {
			intent = new Intent(act, Joke_Web_Activity.class);
			intent.putExtra("news", news);
		} else if (n_t == 31) {// 看点信息流
			BaseUtil.umengEventAnalytic(context, "Go_detail_kandian");
			intent = new Intent(act, DailyDetailActivity.class);
			intent.putExtra("Info", BaseUtil.getInfoFromNews(news));
		} else if (n_t == 32) {
			BaseUtil.umengEventAnalytic(context, "Go_detail_wailian");
			intent = new Intent(act, Web_Activity.class);
			intent.putExtra("title", news.getT());
			intent.putExtra("url", news.getU());
		} else if (!TextUtils.isEmpty(news.getU())
				&& news.getU().contains(Constants.TOPIC_HOST)) {
			intent = new Intent(act, SpecificTopicWebActivity.class);
			intent.putExtra("news", news);
			intent.putExtra("from", "toutiao");
		} else {
			intent = new Intent(act, News_Web_Activity.class);
			intent.putExtra("news", news);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Marks the news item as read and refreshes the list before leaving, so the row's read
		// state is already updated when the user returns.
		news.setReadType(1);
		notifyDataSetChanged();
		// Started for a result with request code 9. The hosting activity's onActivityResult
		// receives it under that code.
		act.startActivityForResult(intent, 9);

	}

	final void goSubscribeActivity(Activity context, Subscribe sub) {
		Intent i = new Intent(context, SpecificSubActivity.class);
		i.putExtra("sub", sub);
		context.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	/**
	 * Binds the shared header first. The news fields are filled only when the item carries a news
	 * object.
	 */
	private void initCollectionData(CollectionHolder holder, Dynamic dynamic) {
		initHeadData(holder.head, dynamic);
		if (dynamic.getNews() != null) {
			holder.text_view_comment_count.setText(""
					+ dynamic.getNews().getCmt_cnt());
			holder.text_view_from.setText(dynamic.getNews().getSrc());
			holder.text_view_item_content.setText(dynamic.getNews().getTitle());
			if (!TextUtils.isEmpty(dynamic.getNews().getImgurl())) {
				holder.image_view_news_rank.setVisibility(View.VISIBLE);
				// Shows the shared placeholder and records the URL as the view's tag before the
				// asynchronous load starts.
				holder.image_view_news_rank.setImageBitmap(loadingImage);
				holder.image_view_news_rank
						.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				holder.image_view_news_rank.setTag(dynamic.getNews()
						.getImgurl());
				imageLoad.loadBitmap(context, dynamic.getNews().getImgurl(),
						new ImageCallback(holder.image_view_news_rank),
						1, true);
			} else {
				// Hides the image slot when there is no URL, so the row shows text only.
				holder.image_view_news_rank.setVisibility(View.GONE);
			}

		}
	}

	private void initCommentData(CommentHolder holder, Dynamic dynamic) {
		initHeadData(holder.head, dynamic);
		if (dynamic.getNews() != null) {
			holder.text_view_comment_count.setText(""
					+ dynamic.getNews().getCmt_cnt());
			holder.text_view_from.setText(dynamic.getNews().getSrc());
			holder.text_view_item_content.setText(dynamic.getNews().getTitle());

			// Cleared explicitly when there is no comment text; otherwise a recycled view would
			// keep the previous row's comment.
			if (!TextUtils.isEmpty(dynamic.getContent())) {
				holder.text_view_item_comment.setText(dynamic.getContent());
			} else {
				holder.text_view_item_comment.setText("");
			}
			if (!TextUtils.isEmpty(dynamic.getNews().getImgurl())) {
				holder.image_view_news_rank.setVisibility(View.VISIBLE);
				holder.image_view_news_rank.setImageBitmap(loadingImage);
				holder.image_view_news_rank
						.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				holder.image_view_news_rank.setTag(dynamic.getNews()
						.getImgurl());
				imageLoad.loadBitmap(context, dynamic.getNews().getImgurl(),
						new ImageCallback(holder.image_view_news_rank),
						1, true);
			} else {
				holder.image_view_news_rank.setVisibility(View.GONE);
			}

		}
	}

	private void initHeadData(HeadHolder holder, Dynamic dynamic) {
		// The like and comment views get the same listener class as the row; onClick tells them
		// apart by view id.
		holder.text_view_item_zan.setOnClickListener(new OnConvertViewClickListener(this, dynamic));
		holder.image_view_item_comment.setOnClickListener(new OnConvertViewClickListener(this, dynamic));

		// The length check guarantees that both substrings are in range. For a value laid out as
		// yyyy-MM-dd HH:mm, characters 5–9 give MM-dd and characters 11–15 give HH:mm.
		if (!TextUtils.isEmpty(dynamic.getPdate())
				&& dynamic.getPdate().length() >= 16) {
			holder.text_view_item_date.setText(dynamic.getPdate().substring(5,
					10));
			holder.text_view_item_time.setText(dynamic.getPdate().substring(11,
					16));
		} else {
			holder.text_view_item_date.setText("");
			holder.text_view_item_time.setText("");
		}

		// Resets the avatar to the default icon on every bind, so a recycled row with no head URL
		// does not show the previous user's picture.
		holder.img_item_head.setImageResource(R.drawable.icon_man_circle);
		if (!TextUtils.isEmpty(dynamic.getHead())) {
			String photo = dynamic.getHead();
			String urlTmp = getMyPhoto(dynamic);
			// The viewer's own photo replaces the server-supplied head only when getMyPhoto finds
			// a match; otherwise the row's head URL is used.
			photo = urlTmp == null ? photo : urlTmp;

			holder.img_item_head.setTag(photo);
			imageLoad.loadBitmap(context, photo, new ImageCallback(
					holder.img_item_head), 1, true,
					true);
		}
		String type = "";
		// fp 0 leaves the action word empty; only 1, 2 and 3 get a verb.
		if (dynamic.getFp() == 1) {
			type = " 评论了";
		}
		if (dynamic.getFp() == 2) {
			type = " 收藏了";
		}
		if (dynamic.getFp() == 3) {
			type = " 订阅了";
		}
		holder.dowhat.setText(type);
		// The name view is written only when the item has a name. The viewer's own nickname, when
		// it matches, replaces the item's name.
		if (!TextUtils.isEmpty(dynamic.getName())) {
			String name = getMyNickName(dynamic);
			if (!TextUtils.isEmpty(name)) {
				holder.text_view_item_name.setText(name);
			} else {
				holder.text_view_item_name.setText(dynamic.getName());
			}
		}
	}

	/**
	 * All three row layouts must contain these ids, because every holder builds its header through
	 * this method.
	 */
	private HeadHolder initHeadView(View convertView) {
		HeadHolder holder = new HeadHolder();
		holder.text_view_item_name = (TextView) convertView
				.findViewById(R.id.text_view_item_name);
		holder.image_view_item_comment = convertView
				.findViewById(R.id.image_view_item_comment);
		holder.text_view_item_zan = (TextView) convertView
				.findViewById(R.id.text_view_item_zan);
		holder.img_item_head = (ImageView) convertView
				.findViewById(R.id.img_item_head);
		holder.text_view_item_date = (TextView) convertView
				.findViewById(R.id.text_view_item_date);
		holder.text_view_item_time = (TextView) convertView
				.findViewById(R.id.text_view_item_time);
		holder.dowhat = (TextView) convertView.findViewById(R.id.dowhat);
		return holder;
	}

	private void initSubscribeData(SubscribeHolder holder, Dynamic dynamic) {
		initHeadData(holder.head, dynamic);
		// A missing subscription shows the deleted-item icon as the background and blank text.
		if (dynamic.getSubscribe() == null) {
			holder.text_view_subscribe_title.setText("");
			holder.text_view_subscribe_content.setText("");
			holder.image_view_subscribe
					.setBackgroundResource(R.drawable.icon_dynamic_del);
		} else {
			holder.text_view_subscribe_title.setText(dynamic.getSubscribe()
					.getName());
			holder.text_view_subscribe_content.setText(dynamic.getSubscribe()
					.getSubnum() + "人订阅");
			holder.image_view_subscribe.setTag(dynamic.getSubscribe().getLogo());
			holder.image_view_subscribe.setImageBitmap(loadingImage);
			holder.image_view_subscribe.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageLoad.loadBitmap(context, dynamic.getSubscribe().getLogo(),
					new ImageCallback(holder.image_view_subscribe),
					1, true);
		}
	}

	/**
	 * One instance is created per bind for the row, the like view and the comment view. It keeps
	 * the adapter so it can reach the callback, the activity and the navigation helpers.
	 */
	static class OnConvertViewClickListener implements
			android.view.View.OnClickListener {
		Dynamic dynamic;
		final DynamicAdapter adapter;

		public OnConvertViewClickListener(DynamicAdapter adapter,
				Dynamic dynamic) {
			this.adapter = adapter;
			this.dynamic = dynamic;
		}

		@Override
		public void onClick(View v) {
			// Subscription rows open the subscription page. Other rows only navigate when the
			// nested news object is present.
			// The 赞 and reply views go to the listener.
			if (v.getId() == R.id.text_view_item_zan) {
				adapter.onDynamicLick.onZanClick(dynamic, (TextView) v);
			} else if (v.getId() == R.id.image_view_item_comment) {
				adapter.onDynamicLick.onCommentClick(dynamic);
			} else if (dynamic.getFp() == 3) {
				adapter.goSubscribeActivity(adapter.context,
						dynamic.getSubscribe());
			} else {
				if (dynamic != null && dynamic.getNews() != null
						&& dynamic.getNews().getNews() != null) {
					adapter.goActivity(adapter.context, dynamic.getNews()
							.getNews());
				}
			}
		}
	}

	/**
	 * Implemented by the hosting screen. The adapter only forwards taps here and leaves the
	 * handling to it.
	 */
	public interface OnDynamicLick {

		public void onCommentClick(Dynamic dynamic);

		public void onZanClick(Dynamic dynamic, TextView text_view);
	}

	/**
	 * Header views shared by all three row layouts, filled by initHeadView and bound by
	 * initHeadData.
	 */
	static class HeadHolder {

		TextView dowhat;//做什么事评论，收藏还是订阅了

		ImageView img_item_head; // 头像

		TextView text_view_item_name; // 姓名

		// 时间
		TextView text_view_item_date;// 日期
		TextView text_view_item_time; // 时间

		/**
		 * Only ever used as a click target, so it is kept as a plain View.
		 */
		View image_view_item_comment;
		TextView text_view_item_zan; // 赞

	}

	/**
	 * The collection layout has the news header fields but no comment text view.
	 */
	static class CollectionHolder {
		HeadHolder head;

		TextView text_view_item_content;// 标题

		TextView text_view_comment_count; // 评论数

		TextView text_view_from; // 来源

		ImageView image_view_news_rank;

	}

	/**
	 * Same as CollectionHolder plus the comment text.
	 */
	static class CommentHolder {
		HeadHolder head;

		TextView text_view_item_content;// 标题

		TextView text_view_comment_count; // 评论数

		TextView text_view_from; // 来源

		TextView text_view_item_comment;//评论内容

		ImageView image_view_news_rank;

	}

	/**
	 * Subscription rows show a logo, the subscription name and its subscriber count instead of
	 * news fields.
	 */
	static class SubscribeHolder {
		HeadHolder head;

		TextView text_view_subscribe_title; // subscribe标题,name

		TextView text_view_subscribe_content;// subscribe共描述,subnum人订阅

		ImageView image_view_subscribe; // img,subscribe图片

	}

}
