/*
 * Runs a screen for searching subscriptions. Each non-empty edit of the search box starts a
 * SearchSubsTask. Results are applied only if their keyword still matches the box, and they reach
 * the list, "nodata" and "reload" views after a 250 ms delay. While the box is empty, a block of
 * nine recommended subscriptions is shown: first from JSON cached in AppPrefs, then refreshed by
 * GetRecommendSubsTask. Tapping one opens SpecificSubActivity. A Weibo SsoHandler is built before
 * the views so the list adapter can receive it.
 */
package com.so.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.so.news.R;
import com.so.news.net.NetRequestListener;
import com.so.news.adpter.SubscribesAdapter;
import com.so.news.prefs.AppPrefs;
import com.so.news.model.Result;
import com.so.news.model.Subscribe;
import com.so.news.task.GetRecommendSubsTask;
import com.so.news.task.SearchSubsTask;

import java.util.ArrayList;

public class SearchSubsActivity extends BaseNoFragmentActivity implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * AppPrefs key whose string value is read in initViews and parsed by Gson as a JSON list of
     * Subscribe.
     */
    public static final String SUB_RECOMMEND = "sub_recommend" ;
	/**
	 * Minimum number of recommended items needed to show hotSubsBox; it equals the nine keyword
	 * TextViews key1..key9.
	 */
	public static final int SUB_RECOMMEND_LEN = 9;
	EditText search_content;
    private ImageButton btnSearch;
    ListView mSubsList;
    
    View reload;
    View nodata;

	private View hotSubsBox;
    private WeiboAuth mWeibo;
    private SsoHandler mSsoHandler;
    /**
     * Keyword labels in order key1..key9; position i shows hotSubs item i, the same index that
     * keywordOnClickListener maps each id to.
     */
    private ArrayList<TextView> views = new ArrayList<TextView>();
    /**
     * Current recommended list, or null when nothing parsed from the cache and no network result
     * has arrived; keyword taps index into it.
     */
    ArrayList<Subscribe> hotSubs;
	private View mengceng_night;
    SubscribesAdapter mSubsAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_subs);

        mWeibo = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "all");
        mSsoHandler = new SsoHandler(SearchSubsActivity.this, mWeibo);
        
        // initViews must run after mSsoHandler is assigned, because it passes the handler into the
        // SubscribesAdapter constructor.
        initViews();
    }

    /**
     * Hides the reload button and repeats the search for the current text; with an empty box it
     * does nothing more.
     */
    private void reload() {
        reload.setVisibility(View.GONE);
        String keyword = search_content.getText().toString();
        if(!TextUtils.isEmpty(keyword)){
            new SearchSubsTask(this, keyword, listenerFor(keyword)).exe();
        }
    }

    /**
     * Shared handler for search results, applied 250 ms after arrival. Callers reach it through
     * listenerFor, which drops answers for outdated keywords.
     */
    private NetRequestListener<Result<ArrayList<Subscribe>>> onNetRequestListener = new NetRequestListener<Result<ArrayList<Subscribe>>>() {
        public void onNetRequest(final Result<ArrayList<Subscribe>> result) {
            new Handler().postDelayed(new Runnable() {
                
                @Override
                public void run() {
                    
                    // The user may have cleared the box during the delay; applying the result then
                    // would refill the list that onTextChanged just reset.
                    if(TextUtils.isEmpty(search_content.getText().toString())){
                        return ;
                    }
                    // Status 0 with data is success; a null result or any other status goes to the
                    // failure branch below.
                    if (result != null && result.getStatus() == 0) {
                        try {
                            ArrayList<Subscribe> list = result.getData();
                            if (list != null && list.size() > 0) {
                                mSubsAdapter.setData(list);
                                mSubsAdapter.notifyDataSetChanged();
                                
                                mSubsList.setVisibility(View.VISIBLE);
                                nodata.setVisibility(View.GONE);
                            } else {
                                // An empty result clears the adapter and shows "nodata"; the list
                                // view's own visibility is left as it was.
                                mSubsAdapter.setData(null);
                                mSubsAdapter.notifyDataSetChanged();
                                nodata.setVisibility(View.VISIBLE);
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        
                        // On failure, "reload" appears only when nothing is listed, so a failed
                        // later query leaves earlier results on screen.
                        if (mSubsAdapter.getCount() == 0) {
                            if(nodata.getVisibility() == View.VISIBLE){
                                nodata.setVisibility(View.GONE);
                            }
                            reload.setVisibility(View.VISIBLE);
                        }
                    }
                }
            },250);
            
        }
    };

    /**
     * Wraps the shared handler with a check made when the answer arrives. Typing "a" then "ab"
     * starts two searches; if the "a" answer comes last, "a" no longer equals "ab" and it is
     * dropped.
     */
    private NetRequestListener<Result<ArrayList<Subscribe>>> listenerFor(final String keyword) {
        return new NetRequestListener<Result<ArrayList<Subscribe>>>() {
            public void onNetRequest(final Result<ArrayList<Subscribe>> result) {
                if (keyword.equals(search_content.getText().toString())) {
                    onNetRequestListener.onNetRequest(result);
                }
            }
        };
    }

    /**
     * Handles the network list of recommendations. On success it replaces hotSubs even when the
     * cached list was longer. On failure the cached list stays.
     */
    private NetRequestListener<Result<ArrayList<Subscribe>>> onNetRequestHotSubsListener = new NetRequestListener<Result<ArrayList<Subscribe>>>() {
        public void onNetRequest(final Result<ArrayList<Subscribe>> result) {
            new Handler().postDelayed(new Runnable() {
                
                @Override
                public void run() {
                    if (result != null && result.getStatus() == 0) {
                        try {
                            hotSubs = result.getData();
                            initRecommendSubs(hotSubs);
                            // initRecommendSubs may have just made the box visible, so it is
                            // hidden again while the user has text typed.
                            if(!TextUtils.isEmpty(search_content.getText())){
                                hotSubsBox.setVisibility(View.GONE);
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    } 
                }
            },250);
            
        }
    };

    /**
     * With fewer than nine items, or null, the box is hidden and no labels change. Otherwise the
     * first nine names fill the labels and extra items are ignored. A blank name keeps that
     * label's previous text.
     */
    final void initRecommendSubs(ArrayList<Subscribe> recommendSubs) {
        if(recommendSubs == null || recommendSubs.size() < SUB_RECOMMEND_LEN){
            hotSubsBox.setVisibility(View.GONE);
            return ;
        }
        hotSubsBox.setVisibility(View.VISIBLE);
        for(int i = 0; i < recommendSubs.size() && i < views.size() ; i++){
            TextView textView = views.get(i);
            Subscribe subscribe = recommendSubs.get(i);
            if(!TextUtils.isEmpty(subscribe.getName())){
                textView.setText(subscribe.getName());
            }
        }
    }

    private void initViews(){
        search_content = (EditText)this.findViewById(R.id.search_content) ;
        search_content.addTextChangedListener(this);
        search_content.setOnEditorActionListener(this);
        btnSearch = (ImageButton) this.findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(this);
        
        mSubsList = (ListView) findViewById(R.id.mSubsList);
        // The adapter starts with no data; search results are set into it later by the result
        // handler.
        mSubsAdapter = new SubscribesAdapter(mSsoHandler, this, null, 2);
        mSubsList.setAdapter(mSubsAdapter);

        findViewById(R.id.btnBack).setOnClickListener(this);
        reload = findViewById(R.id.reload);
        reload.setOnClickListener(this);
        nodata = findViewById(R.id.nodata);
        
        hotSubsBox = findViewById(R.id.hotSubsBox);
        mengceng_night = findViewById(R.id.mengceng_night);
        
        TextView key1 = (TextView) findViewById(R.id.key1);
        key1.setOnClickListener(keywordOnClickListener);
        
        TextView key2 = (TextView) findViewById(R.id.key2);
        key2.setOnClickListener(keywordOnClickListener);
        
        TextView key3 = (TextView) findViewById(R.id.key3);
        key3.setOnClickListener(keywordOnClickListener);
        
        TextView key4 = (TextView) findViewById(R.id.key4);
        key4.setOnClickListener(keywordOnClickListener);
        
        TextView key5 = (TextView) findViewById(R.id.key5);
        key5.setOnClickListener(keywordOnClickListener);
        
        TextView key6 = (TextView) findViewById(R.id.key6);
        key6.setOnClickListener(keywordOnClickListener);
        
        TextView key7 = (TextView) findViewById(R.id.key7);
        key7.setOnClickListener(keywordOnClickListener);
        
        TextView key8 = (TextView) findViewById(R.id.key8);
        key8.setOnClickListener(keywordOnClickListener);
        
        TextView key9 = (TextView) findViewById(R.id.key9);
        key9.setOnClickListener(keywordOnClickListener);
        // The labels must be in views before initRecommendSubs runs below, or its loop bound of
        // views.size() would be zero and nothing would be written.
        views.add(key1);
        views.add(key2);
        views.add(key3);
        views.add(key4);
        views.add(key5);
        views.add(key6);
        views.add(key7);
        views.add(key8);
        views.add(key9);
        String subRecommend = AppPrefs.getString(getApplicationContext(), SUB_RECOMMEND);
        Gson helper = new Gson();
        // Gson returns null for a null input string, so a missing cache leaves hotSubs null and
        // hides the box.
        hotSubs = helper.fromJson(subRecommend, new com.google.gson.reflect.TypeToken<ArrayList<Subscribe>>() {}.getType());
        initRecommendSubs(hotSubs);
        
        // Shows the cached recommendations at once, then replaces them when this request answers.
        new GetRecommendSubsTask(getApplicationContext(), onNetRequestHotSubsListener).exe();
    }
    
    private View.OnClickListener keywordOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            Intent intent = null;
            if (v instanceof TextView) {
                // Ids other than key1..key9 keep index -1, which the check below rejects. The size
                // check also guards against a list shorter than nine.
                int index = -1;
                switch (viewId) {
                case R.id.key1:
                    index = 0;
                    break;
                case R.id.key2:
                    index = 1;
                    break;
                case R.id.key3:
                    index = 2;
                    break;
                case R.id.key4:
                    index = 3;
                    break;
                case R.id.key5:
                    index = 4;
                    break;
                case R.id.key6:
                    index = 5;
                    break;
                case R.id.key7:
                    index = 6;
                    break;
                case R.id.key8:
                    index = 7;
                    break;
                case R.id.key9:
                    index = 8;
                    break;
                }
                if(hotSubs != null && hotSubs.size() > index && index > -1){
                    Subscribe remmSub = hotSubs.get(index);
                    intent = new Intent(getApplicationContext(), SpecificSubActivity.class);
                    intent.putExtra("sub", remmSub).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    
                    startActivity(intent);   
                }
                
            }          
        }
    };

    /**
     * Hides the keyboard for the search box; any failure is only printed.
     */
    private void closeSoftInputMethod() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(search_content.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each non-empty change starts its own search with no debounce. Stale answers are filtered
        // by listenerFor, and the button icon switches to its clear role.
        if (!TextUtils.isEmpty(s)) {
            hotSubsBox.setVisibility(View.GONE);
            btnSearch.setImageResource(R.drawable.ic_cr);
            new SearchSubsTask(this, String.valueOf(s), listenerFor(String.valueOf(s))).exe();
            
        } else {
            // The box is shown again only if the known list could fill all nine labels, matching
            // the rule in initRecommendSubs.
            if(hotSubs != null && hotSubs.size() >= SUB_RECOMMEND_LEN){
                hotSubsBox.setVisibility(View.VISIBLE);
            }
            btnSearch.setImageResource(R.drawable.ic_cr_more);
            // Resets the screen to its idle state: adapter emptied, and the list, "reload" and
            // "nodata" all hidden.
            mSubsAdapter.setData(null);
            mSubsAdapter.notifyDataSetChanged();
            reload.setVisibility(View.GONE);
            mSubsList.setVisibility(View.GONE);
            nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards activity results to the SsoHandler so a Weibo authorization it started can
        // finish.
        super.onActivityResult(requestCode, resultCode, data);
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.reload:
            reload();
            break;
        case R.id.btnBack:
            super.onBackPressed();
            break;
        
        // Clearing the text fires onTextChanged with an empty value, which performs the whole
        // reset; the button does nothing when the box is already empty.
        case R.id.btnSearch:
            if(!TextUtils.isEmpty(search_content.getText())){
                search_content.setText(null);
            }
            break;
            
        default:
            break;
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search already runs on each text change, so the editor action only hides the
        // keyboard. Returning true consumes every action id.
        if (!TextUtils.isEmpty(search_content.getText().toString())) {
            closeSoftInputMethod();
        }
        return true;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Night mode is read on every resume, so a change made on another screen applies when the
        // user returns.
        boolean isNightTheme = AppPrefs.isNightMode(getApplicationContext());
        switchNightMode(isNightTheme);
    }
    
    private void switchNightMode(boolean isNightTheme){
        // Night mode is shown as a visible overlay view rather than by restyling the other views.
        if(isNightTheme){
        mengceng_night.setVisibility(View.VISIBLE);
        }else{
        mengceng_night.setVisibility(View.GONE);
        }
    }
}
