/*
 * Runs the search panel: a text box with live suggestions, web and news search buttons, and nine
 * slots showing randomly picked hot keywords. The keyword list comes first from the JSON cache in
 * preferences, then from GetKeywordsTask, whose listener writes total_hotNews and may call
 * setData. setData moves the entries it shows into cache_hot_news, which KeywordOnClickListener
 * reads by slot. Typing fires GetSuggestTask on each change, and the suggestion listener fills
 * search_list through HistoryAdapter, whose callbacks land in onSelected and onSearch. Every
 * search opens MobileWebActivity with the query in the "keywords" extra.
 */
package com.so.news.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.R;
import com.so.news.activity.MainActivity;
import com.so.news.activity.MobileWebActivity;
import com.so.news.adpter.HistoryAdapter;
import com.so.news.net.NetRequestListener;
import com.so.news.model.HotNews;
import com.so.news.model.ResponseBean;
import com.so.news.model.Suggest;
import com.so.news.prefs.AppPrefs;
import com.so.news.task.GetKeywordsTask;
import com.so.news.task.GetSuggestTask;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment implements TextWatcher,
		View.OnClickListener, TextView.OnEditorActionListener,
		HistoryAdapter.SelectCallback {
	/**
	 * Set in onAttach before the view is built, and used as the context for tasks, animations,
	 * preferences and intents.
	 */
	Activity activity;
	private Button btnWebSearch, btnNewsSearch;

	private ImageButton clear;

	EditText search_content;

	ListView search_list;
	View refresh_btn;
	ImageView refresh_image;

	/**
	 * The nine slot views in text_1..text_9 order; setData writes slot i through views.get(i).
	 */
	private ArrayList<TextView> views = new ArrayList<TextView>();

	/**
	 * Full keyword list from the cache or the network; setData reorders it in place.
	 */
	List<HotNews> total_hotNews;
	/**
	 * Entries currently shown, index i matching slot i; each setData call with data rebuilds it.
	 */
	ArrayList<HotNews> cache_hot_news;

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_search, container,
				false);
		initLeftViews(rootView);
		// Stays true only when the cache yields nothing, so the network result must draw the
		// slots; otherwise the result only updates total_hotNews and the cache.
		boolean refresh = true;
		String cache = AppPrefs.getKeywordCache(activity);
		Gson gson = new Gson();
		Type type = new TypeToken<List<HotNews>>() {
		}.getType();
		// A malformed cache is printed and leaves total_hotNews null, which leads to a drawing
		// refresh.
		try {
			total_hotNews = gson.fromJson(cache, type);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (total_hotNews != null && total_hotNews.size() > 0) {
			refresh = false;
			setData(total_hotNews);
		}
		// initLeftViews has already drawn from the same cache, so a non-empty cache is parsed here
		// a second time and setData picks again.
		refreshKeywords(refresh);
		return rootView;
	}

	private void initLeftViews(View v) {
		search_list = (ListView) v.findViewById(R.id.search_list);
		search_content = (EditText) v.findViewById(R.id.search_content);
		search_content.addTextChangedListener(this);
		search_content.setOnEditorActionListener(this);

		clear = (ImageButton) v.findViewById(R.id.search_clear);
		clear.setOnClickListener(this);

		btnWebSearch = (Button) v.findViewById(R.id.sina_webSearch);
		btnWebSearch.setOnClickListener(this);

		btnNewsSearch = (Button) v.findViewById(R.id.sina_newsSearch);
		btnNewsSearch.setOnClickListener(this);

		v.findViewById(R.id.closeSearch).setOnClickListener(this);

		refresh_image = (ImageView) v.findViewById(R.id.refresh_image);
		refresh_btn = v.findViewById(R.id.refresh);
		refresh_btn.setOnClickListener(this);

		TextView text_1 = (TextView) v.findViewById(R.id.text_1);
		TextView text_2 = (TextView) v.findViewById(R.id.text_2);
		TextView text_3 = (TextView) v.findViewById(R.id.text_3);
		TextView text_4 = (TextView) v.findViewById(R.id.text_4);
		TextView text_5 = (TextView) v.findViewById(R.id.text_5);
		TextView text_6 = (TextView) v.findViewById(R.id.text_6);
		TextView text_7 = (TextView) v.findViewById(R.id.text_7);
		TextView text_8 = (TextView) v.findViewById(R.id.text_8);
		TextView text_9 = (TextView) v.findViewById(R.id.text_9);

		text_1.setOnClickListener(new KeywordOnClickListener(this));
		text_2.setOnClickListener(new KeywordOnClickListener(this));
		text_3.setOnClickListener(new KeywordOnClickListener(this));
		text_4.setOnClickListener(new KeywordOnClickListener(this));
		text_5.setOnClickListener(new KeywordOnClickListener(this));
		text_6.setOnClickListener(new KeywordOnClickListener(this));
		text_7.setOnClickListener(new KeywordOnClickListener(this));
		text_8.setOnClickListener(new KeywordOnClickListener(this));
		text_9.setOnClickListener(new KeywordOnClickListener(this));

		views.add(text_1);
		views.add(text_2);
		views.add(text_3);
		views.add(text_4);
		views.add(text_5);
		views.add(text_6);
		views.add(text_7);
		views.add(text_8);
		views.add(text_9);

		// Draws the slots from the cached JSON as soon as the views exist; on a parse error the
		// slots keep their layout text.
		try {
			String cache = AppPrefs.getKeywordCache(activity);
			if (!TextUtils.isEmpty(cache)) {
				Gson gson = new Gson();
				Type type = new TypeToken<List<HotNews>>() {
				}.getType();
				List<HotNews> keywords = gson.fromJson(cache, type);
				if (keywords != null && keywords.size() > 0) {
					setData(keywords);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Disables the refresh button and spins the icon until KeywordsOnNetRequestListener undoes
	 * both; refresh tells that listener whether to redraw.
	 */
	final void refreshKeywords(boolean refresh) {
		refresh_btn.setClickable(false);
		refresh_image.startAnimation(AnimationUtils.loadAnimation(activity,
				R.anim.steady_rotate_once));
		new GetKeywordsTask(activity, new KeywordsOnNetRequestListener(this,
				refresh)).exe();
	}

	// Shows up to nine randomly picked entries, then puts the picked ones back at the end of the list
	final void setData(List<HotNews> hotNews) {
		if (hotNews != null && hotNews.size() > 0) {
			cache_hot_news = new ArrayList<HotNews>();
			// Each filled slot starts its fade 100 ms after the one before it, so slots 0..8 start
			// at 0, 100, ... 800 ms.
			long delay = 0l;
			for (int i = 0; i < 9; i++) {
				final HotNews hotNew;
				int maxVal = hotNews.size();
				// Each pick shrinks the list by one. With five entries, slots 0..4 are filled,
				// slots 5..8 keep their old text, and cache_hot_news holds five.
				if (maxVal > 0) {
					// Truncation keeps index2 in 0..size-1, or 0 when one entry is left. With 20
					// entries it falls in 0..19.
					int index2 = (int) (maxVal * Math.random());
					hotNew = hotNews.remove(index2);

					cache_hot_news.add(hotNew);
				} else {
					hotNew = null;
				}

				if (hotNew != null) {
					final TextView view = views.get(i);
					final String title = hotNew.getTitle();
					final Animation fadein = AnimationUtils.loadAnimation(
							activity, R.anim.fade_in);
					fadein.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							// The new title appears only when the delayed fade begins, so each
							// slot shows its old text until its turn.
							view.setText(title);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
						}
					});
					view.postDelayed(new Runnable() {
						@Override
						public void run() {
							view.startAnimation(fadein);
						}
					}, delay);
					delay += 100;
				}
			}
			if (hotNews != null && cache_hot_news != null
					&& cache_hot_news.size() > 0) {
				// When hotNews is total_hotNews, the shared list is left complete but reordered
				// for the next pick.
				hotNews.addAll(cache_hot_news);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each non-empty change starts a new suggestion request even while earlier ones are
		// pending. Empty text hides both the list and the clear button.
		if (!TextUtils.isEmpty(s)) {
			new GetSuggestTask(activity, String.valueOf(s),
					onSuggestNetRequestListener).exe();
			clear.setVisibility(View.VISIBLE);
		} else {
			search_list.setVisibility(View.GONE);
			clear.setVisibility(View.GONE);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * Shows suggestions only for errno 0 and a non-empty list whose echoed query q equals the
	 * box's current text. A late reply for "ne" after typing "new" is therefore dropped. Any other
	 * response leaves the list as it was.
	 */
	private NetRequestListener<ResponseBean<Suggest>> onSuggestNetRequestListener = new NetRequestListener<ResponseBean<Suggest>>() {
		@Override
		public void onNetRequest(ResponseBean<Suggest> responseBean) {
			String query = search_content.getText().toString();
			if (TextUtils.isEmpty(query) || responseBean == null)
				return;
			int errno = responseBean.getErrno();
			Suggest suggest = responseBean.getData();
			if (errno == 0 && suggest != null) {
				String[] suggestions = suggest.getS();
				String searchContent = suggest.getQ();

				if (suggestions != null && suggestions.length > 0
						&& searchContent != null
						&& searchContent.equals(query)) {
					HistoryAdapter hAdapter = new HistoryAdapter(activity,
							suggestions, SearchFragment.this);
					search_list.setAdapter(hAdapter);
					search_list.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	/**
	 * Any exception, such as one thrown with no activity attached, is printed and ignored.
	 */
	public void closeSoftInputMethod() {
		try {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(search_content.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports page start and end to the analytics agent under this class's simple name.
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	public void onDragViewDown() {
		closeSoftInputMethod();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Web and news search differ only in the "flag" extra, 1 or 2, and do nothing when the box
		// is empty.
		case R.id.sina_webSearch: {
			final String search = search_content.getText().toString();
			if (!TextUtils.isEmpty(search)) {
				Intent intent = new Intent(activity, MobileWebActivity.class);
				intent.putExtra("keywords", search);
				intent.putExtra("from", "newsapp_hot_search");
				intent.putExtra("flag", 1);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		}
		case R.id.sina_newsSearch: {
			final String search = search_content.getText().toString();
			if (!TextUtils.isEmpty(search)) {
				Intent intent = new Intent(activity, MobileWebActivity.class);
				intent.putExtra("keywords", search);
				intent.putExtra("from", "newsapp_hot_search");
				intent.putExtra("flag", 2);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		}
		case R.id.closeSearch: {
			// Closes only when hosted by MainActivity; in any other activity the button does
			// nothing.
			if (activity != null && activity instanceof MainActivity) {
				((MainActivity) activity).closeDragView();
			}
			break;
		}
		case R.id.refresh: {
			refreshKeywords(true);
			break;
		}
		case R.id.search_clear:
			// Clearing fires onTextChanged with empty text, which hides the suggestion list and
			// this button.
			search_content.setText(null);
			break;
		default:
			break;
		}

	}

	/**
	 * Puts a chosen suggestion in the box and moves the cursor to its end, capped at 40. A
	 * 55-character text puts it at 40, a 12-character one at 12. setText also starts a new
	 * suggestion request.
	 */
	@Override
	public void onSelected(String kws) {
		if (kws != null) {
			search_content.setText(kws);
			int maxSelPos = 40;
			int len = kws.length();
			if (len <= maxSelPos) {
				maxSelPos = len;
			}
			search_content.setSelection(maxSelPos);
		}
	}

	/**
	 * Hides the keyboard first and starts the page 200 ms later, as onEditorAction also does.
	 */
	@Override
	public void onSearch(final String word) {
		if (word != null) {
			closeSoftInputMethod();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(activity,
							MobileWebActivity.class);
					intent.putExtra("keywords", word);
					intent.putExtra("from", "newsapp_hot_search");
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}, 200);
		}
	}

	/**
	 * State 1 waits 250 ms, redraws from total_hotNews and fetches again; the fetched result is
	 * drawn only when nothing was held. State 0 hides the keyboard and clears the box after 250
	 * ms, which also hides suggestions. Other states are ignored.
	 */
	public void onDragViewOpenStateChange(int state) {
		switch (state) {
		case 1:
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					boolean refresh = true;
					if (total_hotNews != null && total_hotNews.size() > 0) {
						refresh = false;
						setData(total_hotNews);
					}
					refreshKeywords(refresh);
				}
			}, 250);
			break;
		case 0:
			closeSoftInputMethod();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					search_content.setText(null);
				}
			}, 250);
			break;
		}
	}

	/**
	 * Returns true for every action, even with an empty box, so the editor's default handling
	 * never runs.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		final String content = search_content.getText().toString();
		if (!TextUtils.isEmpty(content)) {
			closeSoftInputMethod();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(activity,
							MobileWebActivity.class);
					intent.putExtra("keywords", content);
					intent.putExtra("from", "newsapp_hot_search");
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}, 200);
		}
		return true;
	}

}
