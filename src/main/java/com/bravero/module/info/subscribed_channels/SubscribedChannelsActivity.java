/*
 * Shows the user's subscribed channels in a four-column grid that can be reordered by drag, edited
 * and tapped, above three tabbed fragments offering more channels. initContent binds views,
 * registers on the event bus and, through a deferred observable, builds the adapter and fragments
 * later on the main thread; those fields stay null until then. Subscriptions coming from the
 * fragments arrive as ChannelEvents and are added and saved at once. On finish the list is saved
 * and compared with the JSON captured at start. It is synced to the server when it changed, and a
 * ChannelChangedEvent reports the outcome.
 */
package com.bravero.module.info.subscribed_channels;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravero.annotation.RouterExport;
import com.bravero.module.info.R;
import com.bravero.module.info.api.NewsApi;
import com.bravero.module.info.fragment.CityChannelFragment;
import com.bravero.router.Router;

import common.utils.adapter.ItemTouchCallback;
import common.utils.channel.ChannelManager;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.news.NewsEvents.ChannelChangedEvent;
import common.utils.eventbus.news.NewsEvents.ChannelEvent;
import common.utils.eventbus.news.NewsEvents.TypeChannelEvent;
import common.utils.model.Channel;
import common.utils.model.ModelBase;
import common.utils.net.ApiClientFactory;
import common.utils.prefs.AppSettings;
import common.utils.utils.stat.StatReporter;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 用户订阅频道
 */

@RouterExport
public class SubscribedChannelsActivity extends BaseSlidingActivity implements View.OnClickListener {

    /**
     * Created in setupRecyclerView and null before that, which is why onEventMainThread,
     * toggleEditMode, onBackPressed and finish check it for null.
     */
    private NewsChannelRVAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    private String selectedCid;
    /**
     * Cid of the channel selected when the screen opened, read from the intent extra currentCid;
     * when null, finish never takes its unchanged early exit.
     */
    private String currentCid;

    Toolbar toolbar;
    RecyclerView recyclerView;
    TextView editStatusText;
    TextView hintText;
    View unorderedContainer;


    View recommendLayout;
    TextView recommendText;
    TextView recommendUnderline;

    View cityLayout;
    TextView cityText;
    TextView cityUnderline;

    View competitiveLayout;
    TextView competitiveText;
    TextView competitiveUnderline;

    FragmentManager fragmentManager;
    private CityChannelFragment recommendFragment;
    private CityChannelFragment competitiveFragment;
    private CityChannelFragment cityFragment;

    /**
     * Subscription JSON from AppSettings taken before any edit. finish compares the adapter's
     * list, serialized with Gson, against it by string equality, so an unchanged list only matches
     * if both serialize the same way.
     */
    private String savedChannelsJson = "";
    @Override
    protected void initContent() {
        setContentView(R.layout.activity_ordered_channels);
        currentCid = getIntent().getStringExtra("currentCid");
        // bindViews must come before setupToolbar and the click registrations below, since both
        // use the view fields it fills.
        bindViews();
        // Balanced by the unregister in onDestroy. Events can arrive before setupRecyclerView has
        // run, which the adapter null check in onEventMainThread covers.
        QEventBus.getEventBus().register(this);

        setupToolbar();

        recommendLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        competitiveLayout.setOnClickListener(this);

        savedChannelsJson = AppSettings.getChannelSubscribeJson();

        // The single null item is produced on an io thread and delivered on the main thread, so
        // setupRecyclerView runs after initContent returns rather than inline. On error only a
        // stack trace is printed and the grid is never built.
        rx.Observable.defer(EmptyObservableFactory.getInstance())
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SetupRecyclerAction.create(this), ErrorDumpAction.getInstance());
    }


    static rx.Observable createEmptyObservable() {
        return rx.Observable.just((Object) null);
    }

    void setupRecyclerView(Object result) {

        // itemClickListener is a field initializer, so it already exists here even though it is
        // declared further down.
        adapter = new NewsChannelRVAdapter(this, ChannelManager.getSubscribedChannels(), itemClickListener);
        adapter.setOnChannelRemovedListener(ChannelRemovedListener.create(this));
        adapter.setSelectedCid(currentCid);
        // Four spans per row, with vertical scrolling turned off in the layout manager so the grid
        // itself does not scroll.
        GridLayoutManager layoutManager = new GridLayoutManager(SubscribedChannelsActivity.this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Names longer than four characters take two of the four spans and shorter ones
                // take one. A five-character name fills half a row, so a row holds at most two
                // such cells. A null entry gets one span.
                if (adapter.getChannels().get(position) != null) {
                    Channel newsChannelModel = adapter.getChannels().get(position);
                    if (newsChannelModel.getCname().length() > 4) {
                        return 2;
                    }
                    return 1;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        //拖拽顺序
        ItemTouchHelper.Callback callback = new ItemTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        // Attaching the helper routes drag gestures to ItemTouchCallback; whatever order the
        // adapter's list holds at finish is what gets saved and synced.
        itemTouchHelper.attachToRecyclerView(recyclerView);


        // 编辑模式
        adapter.setOnEditModeChangedListener(EditModeListener.create(this));

        // The fragments are created only here, so the tab switching in onClick depends on this
        // having run.
        setupFragments();
    }

    /**
     * Called through ChannelRemovedListener and saves the adapter's list as it now stands. It then
     * posts a TypeChannelEvent carrying the channel's tag so listeners can refresh that channel.
     * Two stats follow: a delete action, and the removed cid as a one-element JSON array string.
     */
    void removeChannel(int position, Channel model) {
        // 保存频道数据
        ChannelManager.saveSubscribed(adapter.getChannels());

        // 刷新删除了的频道
        QEventBus.getEventBus().post(new TypeChannelEvent(model.getTag(), model));

        // 统计：删除频道
        StatReporter.reportActionWithField("app_channel_diy", "delete", "1");
        // 统计：已删除频道
        com.google.gson.JsonArray json = new com.google.gson.JsonArray();
        json.add(model.getCid());
        StatReporter.reportChannelDiy("deleted_cid", json.toString());
    }

    // 编辑模式
    void updateEditMode(boolean isEdit) {
        // Edit mode shows the done label and the hint; leaving it restores the edit label and
        // removes the hint from layout (GONE, not INVISIBLE).
        if (isEdit) {
            editStatusText.setText("完成");
            hintText.setVisibility(View.VISIBLE);
        } else {
            editStatusText.setText("编辑");
            hintText.setVisibility(View.GONE);
        }
    }


    /**
     * Looks up every view field by id; a cast throws ClassCastException if the layout's view type
     * differs. It also wires the status text to toggle edit mode.
     */
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.ordered_channel_recyclerView);
        editStatusText = (TextView) findViewById(R.id.status_txt);
        hintText = (TextView) findViewById(R.id.txt3);
        unorderedContainer = findViewById(R.id.unordered_frgment);
        recommendLayout = findViewById(R.id.recommend_layout);
        recommendText = (TextView) findViewById(R.id.recommend_tv);
        recommendUnderline = (TextView) findViewById(R.id.recommend_underline);
        cityLayout = findViewById(R.id.city_layout);
        cityText = (TextView) findViewById(R.id.city_tv);
        cityUnderline = (TextView) findViewById(R.id.city_underline);
        competitiveLayout = findViewById(R.id.competitive_layout);
        competitiveText = (TextView) findViewById(R.id.competitive_tv);
        competitiveUnderline = (TextView) findViewById(R.id.competitive_underline);
        editStatusText.setOnClickListener(EditClickListener.create(this));
    }

    void onEditClick(View view) {
        toggleEditMode();
    }


    /**
     * Adds three CityChannelFragment instances to the same container, told apart only by the type
     * argument: "1" for recommend, "2" for competitive and "3" for city. One commit adds all
     * three, with only recommend visible.
     */
    private void setupFragments() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transacction = fragmentManager.beginTransaction();
        recommendFragment = new CityChannelFragment();
        Bundle recommendBundle = new Bundle();
        recommendBundle.putString("type","1");
        recommendFragment.setArguments(recommendBundle);

        competitiveFragment = new CityChannelFragment();
        Bundle competitiveBundle = new Bundle();
        competitiveBundle.putString("type","2");
        competitiveFragment.setArguments(competitiveBundle);

        cityFragment = new CityChannelFragment();
        Bundle cityBundle = new Bundle();
        cityBundle.putString("type","3");
        cityFragment.setArguments(cityBundle);
        transacction.add(R.id.unordered_frgment,recommendFragment);
        transacction.add(R.id.unordered_frgment,competitiveFragment);
        // add returns the same transaction, so these hide calls apply within this commit.
        transacction.add(R.id.unordered_frgment,cityFragment).hide(cityFragment).hide(competitiveFragment);
        transacction.show(recommendFragment);
        transacction.commit();
    }

    @Override
    protected void onDestroy() {
        QEventBus.getEventBus().unregister(this);
        super.onDestroy();
    }

    // 推荐或者城市频道中的新闻，点击订阅按钮
    public final void onEventMainThread(ChannelEvent event) {
        if (event == null || event.channel == null || adapter == null || TextUtils.isEmpty(event.type)) {
            return;
        }
        StatReporter.reportChannelDiyNested("sub_channel_succ",event.channel.getCname(),"1");

        adapter.addChannel(event.channel);

        ChannelManager.saveSubscribed(adapter.getChannels());
        if ((event.type.equals("3") && recommendFragment != null) ||
                (event.type.equals("1") && recommendFragment != null) ||
                (event.type.equals("2") && recommendFragment != null)) {
            recommendFragment.refreshChannel(event.channel);
        }

        if (event.type.equals("5") && cityFragment != null) {
            cityFragment.refreshChannel(event.channel);

        }
        if (event.type.equals("4") && competitiveFragment != null) {
            competitiveFragment.refreshChannel(event.channel);
        }
    }

    // 分割字符串
    static String[] splitCids(String str) {
        // The pipe is escaped because String.split takes a regex, and a bare | would split between
        // every character. "3|10|2" gives [3, 10, 2]; trailing empty pieces are dropped, so
        // "3|10|" gives [3, 10].
        String characters = "\\|";
        return str.split(characters);
    }

    // 排序后连接字符串
    String joinSortedCids(String[] Cids) {
        // Sorts the given array in place, so the caller's array is reordered, then joins with |
        // and cuts the single trailing separator. Sorting is by string: [3, 10, 2] gives "10|2|3".
        // An empty array gives "" and skips the cut.
        String cids = "";
        Arrays.sort(Cids);
        for (String cid : Cids) {
            cids = cids + cid + "|";
        }
        if (cids != null && !cids.isEmpty()) {
            cids = cids.substring(0, cids.length() - 1);
        }
        return cids;
    }

    // 与 selectedCid 不同时才继续同步
    final Boolean isCidsChanged(String cids) {
        // True when cids differs from selectedCid, including when selectedCid is null; cids itself
        // must not be null.
        return !cids.equals(this.selectedCid);
    }


    private void setupToolbar() {
        toolbar.setNavigationOnClickListener(BackClickListener.create(this));
        toolbar.setTitle("频道定制");
        // The menu is inflated before the settings item is looked up by id on the next line.
        toolbar.inflateMenu(R.menu.menu_channel_manager);
        findViewById(R.id.menu_item_setting).setOnClickListener(ChannelClickListener.create(this));
    }

    void onBackClick(View v) {
        // finish runs first, so the channel save and the ChannelChangedEvent come before this
        // stat. The value "1" marks the toolbar button, against "0" for the system back key in
        // onBackPressed.
        finish();
        // 统计：返回按钮
        StatReporter.reportActionWithField("app_channel_diy", "back", "1");
    }

    void onSettingsClick(View v) {
        // Opens the settings route through Router with no extras, then reports the click.
        Router.startActivity(SubscribedChannelsActivity.this, "settings", "setting", null);

        // 统计：设置按钮
        StatReporter.reportActionWithField("app_channel_diy", "settings", "1");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // 编辑模式
    public void toggleEditMode() {
        // The stat reflects the state before the flip: leaving edit mode reports complete and
        // entering it reports edit. Does nothing before the adapter exists.
        if(adapter != null){
            boolean isEdit = adapter.isEditMode();
            if(isEdit){
                StatReporter.reportActionWithField("app_channel_diy", "complete", "1");
            }else{
                StatReporter.reportActionWithField("app_channel_diy", "edit", "1");
            }
            adapter.setEditMode(!isEdit);
        }
    }

    @Override
    public void onBackPressed() {
        // While editing, system back only leaves edit mode and keeps the screen open. Otherwise it
        // reports the system back and closes, which goes through finish.
        if (adapter != null && adapter.isEditMode()) {
            adapter.setEditMode(false);
        } else {
            // 统计：系统返回
            StatReporter.reportActionWithField("app_channel_diy", "back", "0");
            super.onBackPressed();
        }
    }

    /**
     * Set by itemClickListener when the user taps a channel to open it, so finish keeps that
     * channel selected instead of a newly added one. Every finish path clears it.
     */
    private boolean channelsChanged = false;


    @Override
    public void finish() {
        //情况1 adapter为空
        if (adapter == null) {
            channelsChanged = false;
            super.finish();
            return;
        }

        //情况2 频道数据为空
        List<Channel> newsChannelList = adapter.getChannels();
        if (newsChannelList == null) {
            channelsChanged = false;
            super.finish();
            return;
        }

        com.google.gson.Gson gson = new com.google.gson.Gson();
        //订阅频道
        String subscripedChannelJson = gson.toJson(newsChannelList);
        // 退出时保存订阅频道
        ChannelManager.saveSubscribed(newsChannelList);

        //情况3 频道数据无变化且选中频道未变
        if (subscripedChannelJson.equals(savedChannelsJson) && currentCid != null && currentCid.equals(adapter.getSelectedCid())) {
            channelsChanged = false;
            super.finish();
            return;
        }

        //情况4 频道有变化
        if (!subscripedChannelJson.equals(savedChannelsJson)) {
            // cids ends with a separator: channels with cids 1, 7 and 9 give "1|7|9|", the string
            // saveChannels starts from.
            String cids = "";
            for (Channel channel : newsChannelList) {
                cids = cids + channel.getCid() + "|";
            }
            saveChannels(cids);

            // Skipped after a tap on a channel, so that choice wins over selecting a newly added
            // channel.
            if (!channelsChanged) {
                String[] res = diffChannels(savedChannelsJson, subscripedChannelJson);
                String isadd = res[0];
                String currentcid = res[1];
                //如果操作为添加频道，则选中新增的频道
                if (isadd.equals("1") && !TextUtils.isEmpty(currentcid)) {
                    adapter.setSelectedCid(currentcid);
                }
            }
        }

        //刷新标记
        int subScribeIndex = ChannelManager.indexOfChannel(adapter.getSelectedCid());
        QEventBus.getEventBus().post(new ChannelChangedEvent(subscripedChannelJson.equals(savedChannelsJson) ? false : true, subScribeIndex));

        channelsChanged = false;
        super.finish();

    }

    // 比较新旧频道列表，返回 {是否新增("1"/"0"), 最后一个新增的cid}
    private String[] diffChannels(String lastlistJson, String newlistJson) {
        boolean isaddchannel = false;
        String addlastcid = "";
        com.google.gson.Gson gson = new com.google.gson.Gson();
        List<Channel> lastList = gson.fromJson(lastlistJson, new com.google.gson.reflect.TypeToken<List<Channel>>(){}.getType());
        List<Channel> newList = gson.fromJson(newlistJson, new com.google.gson.reflect.TypeToken<List<Channel>>(){}.getType());
        if (newList != null && newList.size() > 0) {
            for (Channel ch : newList) {
                if (lastList != null && !lastList.contains(ch)) {
                    isaddchannel = true;
                    addlastcid = ch.getCid();
                }
            }
        }
        String[] res = new String[2];
        if (isaddchannel) {
            res[0] = "1";
        } else {
            res[0] = "0";
        }
        res[1] = addlastcid;

        return res;
    }



    private void saveChannels(String cids) {
        // The cid string goes through ChannelNameFunc and ChannelNamesFunc and is dropped if
        // ChannelPathFunc rejects it. A survivor reaches SaveChannelsAction, which starts the
        // sync; errors only print a stack trace.
        rx.Observable.just(cids)
                .compose(bindToLifecycle())
                .map(ChannelNameFunc.getInstance())
                .map(ChannelNamesFunc.create(this))
                .filter(ChannelPathFunc.create(this))
                .subscribe(SaveChannelsAction.getInstance(), ErrorLogAction.getInstance());
    }

    /**
     * Outside edit mode a tap selects that channel, flags channelsChanged and closes the screen,
     * even when the entry is null. In edit mode the tap removes the channel unless its fix is "1"
     * or "2", saves the list and posts a TypeChannelEvent; positions past the end are ignored.
     * This path does not call removeChannel, so no delete stats are reported.
     */
    private final NewsChannelRVAdapter.OnItemClickListener itemClickListener = new NewsChannelRVAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {

            // 编辑模式
            boolean isEdit = adapter.isEditMode();
            if (!isEdit) {
                if(adapter.getChannels() != null && adapter.getChannels().get(position) != null){
                    String isCid = adapter.getChannels().get(position).getCid();
                    adapter.setSelectedCid(isCid);
                    channelsChanged = true;
                }
                finish();
            } else {
                if (adapter.getChannels().size() > position) {
                    if (!"1".equals(adapter.getChannels().get(position).getFix()) && !"2".equals(adapter.getChannels().get(position).getFix())) {
                        Channel removedChannel = adapter.removeChannelAt(position);
                        ChannelManager.saveSubscribed(adapter.getChannels());
                        QEventBus.getEventBus().post(new TypeChannelEvent(removedChannel.getTag(), removedChannel));
                    }
                }
            }
        }
    };

    static void requestSaveChannels(String cids) {
        // The request is subscribed on an io thread and holds no activity reference. The response
        // goes to onSaveResult, and a failure only prints a stack trace.
        ApiClientFactory.getApi(NewsApi.class).syncSubscription(cids)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(SaveResultAction.getInstance(), ErrorTraceAction.getInstance());
    }

    static void onSaveResult(ModelBase model) {
    }

    @Override
    public void onClick(View v) {
        // The tapped tab gets color1 text and underline, while the other two get color2 text and a
        // transparent underline. Its fragment is then shown and the others hidden in a fresh
        // transaction. Each tab reports its own field: channel_rec, channel_local or
        // channel_select.
        int id = v.getId();
        if(id == R.id.recommend_layout){
            recommendText.setTextColor(getResources().getColor(R.color.color1));
            recommendUnderline.setBackgroundColor(getResources().getColor(R.color.color1));
            competitiveText.setTextColor(getResources().getColor(R.color.color2));
            competitiveUnderline.setBackgroundColor(getResources().getColor(R.color.transparent));
            cityText.setTextColor(getResources().getColor(R.color.color2));
            cityUnderline.setBackgroundColor(getResources().getColor(R.color.transparent));
            fragmentManager.beginTransaction().hide(cityFragment).hide(competitiveFragment).show(recommendFragment).commit();

            // 统计：推荐频道
            StatReporter.reportActionWithField("app_channel_diy", "channel_rec", "1");
        }else if(id == R.id.city_layout){
            recommendText.setTextColor(getResources().getColor(R.color.color2));
            recommendUnderline.setBackgroundColor(getResources().getColor(R.color.transparent));
            competitiveText.setTextColor(getResources().getColor(R.color.color2));
            competitiveUnderline.setBackgroundColor(getResources().getColor(R.color.transparent));
            cityText.setTextColor(getResources().getColor(R.color.color1));
            cityUnderline.setBackgroundColor(getResources().getColor(R.color.color1));
            fragmentManager.beginTransaction().hide(recommendFragment).hide(competitiveFragment).show(cityFragment).commit();

            // 统计：本地频道
            StatReporter.reportActionWithField("app_channel_diy", "channel_local", "1");
        }else if(id == R.id.competitive_layout){
            recommendText.setTextColor(getResources().getColor(R.color.color2));
            recommendUnderline.setBackgroundColor(getResources().getColor(R.color.transparent));
            competitiveText.setTextColor(getResources().getColor(R.color.color1));
            competitiveUnderline.setBackgroundColor(getResources().getColor(R.color.color1));
            cityText.setTextColor(getResources().getColor(R.color.color2));
            cityUnderline.setBackgroundColor(getResources().getColor(R.color.transparent));
            fragmentManager.beginTransaction().hide(recommendFragment).hide(cityFragment).show(competitiveFragment).commit();

            // 统计：精选频道
            StatReporter.reportActionWithField("app_channel_diy", "channel_select", "1");
        }


    }
}
