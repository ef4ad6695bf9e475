package com.bravero.module.live.live_room;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.module.live.R;

/**
 * The room's "host" tab (argument live_id): the host's posts, pinned ones first, with their pictures, links, votes
 * and likes; newer posts come every 10 s and on a pull, older ones on scrolling.
 */
public class LiveHostFragment extends Fragment {
    private LiveRoomHostChatAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_list_page, container, false);
        adapter = new LiveRoomHostChatAdapter(getActivity(), getArguments().getString("live_id"));
        adapter.attach((RecyclerView) view.findViewById(R.id.recycler_view), (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout));
        adapter.startAutoRefresh();
        return view;
    }
}
