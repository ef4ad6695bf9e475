/*
 * Receives push messages over a long-lived PushClient connection, filters them and turns those
 * that pass into status-bar notifications. The client's callback only forwards each payload or
 * failure as a Message to one of two Handlers built in onCreate. The message handler parses the
 * JSON and sends type 999 to the daily-detail path and every other type to the news path. The
 * connection-lost handler starts a reconnect thread. onStartCommand drives the client with open
 * and close actions, and a failed startClient schedules another attempt through the
 * connection-lost handler after RETRY_WAIT ms.
 */
package com.so.news.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.so.news.R;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;
import com.so.news.activity.Application;
import com.so.news.activity.MainActivity;
import com.so.news.activity.News_Web_Activity;
import com.so.news.activity.SpecificTopicWebActivity;
import com.so.news.push.PushCallback;
import com.so.news.push.PushClient;
import com.so.news.push.message.PushMessage;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.db.NewsDao;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.activity.DailyDetailActivity;
import com.so.news.kandian.model.Info;
import com.so.news.model.City;
import com.so.news.model.News;
import com.so.news.task.Splash_Image_Task;
import com.so.news.task.TongjiTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送服务
 */
public class MessengerService extends Service {
	static final String TAG = MessengerService.class.getSimpleName();
	private final static boolean DEBUG = false;
	/** 5minutes = 300000 **/
	private static final int RETRY_WAIT = 300000;

	/** 消息推送是否打开的广播Action. */
	public static final String ACTION_OPEN_PUSH_NEWS = "ACTION_OPEN_PUSH_NEWS";
	public static final String ACTION_CLOSE_PUSH_NEWS = "ACTION_CLOSE_PUSH_NEWS";
	/** 消息推送服务被系统杀死后的广播Action. */
	public static final String ACTION_MESSENGER_SERVICE_KILLED = "ACTION_OPEN_PUSH_NEWS";
	public static final String ACTION_PUSH_DELETE = "ACTION_PUSH_DELETE";

	/**
	 * Boolean extra set on every intent built by getIntentByVt, so the opened screen can tell that
	 * a push notification launched it.
	 */
	public static final String EXTRA_IS_FROM_PUSH = "is_from_push";

	/**
	 * Capacity of the persisted queue of notified URLs kept by isMsgRepeated; once the queue is
	 * full, the oldest URL is dropped before a new one is added.
	 */
	public static final int IDS_QUEUE_SIZE = 10;

	/**
	 * Non-null while a splash image task started by onStartCommand is outstanding;
	 * onNetRequestListener clears it so the next open action can start another.
	 */
	Splash_Image_Task image_Task;

	/**
	 * Both handlers are created in onCreate without an explicit Looper, so they are bound to the
	 * creating thread's looper and run their callbacks there.
	 */
	Handler mMessageArrivedHandler;
	Handler mConnectionLostHandler;

	/**
	 * Created in onCreate and connected only through startClient; onDestroy and the close action
	 * disconnect it.
	 */
	private PushClient mPushClient;
	private PushCallback mPushCallback;

	private NetRequestListener<Void> onNetRequestListener = new NetRequestListener<Void>() {

		@Override
		public void onNetRequest(Void object) {
			image_Task = null;
		}
	};
	/**
	 * Capacity of the application-wide nid queue that the cmdType 1 daily-detail command appends
	 * to.
	 */
	public static final int UPDATE_NID_QUENE_SIZE = 10;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		String channelId = UrlBuilder.getClientId(getApplicationContext());
		// The client id is the app's client id with "@newsreader" appended; the callback is
		// attached later, in startClient, and only after connect returns without throwing.
		mPushClient = new PushClient(channelId + "@newsreader", 300);
		mPushCallback = new PushCallback() {

			@Override
			public void messageArrived(String topic, List<PushMessage> messages) {

				// Each message in a batch becomes its own handler Message carrying only its
				// payload, so a payload that fails to parse is dropped on its own in
				// handleMessage.
				for (PushMessage message : messages) {
					Message msg = new Message();
					msg.obj = message.getPayload();
					mMessageArrivedHandler.sendMessage(msg);
				}
			}

			@Override
			public void connectionLost(Throwable tr) {
				Log.v(TAG, "connectionLost");

				// 交给重连Handler处理
				Message msg = new Message();
				// The Throwable is attached, but the reconnect handler never reads msg.obj; any
				// message on that handler triggers a reconnect attempt.
				msg.obj = tr;
				mConnectionLostHandler.sendMessage(msg);

			}
		};

		mMessageArrivedHandler = new Handler(new Handler.Callback() {

			/**
			 * 检测推送过来的消息是否重复
			 * 
			 * @param url
			 * @return
			 */
			private boolean isMsgRepeated(String url) {
				// Reads the persisted queue. A new URL is appended, evicting the oldest one at
				// IDS_QUEUE_SIZE, and the whole queue is saved back as JSON before the method
				// returns false. A URL already present returns true and leaves storage untouched.
				// Any exception is swallowed, and the URL then counts as new.
				Queue<String> notificationQueue = AppPrefs
						.getNotificationQueue(getApplicationContext());
				try {
					if (!notificationQueue.contains(url)) {
						// Example: with ten URLs stored, an eleventh drops the first, so a URL
						// last seen eleven distinct pushes ago is notified again.
						if (notificationQueue.size() >= IDS_QUEUE_SIZE) {
							notificationQueue.poll();
						}
						notificationQueue.offer(url);
						Gson gson = new Gson();
						AppPrefs.saveNotificationQueue(getApplicationContext(),
								gson.toJson(notificationQueue));

					} else {
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;

			}

			// Handles every non-999 push type. Missing fields default to an empty string, with
			// important defaulting to "false" and msgID to 0. The type decides whether the message
			// qualifies: type 0 always does, type 1 never notifies and only deletes when important
			// is "del", types 2 and 3 match the user's interests or location, and any other type
			// never qualifies. Expiry and quiet hours are checked next, before the news is stored
			// and notified.
			private void show360News(JSONObject obj, int type)
					throws JSONException {
				int msgID = 0;
				if (!obj.isNull("msgID")) {
					msgID = obj.getInt("msgID");
				}
				String title = "";
				if (!obj.isNull("title")) {
					title = obj.getString("title");
				}
				String summary = "";
				if (!obj.isNull("content")) {
					summary = obj.getString("content");
				}
				String expire = "";
				if (!obj.isNull("expire")) {
					expire = obj.getString("expire");
				}
				String channelId = "";
				if (!obj.isNull("channelId")) {
					channelId = obj.getString("channelId");
				}
				String url = "";
				if (!obj.isNull("url")) {
					url = obj.getString("url");
				}
				String mobileurl = ""; 
				if (!obj.isNull("m")) {
					mobileurl = obj.getString("m");
				}
				String keywords = "";
				if (!obj.isNull("kws")) {
					keywords = obj.getString("kws");
				}
				String important = "false";
				if (!obj.isNull("important")) {
					important = obj.getString("important");
				}
				String interests = "";
				if (!obj.isNull("interests")) {
					interests = obj.getString("interests");
				}
				String province = "";
				if (!obj.isNull("province")) {
					province = obj.getString("province");
				}
				String city = "";
				if (!obj.isNull("city")) {
					city = obj.getString("city");
				}
				String src = "";
				if (!obj.isNull("src")) {
					src = obj.getString("src");
				}

				boolean result = false;
				switch (type) {
				case 0:
					result = true;
					break;
				case 1:
					// An important value of "del" removes the stored news whose "u" column equals
					// the URL and broadcasts ACTION_PUSH_DELETE with that URL; otherwise result
					// stays false and nothing is shown.
					if ("del".equals(important)) {
						new NewsDao<News>(getApplicationContext()).remove("u",
								url);

						Intent intent = new Intent(ACTION_PUSH_DELETE);
						intent.putExtra("url", url);
						
						sendBroadcast(intent);
						return;
					}
					break;
				case 2:
					// A single trailing '?' is stripped, so "a.html?" becomes "a.html" before it
					// is stored and checked for repeats; the emptiness guard is needed because
					// charAt(size - 1) throws on an empty string.
					if (!TextUtils.isEmpty(url)) {
						int size = url.length();
						String lastStr = "?";
						if (lastStr.equals(url.charAt(size - 1) + "")) {
							url = url.substring(0, size - 1);
						}
					}
					String interest = AppPrefs.getString(
							getApplicationContext(), "interests");
					if (!TextUtils.isEmpty(interests)
							&& !TextUtils.isEmpty(interest)) {
						// Matches when the stored interests string contains any comma-separated
						// entry of the payload as a substring; for example, payload "sports,tech"
						// against stored "tech;finance" matches on "tech".
						String[] temp = interests.split(",");
						if (temp != null) {
							for (String str : temp) {
								if (interest.contains(str)) {
									result = true;
									break;
								}
							}
						}
					}
					break;
				case 3:
					if (!TextUtils.isEmpty(url)) {
						int size = url.length();
						String lastStr = "?";
						if (lastStr.equals(url.charAt(size - 1) + "")) {
							url = url.substring(0, size - 1);
						}
					}
					City mcity = AppPrefs.getCity(getApplicationContext());

					String provinceSpell = mcity.getProvinceSpell();
					String citySpell = mcity.getCitySpell();

					// Either a city or a province substring match qualifies the message; an empty
					// spelling on either side never matches.
					if (!TextUtils.isEmpty(citySpell)
							&& !TextUtils.isEmpty(city) && city.contains(citySpell)) {
						result = true;
					}
					if (!TextUtils.isEmpty(provinceSpell)
							&& !TextUtils.isEmpty(province)
							&& province.contains(provinceSpell)) {
						result = true;
					}
					break;

				default:
					break;
				}

				// Messages without a positive msgID, a title or an expire value are dropped here,
				// whatever result is.
				if (msgID > 0 && !"".equals(title) && !"".equals(expire)) {
					long time = 0;
					// An unparseable expire leaves time at 0, which is always in the past, so an
					// ordinary message with a bad date is discarded below.
					try {
						SimpleDateFormat df = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
						time = df.parse(expire).getTime();
					} catch (ParseException e) {
						e.printStackTrace();
					}

					/*
					 * 判断是否是即时新闻
					 */
					boolean isImportant = "false".equals(important);

					// isImportant is true when important is "false". Such ordinary news must be
					// unexpired and arrive between 08:00 and 22:59. Any other important value
					// skips both checks.
					if (isImportant) {
						/**
						 * 不是即时新闻
						 */
						if (time < Calendar.getInstance().getTimeInMillis()) {
							// 已过期
							return;
						} else {
							Calendar cal = Calendar.getInstance();
							int currentHour = cal.get(Calendar.HOUR_OF_DAY);
							// Example: at 07:45 the hour is 7 and the message is dropped; at 22:30
							// the hour is 22 and it passes; from 23:00 on it is dropped again.
							if (currentHour <= 7 || currentHour >= 23) {
								// 不在推送时间范围内
								return;
							}
						}

					}
					News news = new News();

					news.setC(channelId);
					news.setT(title);
					news.setM(mobileurl);
					news.setF(src);
					news.setU(url);
					news.setS(summary);
					news.setId(String.valueOf(msgID));
					news.setK(keywords);

					// isMsgRepeated comes last in the chain because it records the URL, so a URL
					// is remembered only when push is enabled, the message qualified and the URL
					// is non-empty.
					if (AppPrefs.isPushEnabled(getApplicationContext())
							&& result && !TextUtils.isEmpty(url) && !isMsgRepeated(url)) {
						new TongjiTask(getApplicationContext(),
								"YOUR_TONGJI_ID", url, null,
								String.valueOf(msgID)).exe();

						// Both timeOder and the formatted publish date use the arrival time, not
						// any time from the payload.
						long currentTimeMillis = System.currentTimeMillis();
						news.setTimeOder(currentTimeMillis);
						String pDate = NewsUtils
								.formatDate(currentTimeMillis);
						news.setP(pDate);

						// The stored copy gets channel "tongzhi", while C keeps the payload's
						// channelId.
						news.setChannelID("tongzhi");

						new NewsDao<News>(getApplicationContext())
								.insert(news);

						showMessage(news);
					}
				}
			}

			// Handles type 999 pushes as Info items, and the payload's cmdType decides the action.
			// cmdType 0 notifies, 1 queues a nid for a list refresh, and any other value never
			// notifies. No expiry check is made on this path. msgType is passed on as the view
			// type that chooses which activity the notification opens.
			private void showDailyDetailNews(JSONObject obj, int type)
					throws JSONException {
				int msgID = 0;
				if (!obj.isNull("msgID")) {
					msgID = obj.getInt("msgID");
				}
				String title = "";
				if (!obj.isNull("title")) {
					title = obj.getString("title");
				}
				String summary = "";
				if (!obj.isNull("content")) {
					summary = obj.getString("content");
				}
				String channelId = "";
				if (!obj.isNull("channelId")) {
					channelId = obj.getString("channelId");
				}
				String url = "";
				if (!obj.isNull("url")) {
					url = obj.getString("url");
				}
				String mobileurl = ""; 
				if (!obj.isNull("m")) {
					mobileurl = obj.getString("m");
				}
				String keywords = "";
				if (!obj.isNull("kws")) {
					keywords = obj.getString("kws");
				}

				String nbid = "";
				if (!obj.isNull("nbid")) {
					nbid = obj.getString("nbid");
				}
				String n_t = "";
				if (!obj.isNull("n_t")) {
					n_t = obj.getString("n_t");
				}
				String nid = "";
				if (!obj.isNull("nid")) {
					nid = obj.getString("nid");
				}
				int paper = 0;
				if (!obj.isNull("paper")) {
					paper = obj.getInt("paper");
				}
				int msgType = 0;
				if (!obj.isNull("msgType")) {
					msgType = obj.getInt("msgType");
				}
				String src = "";
				if (!obj.isNull("src")) {
					src = obj.getString("src");
				}

				int cmdType = -1;
				if (!obj.isNull("cmdType")) {
					cmdType = obj.getInt("cmdType");
				}
				String lanmu = "";
				if (!obj.isNull("lanmu")) {
					lanmu = obj.getString("lanmu");
				}
				String slogan = "";
				if (!obj.isNull("slogan")) {
					slogan = obj.getString("slogan");
				}
				// newtrans defaults to the string "0", not to an empty string.
				String newtrans = "0";
				if (!obj.isNull("newtrans")) {
					newtrans = obj.getString("newtrans");
				}

				String important = "false";
				if (!obj.isNull("important")) {
					important = obj.getString("important");
				}

				boolean result = false;

				switch (cmdType) {
				case 0:
					result = true;
					break;
				case 1:
					if (!TextUtils.isEmpty(nid)) {
						Queue<String> nIdPushQueue = ((Application) getApplicationContext())
								.getNidPushQueue();

						// Keeps at most UPDATE_NID_QUENE_SIZE nids, dropping the oldest, then
						// broadcasts "action_refresh_list".
						if (nIdPushQueue.size() >= UPDATE_NID_QUENE_SIZE) {
							nIdPushQueue.poll();
						}
						nIdPushQueue.offer(nid);

						Intent intent = new Intent(
								"action_refresh_list");
						sendBroadcast(intent);
					}
					// cmdType 1 always returns here, even with an empty nid, so it never shows a
					// notification.
					return;

				default:
					break;
				}

				// msgID defaults to 0 and passes this check; only a negative msgID from the
				// payload is dropped.
				if (msgID >= 0) {
					/*
					 * 判断是否是即时新闻
					 */
					boolean isImportant = "false".equals(important);

					// As in show360News, ordinary news (important "false") is shown only between
					// 08:00 and 22:59; other values skip the window.
					if (isImportant) {
						/**
						 * 不是即时新闻
						 */
						Calendar cal = Calendar.getInstance();
						int currentHour = cal.get(Calendar.HOUR_OF_DAY);
						if (currentHour <= 7 || currentHour >= 23) {
							// 不在推送时间范围内
							return;
						}

					}

					Info news = new Info();

					news.setNbid(nbid);
					news.setN_t(n_t);
					news.setPaper(paper);
					news.setType(channelId);
					news.setTitle(title);
					news.setM(mobileurl);
					news.setSrc(src);
					news.setUrl(url);
					news.setSummary(summary);
					news.setNid(nid);
					news.setKeywords(keywords);
					news.setLanmu(lanmu);
					news.setSlogan(slogan);
					news.setNewtrans(newtrans);

					if (AppPrefs.isPushEnabled(getApplicationContext())
							&& result && !TextUtils.isEmpty(url) && !isMsgRepeated(url)) {
						new TongjiTask(getApplicationContext(),
								"YOUR_TONGJI_ID", url, null,
								String.valueOf(msgID)).exe();

						news.setPdate(NewsUtils
								.formatDate(System.currentTimeMillis()));

						// type was set from channelId above and is overwritten with "tongzhi"
						// here, so the notified Info carries "tongzhi".
						news.setType("tongzhi");

						showMessage(news, msgType);
					}
				}
			}

			// Parses the payload's string form as JSON. Type 999 goes to showDailyDetailNews, and
			// every other value, including a missing type (-1), goes to show360News. Any
			// exception, such as malformed JSON or a non-numeric type, is printed and the message
			// is dropped.
			@Override
			public boolean handleMessage(Message msg) {
				try {
					Log.v(TAG, "received Message and mMessageArrivedHandler run start");
					Log.v(TAG, String.valueOf(msg.obj));
					JSONObject ob = new JSONObject(String.valueOf(msg.obj));

					int type = -1;
					if (!ob.isNull("type")) {
						type = ob.getInt("type");
					}

					switch (type) {
					case 999:
						showDailyDetailNews(ob, type);
						break;

					default:
						show360News(ob, type);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Returning false lets Handler also call its own handleMessage, which does nothing
				// by default.
				return false;
			}
		});

		mConnectionLostHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// startClient runs on a fresh thread, so connecting never blocks this handler's
				// thread. The empty delayed Message posted by a failed startClient also lands
				// here, which makes this handler the retry loop.
				new Thread(new Runnable() {

					@Override
					public void run() {
						Log.v(TAG, "mConnectionLostHandler run start");
						startClient();
					}

				}).start();

				return false;
			}
		});

	}

	@Override
	public void onDestroy() {
		// The open action is broadcast when the service is destroyed, so any receiver registered
		// for that action is told the service stopped.
		sendBroadcast(new Intent(ACTION_OPEN_PUSH_NEWS));

		super.onDestroy();

		// Queued delayed reconnect messages are removed before the client is disconnected;
		// otherwise one could fire after destruction and reconnect.
		mConnectionLostHandler.removeCallbacksAndMessages(null);
		mPushClient.disconnect();

	}

	/**
	 * A null intent, as on a sticky restart, changes nothing. The open action starts the splash
	 * image task if none is outstanding and connects the client on a new thread if it is not
	 * working. The close action disconnects the client. Other actions are ignored.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v(TAG, "onStartCommand, mPushClient.isWorking() = " + mPushClient.isWorking());

		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}

		String action = intent.getAction();
		if (ACTION_OPEN_PUSH_NEWS.equals(action)) {
			if (image_Task == null) {
				image_Task = new Splash_Image_Task(getApplicationContext(),
						onNetRequestListener);
				image_Task.exe();
			}
			if (!mPushClient.isWorking()) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						startClient();
					}
				}).start();
			}
		} else if (ACTION_CLOSE_PUSH_NEWS.equals(action)) {
			mPushClient.disconnect();
		}

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Connects only if the client is not already working, and attaches the callback after connect.
	 * On any exception it posts an empty Message to mConnectionLostHandler after RETRY_WAIT, five
	 * minutes, which calls startClient again on a new thread.
	 */
	final void startClient() {
		Log.v(TAG, "startClient");
		try {
			if (!mPushClient.isWorking()) {
				mPushClient.connect();
				mPushClient.setCallback(mPushCallback);
			}

		} catch (Exception e) {
			Log.v(TAG, "connect failed");
			e.printStackTrace();

			// RETRY_WAIT 之后重新连接
			Message msg = new Message();
			mConnectionLostHandler.sendMessageDelayed(msg, RETRY_WAIT);
		}
	}

	// 通知id池，用完后重新填充0~2
	private ArrayList<Integer> nIds = new ArrayList<Integer>();

	/**
	 * 获取通知id
	 * 
	 * @return int 返回类型
	 */
	private int getNotificationId() {
		// Hands out 0, 1 and 2 in order and refills the pool when it is empty, so the fourth
		// notification reuses id 0 and replaces the first one if it is still shown.
		if (nIds == null || nIds.size() == 0) {
			if(nIds==null)
				nIds = new ArrayList<Integer>();
			nIds.add(0);
			nIds.add(1);
			nIds.add(2);
		}
		return nIds.remove(0);
	}

	/**
	 * 根据viewType获取Intent
	 * 
	 * @param info
	 * @param vt
	 * @return Intent 返回类型
	 */
	private Intent getIntentByVt(Info info, int vt) {
		Intent intent = null;

		switch (vt) {
		case 1:

			intent = new Intent(getApplicationContext(), DailyDetailActivity.class);
			// paper is forced to 1 on the Info before it is attached, so DailyDetailActivity
			// always receives paper 1.
			info.setPaper(1);
			intent.putExtra("Info", info);
			break;
		default:
			intent = new Intent(getApplicationContext(), MainActivity.class);
			break;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		intent.putExtra(EXTRA_IS_FROM_PUSH, true);
		intent.putExtra("from", "tongzhi");
		return intent;
	}

	final void showMessage(Info info, int vt) {

		if (info != null) {
			Intent intent = getIntentByVt(info, vt);

			// The notification id also serves as the PendingIntent request code, so up to three
			// pending intents stay distinct; FLAG_UPDATE_CURRENT replaces the extras of an earlier
			// one with the same code.
			int notificationId = getNotificationId();
			PendingIntent pIntent = PendingIntent.getActivity(this,
					notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			showMessageNotification(notificationId, info.getTitle(),
					info.getSummary(), pIntent);
		}
	}

	final void showMessage(News news) {
		if (news != null) {

			Intent intent = null;
			// A URL containing the topic-page prefix opens SpecificTopicWebActivity, and an empty
			// or other URL opens News_Web_Activity; both receive the News as the "news" extra.
			if (TextUtils.isEmpty(news.getU())
					|| !news.getU().contains("http://push-topics.example")) {
				intent = new Intent(this,
						News_Web_Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

				Bundle bundle = new Bundle();
				intent.putExtra("from", "tongzhi");

				bundle.putSerializable("news", news);
				intent.putExtras(bundle);
			} else {
				intent = new Intent(this,
						SpecificTopicWebActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

				Bundle bundle = new Bundle();
				intent.putExtra("from", "tongzhi");

				bundle.putSerializable("news", news);
				intent.putExtras(bundle);
			}

			int notificationId = getNotificationId();
			PendingIntent pIntent = PendingIntent.getActivity(this, notificationId,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);

			showMessageNotification(notificationId, news.getT(), news.getS(),
					pIntent);
		}
	}

	/** 通知消息:发出通知 **/
	private void showMessageNotification(int nId, String tickText, String summary,
			PendingIntent pIntent) {
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		final Notification notification = new Notification(
				R.drawable.logo_small, tickText, System
						.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		// Sound and vibration are added only when the user's push preferences enable them.
		if (AppPrefs.isPushSoundEnabled(getApplicationContext())) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		}
		if (AppPrefs.isPushVibrateEnabled(getApplicationContext())) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		notification.contentIntent = pIntent;

		RemoteViews views = new RemoteViews(getPackageName(),
				R.layout.remote_notification);

		views.setTextViewText(R.id.notification_title, getResources()
				.getString(R.string.splash_title));
		views.setTextViewText(R.id.notification_content, tickText);

		SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.getDefault());

		long curTime = System.currentTimeMillis();
		views.setTextViewText(R.id.notification_time, df.format(curTime));

		notification.contentView = views;
		// Ids are recycled, so any older notification with this id is cancelled before the new one
		// is posted.
		nm.cancel(nId);

		nm.notify(nId, notification);

		// Each posted notification records a "News_push_show" analytics event.
		BaseUtil.umengEventAnalytic(this, "News_push_show");
	}

}
