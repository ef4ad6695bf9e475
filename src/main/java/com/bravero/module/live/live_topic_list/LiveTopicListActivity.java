/*
 * Hosts one topic list fragment under a toolbar titled from the intent. It passes the intent's
 * topic id to the fragment as an argument and marks the fragment visible once creation finishes.
 */
package com.bravero.module.live.live_topic_list;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bravero.module.live.R;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

public class LiveTopicListActivity extends BaseSlidingActivity {

    private String topicId;
    private String title;

    TopicListFragment listFragment;

    /**
     * With no intent, finish() is called and both fields stay null.
     */
    private void readIntent() {
        if (getIntent() != null) {
            topicId = getIntent().getStringExtra("topic_id");
            title = getIntent().getStringExtra("title");
        } else {
            finish();
        }
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_live_topic);
        readIntent();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(v -> onBack(v));
        listFragment = new TopicListFragment();
        Bundle bundle = new Bundle();
        // Only topic_id is set, so the fragment's type argument is null here, unlike in the pager
        // tabs.
        bundle.putString("topic_id", topicId);
        listFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even after the state is saved, at the
        // cost of that change not being kept on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_stub, listFragment,
                TopicListFragment.class.getName()).commitAllowingStateLoss();
    }

    private void onBack(View v) {
        finish();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after initContent has added the fragment. The hint is set by hand because no pager
        // hosts this fragment to set it.
        listFragment.setUserVisibleHint(true);
    }
}
