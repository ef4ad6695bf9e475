/*
 * Lets the user choose or type a topic for a live broadcast. start() passes the topics already
 * chosen as a parcelable list extra. initContent binds the views, wires the click and editor
 * listeners, gives that list to the adapter and requests hot topics from LiveApi. A result fills
 * the list or shows the empty view, and a failure shows an error view that reloads when tapped. A
 * submitted name that is already chosen is refused; any other name is posted on the event bus and
 * the page closes.
 */
package com.bravero.module.live.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.videosdk.api.LiveApi;
import com.bravero.common.videosdk.model.LiveTopic;
import com.bravero.common.videosdk.model.LiveTopicResult;
import com.bravero.module.live.R;
import com.bravero.module.live.adapter.TopicAdapter;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.general.GeneralEvents;
import common.utils.model.ModelBase;
import common.utils.net.ApiClientFactory;
import common.utils.utils.ImageUtils;
import common.utils.utils.report.EventReporter;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

import java.util.ArrayList;
import java.util.List;

public class AddTopicActivity extends BaseSlidingActivity {

    EditText inputText;

    ImageView clearButton;

    TextView addButton;

    ListView topicList;

    View loadingView;

    View errorView;

    View emptyView;

    /**
     * Replaced in setupList by the intent extra; the same list marks the adapter's selected topics
     * and drives the duplicate check in submitTopic.
     */
    private List<LiveTopic> topics = new ArrayList<>();

    private TopicAdapter topicAdapter;

    /**
     * The extra key must match the one read back in setupList.
     */
    public static void start(Context context, ArrayList<LiveTopic> topics) {
        Intent intent = new Intent(context, AddTopicActivity.class);
        intent.putParcelableArrayListExtra("extra_live_topics", topics);
        context.startActivity(intent);
    }

    @Override
    protected void initContent() {
        EventReporter.reportEvent(this, "View_TopicPage");
        setContentView(R.layout.activity_add_topic);

        inputText = (EditText) findViewById(R.id.et_input_topic);
        clearButton = (ImageView) findViewById(R.id.iv_clear_input);
        addButton = (TextView) findViewById(R.id.tv_add_topic);
        topicList = (ListView) findViewById(R.id.list_live_topic);
        loadingView = findViewById(R.id.layout_loading);
        errorView = findViewById(R.id.layout_err);
        emptyView = findViewById(R.id.layout_no_data);
        addButton.setOnClickListener(AddTopicSubmitClickListener.create(this));
        findViewById(R.id.iv_nav_back).setOnClickListener(AddTopicCloseClickListener.create(this));
        clearButton.setOnClickListener(AddTopicClearClickListener.create(this));
        errorView.setOnClickListener(AddTopicRetryClickListener.create(this));

        inputText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear and add buttons show only while the field holds at least one
                // character.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                addButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // setupList runs before loadTopics so the adapter exists before any result reaches
        // showTopics.
        setupList();

        loadTopics();
    }

    void onSubmitClick(View view) {
        submitTopic();
    }

    final void onCloseClick(View view) {
        closePage();
    }

    void onClearClick(View view) {
        clearInput();
    }

    void onRetryClick(View view) {
        retryLoad();
    }

    private void setupList() {
        Intent intent = getIntent();
        topics = intent.getParcelableArrayListExtra("extra_live_topics");
        topicAdapter = new TopicAdapter(this);
        topicAdapter.setSelectedTopics(topics);
        topicList.setAdapter(topicAdapter);
        inputText.setOnEditorActionListener(AddTopicEditorListener.create(this));
    }

    /**
     * Only the keyboard's Done action submits. Returning true consumes it; false leaves every
     * other action to default handling.
     */
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitTopic();
            return true;
        }
        return false;
    }

    private void loadTopics() {
        loadingView.setVisibility(View.VISIBLE);
        // The request runs on an io thread and is observed on the main thread, and bindToLifecycle
        // ties the subscription to this activity. The completion action sits before flatMap, so it
        // fires when the raw response completes.
        ApiClientFactory.getApi(LiveApi.class).getHotTopics()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .doOnCompleted(AddTopicReloadAction.create(this))
                .flatMap(AddTopicModelMapper.getInstance())
                .subscribe(AddTopicResultConsumer.create(this), AddTopicErrorConsumer.create(this));
    }

    final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Wraps a response's data in a one-item Observable, the shape a flatMap step needs.
     */
    static rx.Observable unwrapData(ModelBase model) {
        return rx.Observable.just(model.getData());
    }

    /**
     * The empty view appears only when both the top and the other lists are empty. Otherwise the
     * top topics are added before the others, and the list refreshes once.
     */
    void showTopics(LiveTopicResult topicResult) {
        if (ImageUtils.isEmpty(topicResult.getTop()) && ImageUtils.isEmpty(topicResult.getOther())) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            topicAdapter.addTopics(topicResult.getTop());
            topicAdapter.addTopics(topicResult.getOther());
            topicAdapter.notifyDataSetChanged();
        }
    }

    void showError(Throwable throwable) {
        throwable.printStackTrace();
        hideLoading();
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Example: "  music " trims to "music". If a chosen topic has that name, a toast shows and the
     * early return keeps the page open. A new name is reported and posted with id "-1", then the
     * page closes. Blank input just closes.
     */
    void submitTopic() {
        String topicName = inputText.getText().toString().trim();
        if (!TextUtils.isEmpty(topicName)) {
            if (containsTopic(topicName, topics)) {
                return;
            }
            EventReporter.reportEvent(this, "Click_TopicPage_Input");
            QEventBus.getEventBus().post(new GeneralEvents.TopicEvent("-1", topicName));
        }

        closePage();
    }

    /**
     * The name match is exact and case-sensitive. The toast is raised here on the first match, so
     * callers need not warn again.
     */
    public boolean containsTopic(String content, List<LiveTopic> topicList) {
        for (LiveTopic topic : topicList) {
            if (TextUtils.equals(content, topic.getName())) {
                ToastUtil.show("已添加该话题：# " + content);
                return true;
            }

        }

        return false;
    }

    public void closePage() {
        finish();
    }

    void clearInput() {
        inputText.setText("");
    }

    /**
     * The error view is hidden before the reload so that only the loading view shows.
     */
    void retryLoad() {
        errorView.setVisibility(View.GONE);
        loadTopics();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
