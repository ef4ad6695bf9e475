/*
 * Fragment that shows one kind of channel list, chosen by its "type" argument, in a collection
 * view that does not scroll, and keeps that list in step with channel subscription events.
 * onCreateView builds and starts an InfoStreamPresenterImpl over a ChannelDataSource for that
 * type, and onDestroyView stops it and unregisters from the event bus. A ChannelEvent is turned
 * into an action code; when that code equals this fragment's type, the list is either reloaded or
 * its matching unsubscribed-channel items are marked as not subscribed. refreshChannel removes one
 * channel's items through a ChannelMatcher.
 */
package com.bravero.module.info.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.InfoStreamContract;
import com.bravero.info_stream_architecture.InfoStreamPresenterImpl;
import com.bravero.module.info.R;

import common.utils.page.BaseFragment;
import common.utils.common_collection_view.CommonCollectionView;
import common.utils.eventbus.QEventBus;
import common.utils.stream.InfoStreamView;
import common.utils.feed.source.ChannelDataSource;
import common.utils.stream.merge.ListMerger;
import common.utils.list_components.components_pro.UnsubscribedChannelGroup.view_object.UnsubscribedChannelGroupViewObject;
import common.utils.list_components.components_pro.UnsubscribedChannelView.view_object.UnsubscribedChannelViewObject;
import common.utils.model.Channel;

import java.util.List;

public class CityChannelFragment extends BaseFragment {

    /**
     * Keeps "1" unless onAttach finds an arguments bundle. onCreateView passes it to
     * ChannelDataSource.create, and the event handler compares action codes with it, so it has to
     * be set before the view is built.
     */
    private String type = "1";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment created without arguments gets a null bundle here and keeps the default type.
        Bundle in = getArguments();
        if (in != null) {
            type = in.getString("type");
        }
    }

    CommonCollectionView collectionView;
    private InfoStreamContract.InfoStreamPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_citychannel_frgment, container, false);
        collectionView = (CommonCollectionView) root.findViewById(R.id.collection_view);
        // The event handler below uses presenter and collectionView, which are both set in this
        // method, so registering here ties event delivery to the view's lifetime; onDestroyView
        // undoes it.
        QEventBus.getEventBus().register(this);

        collectionView.setScrollEnabled(false);
        // The header is hidden before super.start() runs.
        presenter = new InfoStreamPresenterImpl(new InfoStreamView(collectionView), ChannelDataSource.create(type), null, new ListMerger()) {
            @Override
            public void start() {
                view.setHeaderVisible(false);
                super.start();
            }
        };
        presenter.start();
        return root;
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.stop();
        }
        QEventBus.getEventBus().unregister(this);
        super.onDestroyView();
    }

    /**
     * Events that have no channel or an empty type are dropped before any mapping is done.
     */
    public final void onEventMainThread(common.utils.eventbus.news.NewsEvents.ChannelEvent event) {
        if (event == null || event.channel == null) {
            return;
        }
        if (TextUtils.isEmpty(event.type)) {
            return;

        }
        // The event type becomes an action code that can be compared with this fragment's type:
        // "1", "2" and "3" give "1", "5" gives "3", "4" gives "2", and any other type leaves it
        // empty. For example, an event of type "4" on a fragment of type "2" reaches the item walk
        // below.
        String action = "";

        if (event.type.equals("3") || event.type.equals("1") || event.type.equals("2")) {
            action = "1";
        } else if (event.type.equals("5")) {
            action = "3";
        } else if (event.type.equals("4")) {
            action = "2";
        }

        // For action "1" the whole list is reloaded with clear set to true, and no item is edited
        // one by one.
        if (action.equals(type)) {
            if (action.equals("1")) {
                presenter.loadData(true);
            }
        }


        if (action.equals(type)) {
            if (action.equals("3") ||
                    action.equals("2")) {
                // The walk covers the adapter's current items. Each UnsubscribedChannelViewObject
                // whose cid equals the event channel's cid has its isSubscribe flag and its
                // backing Channel set to unsubscribed, and is then redrawn. Group items are
                // searched one level down in the same way, so one event can update several items
                // that share the cid.
                List<ViewObject> viewObjects = collectionView.getAdapter().getItems();
                for (ViewObject o : viewObjects) {
                    if (o instanceof common.utils.list_components.components_pro.UnsubscribedChannelView.view_object.UnsubscribedChannelViewObject) {
                        common.utils.list_components.components_pro.UnsubscribedChannelView.view_object.UnsubscribedChannelViewObject vo = (UnsubscribedChannelViewObject) o;
                        if (event.channel.getCid().equals(vo.cid)) {
                            vo.isSubscribe = false;
                            // The view object's data is cast to Channel and changed together with
                            // the flag, so the flag and the model agree when the item is bound
                            // again.
                            Channel cc = (Channel) vo.getData();
                            cc.setSubscribe(false);
                            vo.notifyChanged();
                        }
                    }
                    if (o instanceof common.utils.list_components.components_pro.UnsubscribedChannelGroup.view_object.UnsubscribedChannelGroupViewObject) {
                        common.utils.list_components.components_pro.UnsubscribedChannelGroup.view_object.UnsubscribedChannelGroupViewObject voGroup = (UnsubscribedChannelGroupViewObject) o;
                        List<ViewObject> voList = voGroup.getViewObjectList();
                        for (ViewObject vo : voList) {
                            if (vo instanceof common.utils.list_components.components_pro.UnsubscribedChannelView.view_object.UnsubscribedChannelViewObject) {
                                common.utils.list_components.components_pro.UnsubscribedChannelView.view_object.UnsubscribedChannelViewObject bestvo = (UnsubscribedChannelViewObject) vo;
                                if (event.channel.getCid().equals(bestvo.cid)) {
                                    bestvo.isSubscribe = false;
                                    Channel cc = (Channel) bestvo.getData();
                                    cc.setSubscribe(false);
                                    bestvo.notifyChanged();
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Returns true only when the view object has data and that data equals the channel by
     * Channel's equals.
     */
    static boolean isSameChannel(Channel channel, ViewObject<?> vo) {
        return vo.getData() != null && vo.getData().equals(channel);
    }

    public void refreshChannel(Channel channel) {
        // Only channels tagged "1", "2" or "3" are removed; a channel with any other tag leaves
        // the list unchanged.
        if (channel.getTag().equals("3") || channel.getTag().equals("1") || channel.getTag().equals("2")) {
            presenter.removeViewObject(ChannelMatcher.create(channel));
        }
    }
}
