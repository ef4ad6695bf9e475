/*
 * Lists the news channels so the user can pick which ones to keep offline. The adapter is built in
 * onCreate from NewsUtils.getChannels. On each resume, the saved channel ids mark matching
 * channels as selected before the adapter is attached to the list. On pause, the adapter saves the
 * channel status.
 */
package com.so.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.so.news.R;
import com.so.news.adpter.OfflineChannelAdapter;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.model.Channel;

import java.util.ArrayList;

public class OfflineManageActivity extends BaseNoFragmentActivity {
	private ListView mChannelList;
	private ArrayList<Channel> channels;
	private OfflineChannelAdapter offlineChannelAdapter;
	private View mengceng_night;

	private void initData() {
		channels = NewsUtils.getChannels();
	}

	private void initViews() {
		this.mChannelList = ((ListView) findViewById(R.id.channellist));

		// The click casts the view's context to this activity to reach onBackPressed.
		findViewById(R.id.cmn_title_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((OfflineManageActivity) v.getContext())
								.onBackPressed();
					}
				});
		mengceng_night = findViewById(R.id.mengceng_night);
	}

	private void switchNightMode(boolean isNightMode) {
		if (isNightMode) {
			mengceng_night.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE hides the overlay but keeps its layout space.
			mengceng_night.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_manage);
		initViews();
		initData();

		this.offlineChannelAdapter = new OfflineChannelAdapter(this, channels);
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.offlineChannelAdapter.saveChannelStatus();
	}

	@Override
	protected void onResume() {
		super.onResume();
		String chooseIds = AppPrefs.getOfflineChannelIds(this);
		// Ids are separated by ";" and matched in one pass that moves to the next id only on a
		// match, so they must be stored in the same order as the channels list. For example, ids
		// "b;a" against channels a, b marks only b.
		String[] ids = chooseIds.split(";");
		int idsIndex = 0;
		for (int i = 0; i < channels.size() && idsIndex < ids.length; i++) {
			Channel channel = channels.get(i);
			if (channel.getId().equals(ids[idsIndex])) {
				channel.setSelected(true);
				idsIndex++;
			}
		}
		// The adapter is attached after the selections are marked, so the rows show them.
		this.mChannelList.setAdapter(offlineChannelAdapter);
		switchNightMode(AppPrefs.isNightMode(getApplicationContext()));
	}

}
