/*
 * Applies server-side channel edits to the two locally saved channel lists, "dChannels" and
 * "uChannels", in AppPrefs. The server list is fetched and parsed; entries marked "del" are
 * removed from both lists by id, then entries marked "add" are inserted into dChannels. Each list
 * that was loaded is written back as JSON. The task always returns null and posts nothing to the
 * UI.
 */
package com.so.news.task;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.net.HttpHelper;
import com.so.news.net.UrlBuilder;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.model.Channel;

import java.util.ArrayList;
import java.util.List;

public class CheckChannelTask extends BaseTask<Void, Void, List<Channel>> {

	private Context context;

	public CheckChannelTask(Context context) {
		this.context = context;
	}

	/**
	 * When dChannels is loaded, each channel the server marks "add" is inserted into it at its position, or appended
	 * when the position is past the end. It is skipped if either list already holds a server-added
	 * channel with the same id, so repeated runs add it only once.
	 */
	private void checkAdd(List<Channel> netChannels, List<Channel> dChannels,
			List<Channel> uChannels) {
		if (dChannels == null) {
			return;
		}
		for (Channel netChannel : netChannels) {
			if ("add".equals(netChannel.getOp())) {
				boolean isExisted = false;

				// 原有的频道中可能有网络记录的添加操作
				if (dChannels != null) {
					for (Channel channel : dChannels) {
						if (channel.isNetOp()) {
							String nid = netChannel.getId(), id = channel
									.getId();
							if (nid != null && nid.equals(id)) {
								isExisted = true;
							}
						}
					}
				}
				if (uChannels != null) {
					for (Channel channel : uChannels) {
						if (channel.isNetOp()) {
							String nid = netChannel.getId(), id = channel
									.getId();
							if (nid != null && nid.equals(id)) {
								isExisted = true;
							}
						}
					}
				}
				if (isExisted) {
					continue;
				}

				int pos = netChannel.getPosition();
				netChannel.setNetOp(true);
				if (dChannels.size() > pos) {
					dChannels.add(pos, netChannel);
				} else {
					dChannels.add(netChannel);
				}
			}
		}
	}

	/**
	 * Matched channels are gathered first and removed after the loops, because removing from a
	 * list while iterating it with for-each throws ConcurrentModificationException. A server entry
	 * with a null id never matches.
	 */
	private void checkDel(List<Channel> netChannels, List<Channel> channels) {
		if (channels != null) {
			List<Channel> delChannels = new ArrayList<Channel>();
			for (Channel channel : channels) {
				for (Channel netChannel : netChannels) {
					String nid = netChannel.getId(), id = channel.getId();
					if (nid != null && nid.equals(id)
							&& "del".equals(netChannel.getOp())) {
						delChannels.add(channel);
					}
				}
			}
			for (Channel c : delChannels) {
				channels.remove(c);
			}
		}
	}

	@Override
	protected List<Channel> doInBackground(Void... arg0) {
		try {
			String json = HttpHelper.get(UrlBuilder.channelUrl(context));
			Gson helper = new Gson();
			List<Channel> netChannels = helper.fromJson(json,
					new TypeToken<List<Channel>>() {
					}.getType());
			// An empty or unparseable reply stops here before any saved list is touched.
			if (netChannels == null || netChannels.size() == 0) {
				return null;
			}

			// 原有的频道不用清除
			ArrayList<Channel> channels = NewsUtils.getDChannels(context);
			// 订阅中的频道可能有网络定义的删除
			checkDel(netChannels, channels);

			ArrayList<Channel> uChannels = NewsUtils.getUChannels(context);
			// 更多频道中可能有网络定义的删除
			checkDel(netChannels, uChannels);

			// 网络定义的添加频道
			checkAdd(netChannels, channels, uChannels);

			// A list that could not be loaded stays unsaved rather than being replaced with an
			// empty one.
			if (channels != null) {
				json = helper.toJson(channels);
				AppPrefs.putString(context, "dChannels", json);
			}

			if (uChannels != null) {
				json = helper.toJson(uChannels);
				AppPrefs.putString(context, "uChannels", json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(List<Channel> result) {
		super.onPostExecute(result);

	}
}
