/*
 * Channel editor with a reorderable grid of subscribed channels and a grid of unsubscribed ones.
 * The caller's "index" extra picks cChannel, the selected channel, and changes that can move or
 * change the selection set RESULT_OK with its index in the subscribed list. A long press enters
 * edit mode, where taps remove channels and drags swap them; back or edit_ok leave it. onPause
 * writes both lists to prefs as JSON.
 */
package com.so.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;

import com.google.gson.Gson;
import com.so.news.R;
import com.so.news.adpter.ChannelsAdapter;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.model.Channel;
import com.so.news.widget.MoveableGridView;
import com.so.news.widget.MoveableGridView.OnSwichChangeListener;
import com.so.news.widget.MyGridView;

import java.util.ArrayList;

public class SubscribeActivity extends BaseNoFragmentActivity implements OnClickListener, OnItemClickListener,
		OnItemLongClickListener, OnSwichChangeListener {

	/**
	 * Null when the "index" extra is not below the subscribed list's size.
	 */
	private Channel cChannel;
	/**
	 * After each change, OnEditChange must be called to push the flag to the grid and the adapter.
	 */
	private boolean isEdit = false;

	private MyGridView added_channels;
	private GridView unadded_channels;
	private ChannelsAdapter dAdapter;
	private ChannelsAdapter uAdapter;
	private View edit_ok;

	private MoveableGridView moveableGridView;

	private View mengceng_night;

	/**
	 * 切换夜晚模式
	 * 
	 * @param isNight
	 */
	private void switchNightMode(boolean isNight) {
		if (isNight) {
			mengceng_night.setVisibility(View.VISIBLE);
		} else {
			mengceng_night.setVisibility(View.INVISIBLE);
		}
	}

	public void OnEditChange() {

		moveableGridView.setEdit(isEdit);
		dAdapter.setDelAble(isEdit);

		if (isEdit) {
			// Long press is off while editing, so it cannot re-enter edit mode; it is turned back
			// on when editing ends.
			added_channels.setLongClickable(false);
			edit_ok.setVisibility(View.VISIBLE);
		} else {
			added_channels.setLongClickable(true);
			edit_ok.setVisibility(View.GONE);
		}

	}

	@Override
	public void OnSwich(int position, int position2) {

		// The view and the adapter are swapped together so the grid and its data stay in the same
		// order.
		added_channels.swichView(position, position2);
		ArrayList<Channel> channels = null;
		if (dAdapter != null) {
			dAdapter.switchItem(position, position2);

			channels = dAdapter.getChannels();
			// Example: cChannel sits at 2 and items 2 and 4 are swapped; the loop finds it by id
			// at 4 and returns 4 to the caller.
			if (cChannel != null) {
				String te = cChannel.getId();
				if (channels != null) {
					for (int i = 0; i < channels.size(); i++) {
						Channel chan = channels.get(i);
						if (chan != null && chan.getId() != null && chan.getId().equals(te)) {
							Intent intent = new Intent();
							intent.putExtra("index", i);
							setResult(RESULT_OK, intent);
							return;
						}
					}
				}
			}
		}

	}

	@Override
	public void onBackPressed() {
		// In edit mode, back only leaves edit mode; a second back closes the screen.
		if (isEdit) {
			isEdit = false;
			OnEditChange();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_ok:
			isEdit = false;
			OnEditChange();
			break;
		case R.id.back_button:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_subscribe);

		// Defaults to 0 when the caller passes no index.
		int index = getIntent().getIntExtra("index", 0);
		ArrayList<Channel> list = NewsUtils.getSubscribedChannels(SubscribeActivity.this);
		if (list != null && list.size() > index) {
			cChannel = list.get(index);
		}

		findViewById(R.id.back_button).setOnClickListener(this);

		edit_ok = findViewById(R.id.edit_ok);
		edit_ok.setOnClickListener(this);

		moveableGridView = (MoveableGridView) findViewById(R.id.moveablegrid);
		moveableGridView.setOnItemClickListener(this);
		moveableGridView.setOnItemLongClickListener(this);
		moveableGridView.setOnSwichChangeListener(this);
		added_channels = moveableGridView.getGridView();

		unadded_channels = (GridView) findViewById(R.id.unadded_channel);
		unadded_channels.setOnItemClickListener(this);

		mengceng_night = findViewById(R.id.mengceng);
		boolean isNight = AppPrefs.isNightMode(getApplicationContext());
		// 已订阅列表
		dAdapter = new ChannelsAdapter(getApplicationContext(), list, cChannel);
		added_channels.setAdapter(dAdapter);
		// 未订阅列表
		list = NewsUtils.getUnsubscribedChannels(getApplicationContext());
		uAdapter = new ChannelsAdapter(getApplicationContext(), list, null);
		unadded_channels.setAdapter(uAdapter);

		// 设置夜晚模式
		switchNightMode(isNight);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.grid_view:// added_channels 已订阅
			if (isEdit) {
				// Positions 0 and 1 cannot be removed, so the first two channels stay subscribed.
				if (uAdapter != null && dAdapter != null && position > 1) {
					// Read before the removal; if the removed channel was the selected one, the
					// selection falls back to entry 0 of this list.
					ArrayList<Channel> channels = dAdapter.getChannels();
					Channel channel = dAdapter.removeChannel(position);
					if (channel != null) {
						String channel_id = channel.getId();
						if (channel_id != null && cChannel != null && channel_id.equals(cChannel.getId())) {
							cChannel = channels.get(0);
							dAdapter.setChannel(cChannel);
						}
						dAdapter.notifyDataSetChanged();
						// The index is looked up after the removal because later channels have
						// shifted.
						int index = dAdapter.getIndex(cChannel);
						Intent intent = new Intent();
						intent.putExtra("index", index);
						setResult(RESULT_OK, intent);
						uAdapter.addChannel(channel);
						uAdapter.notifyDataSetChanged();
					}
				}
			} else {
				ArrayList<Channel> channels = dAdapter.getChannels();
				// Outside edit mode, a tap selects the channel and its position is returned as the
				// caller's new index.
				if (channels != null && channels.size() > position) {
					cChannel = channels.get(position);

					Intent intent = new Intent();
					intent.putExtra("index", position);
					setResult(RESULT_OK, intent);

				}
				dAdapter.setChannel(cChannel);
				dAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.unadded_channel:// unadded_channels 未订阅
			if (uAdapter != null && dAdapter != null) {
				// Tapping an unsubscribed channel moves it to the subscribed grid; the selection
				// and the result are left unchanged.
				Channel channel = uAdapter.removeChannel(position);
				if (channel != null) {
					dAdapter.addChannel(channel);
					dAdapter.notifyDataSetChanged();
					uAdapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		isEdit = true;
		OnEditChange();
		// Returns false, so the long press is not reported as consumed.
		return false;
	}

	@Override
	protected void onPause() {
		// Saving on every pause also stores edits when the user leaves through home or another
		// app.
		super.onPause();

		if (dAdapter != null && uAdapter != null) {
			ArrayList<Channel> d = dAdapter.getChannels();

			if (d != null) {
				String d_json = new Gson().toJson(d);

				AppPrefs.putString(getApplicationContext(), "dChannels", d_json);
			}
		}
		if (uAdapter != null) {
			ArrayList<Channel> u = uAdapter.getChannels();

			if (u != null) {
				String u_json = new Gson().toJson(u);
				AppPrefs.putString(getApplicationContext(), "uChannels", u_json);
			}
		}
	}
}
