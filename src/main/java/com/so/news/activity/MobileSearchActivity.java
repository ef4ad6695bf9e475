/*
 * Runs a search screen whose text box drives the list below it. Empty text shows saved history
 * with a clear-history footer and a cancel button. Non-empty text requests suggestions through
 * GetSuggestTask and shows them through onSuggestNetRequestListener. Submitting text by button,
 * keyboard action or a list row hides the keyboard, then 200 ms later finishes this screen and
 * opens MobileWebActivity with the keywords. initViews must run before switchNightMode and the
 * keyword setup in onCreate, because both use the views it looks up.
 */
package com.so.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.net.NetRequestListener;
import com.so.news.adpter.HistoryAdapter;
import com.so.news.prefs.AppPrefs;
import com.so.news.model.ResponseBean;
import com.so.news.model.Suggest;
import com.so.news.task.GetSuggestTask;

/**
 * Registers itself as text watcher, click listener, editor-action listener and HistoryAdapter
 * callback, so every user action arrives in one of its own methods.
 */
public class MobileSearchActivity extends BaseNoFragmentActivity implements TextWatcher,
        View.OnClickListener, TextView.OnEditorActionListener, HistoryAdapter.SelectCallback {
    EditText search_content;
    ListView search_list;
    TextView clear_history;
    private ImageButton clear;// 搜索框清除按钮
    private TextView search_btn;// 搜索/取消按钮
    private View mengceng_night;

    /**
     * Set from the "isFromWeb" intent extra; when true, leaving without a search also turns off
     * the exit animation.
     */
    boolean isFromWeb;


    /**
     * Drops the clear-history footer and installs an adapter given a null array instead of
     * entries; used after clearing history and whenever a suggestion response is unusable.
     */
    final void clearSearchList() {
        search_list.removeFooterView(clear_history);
        HistoryAdapter adapter = new HistoryAdapter(getApplicationContext(), null, this);
        search_list.setAdapter(adapter);
    }

    private void initViews() {
        // Inflated with no parent and held detached; showhistory attaches it as the list footer,
        // and its clicks reach onClick.
        clear_history = (TextView) LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.include_text_btn, null);
        clear_history.setOnClickListener(this);

        clear = (ImageButton) findViewById(R.id.clear);
        clear.setOnClickListener(this);

        search_content = (EditText) findViewById(R.id.search_content);
        search_content.addTextChangedListener(this);
        search_content.setOnEditorActionListener(this);

        search_btn = (TextView) findViewById(R.id.search_btn);
        search_btn.setOnClickListener(this);

        search_list = (ListView) findViewById(R.id.search_list);
        mengceng_night = findViewById(R.id.mengceng_night);
    }

    private void showhistory() {
        // With no stored history this returns before touching the list, so whatever adapter and
        // footer the list already had stay in place.
        String[] history = AppPrefs.getSearchHistory(getBaseContext());
        if (history == null || history.length == 0)
            return;
        // Removing before adding keeps one footer, since this runs each time the text becomes
        // empty.
        search_list.removeFooterView(clear_history);
        search_list.addFooterView(clear_history);
        HistoryAdapter adapter = new HistoryAdapter(getApplicationContext(), history, this);
        search_list.setAdapter(adapter);
    }

    private void switchNightMode() {
        if (AppPrefs.isNightMode(this)) {
            mengceng_night.setVisibility(View.VISIBLE);
        } else {
            mengceng_night.setVisibility(View.GONE);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Any exception while hiding the keyboard is only printed, so the search flow that follows
     * still runs.
     */
    public void closeSoftInputMethod() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(search_content.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * overridePendingTransition must follow finish to affect this exit; arriving from the web
     * screen, the close is unanimated.
     */
    @Override
    public void onBackPressed() {
        finish();
        if (isFromWeb)
            overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.clear:
                search_content.setText(null);
                break;
            case R.id.search_btn:
                // The text is captured now; the runnable reads this copy after the 200 ms delay.
                final String s = search_content.getText().toString();
                closeSoftInputMethod();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        // Empty text means the button reads cancel (set in onTextChanged), so this
                        // only closes the screen.
                        if (TextUtils.isEmpty(s)) {
                            if (isFromWeb)
                                overridePendingTransition(0, 0);
                        } else {
                            // FLAG_ACTIVITY_CLEAR_TOP makes an existing MobileWebActivity in the
                            // task receive this intent, with activities above it removed.
                            startActivity(new Intent(getApplicationContext(),
                                    MobileWebActivity.class)
                                    .putExtra("keywords", s)
                                    .putExtra("from", "newsapp_search")
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            overridePendingTransition(0, 0);
                        }

                    }
                }, 200);

                break;

            // The on-screen list is emptied first, then the stored history is erased.
            case R.id.clear_history:
                clearSearchList();
                AppPrefs.clearSearchHistory(getApplicationContext());
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Intent intent = getIntent();
        isFromWeb = intent.getBooleanExtra("isFromWeb", false);
        String keywords = intent.getStringExtra("keywords");
        initViews();
        switchNightMode();
        // Caps the selection end: a 55-character keyword selects 0–40, a 12-character one selects
        // all 12.
        int maxChars = 40;
        if (TextUtils.isEmpty(keywords)) {
            clear.setVisibility(View.GONE);
            search_btn.setText(R.string.cancel);
            showhistory();
        } else {
            clear.setVisibility(View.VISIBLE);
            search_btn.setText(R.string.search);
            // setText fires onTextChanged, which sets the same clear-button and label state again
            // and starts a suggestion request for the keyword.
            search_content.setText(keywords);
            int textLength = keywords.length();
            search_content.setSelection(0, (textLength <= maxChars) ? textLength : maxChars);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles every editor action; true is returned even for empty text, so the action is
        // consumed and nothing happens.
        String s = search_content.getText().toString();

        if (!TextUtils.isEmpty(s)) {
            closeSoftInputMethod();
            final String trimedStr = s;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    startActivity(new Intent(getApplicationContext(), MobileWebActivity.class)
                            .putExtra("keywords", trimedStr)
                            .putExtra("from", "newsapp_search")
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    overridePendingTransition(0, 0);
                }
            }, 200);

        }
        return true;
    }

    /**
     * Responses can arrive after the text has changed again, so a result is shown only if its
     * query equals the current text: typing "ab" then "abc", a late "ab" response clears the list
     * instead.
     */
    private NetRequestListener<ResponseBean<Suggest>> onSuggestNetRequestListener = new NetRequestListener<ResponseBean<Suggest>>() {

        @Override
        public void onNetRequest(ResponseBean<Suggest> result) {
            // 判断输入框是否为空
            final String query = search_content.getText().toString();
            // If the box was emptied meanwhile, the result is ignored so the history list from
            // onTextChanged stays.
            if (!TextUtils.isEmpty(query)) {
                // 不为空则先移除清除历史按钮
                search_list.removeFooterView(clear_history);
                if (result != null) {
                    int statusCode = result.getErrno();
                    Suggest suggest = result.getData();
                    // An errno of 0 together with non-null data is required before the suggestions
                    // are looked at.
                    if (statusCode == 0 && suggest != null) {
                        String[] suggestions = suggest.getS();
                        // 首先检验数据是否合法
                        String _query = suggest.getQ();
                        if (suggestions != null && suggestions.length > 0 && _query != null
                                && _query.equals(query)) {
                            HistoryAdapter mAdapter = new HistoryAdapter(getApplicationContext(),
                                    suggestions, MobileSearchActivity.this);
                            search_list.setAdapter(mAdapter);
                            return;

                        }
                    }
                    // Reached for a non-zero errno, null data, no suggestions or a query mismatch;
                    // each empties the list.
                    clearSearchList();
                } else {
                    // 返回空数据
                    clearSearchList();
                }
            }
        }
    };

    @Override
    public void onSearch(final String s) {
        // Called from a list row; null is ignored, while an empty string closes the screen like
        // cancel.
        if (s != null) {
            final String trimedStr = s;
            closeSoftInputMethod();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    if (TextUtils.isEmpty(trimedStr)) {
                        if (isFromWeb)
                            overridePendingTransition(0, 0);
                    } else {
                        startActivity(new Intent(getApplicationContext(), MobileWebActivity.class)
                                .putExtra("keywords", trimedStr)
                                .putExtra("from", "newsapp_search")
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(0, 0);
                    }
                }
            }, 200);

        }
    }

    /**
     * Copies a picked row into the box, which through onTextChanged fetches suggestions for it;
     * the cursor goes to the end, capped at 40 (a 50-character entry puts it at 40).
     */
    @Override
    public void onSelected(String s) {
        int maxChars = 40;
        if (s != null){
            search_content.setText(s);
            int textLength = s.length();
            search_content.setSelection((textLength <= maxChars) ? textLength : maxChars);
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit that leaves text starts a new GetSuggestTask; responses are matched to the
        // current text in onSuggestNetRequestListener.
        if (TextUtils.isEmpty(s)) {
            clear.setVisibility(View.GONE);
            search_btn.setText(R.string.cancel);
            showhistory();
        } else {
            clear.setVisibility(View.VISIBLE);
            search_btn.setText(R.string.search);
            new GetSuggestTask(getBaseContext(), String.valueOf(s), onSuggestNetRequestListener)
                    .exe();
        }
    }

}
