package com.bravero.module.live.live_room;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.videosdk.api.LiveApi;
import com.bravero.module.live.R;
import com.bravero.module.live.adapter.LiveProgramListAdapter;

import common.utils.net.ApiClientFactory;

/**
 * The room's "program" tab (argument live_id): the schedule (GET /live/getmenu), each entry bookable.
 */
public class LiveProgramFragment extends Fragment {
    private LiveProgramListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private String liveId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_list_page, container, false);
        liveId = getArguments().getString("live_id");
        adapter = new LiveProgramListAdapter(getActivity());
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this::loadPrograms);
        loadPrograms();
        return view;
    }

    private void loadPrograms() {
        ApiClientFactory.getApi(LiveApi.class).getLiveMenu(liveId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    refreshLayout.setRefreshing(false);
                    if (result.getErrno() == 0) {
                        adapter.setPrograms(result.getData());
                    } else {
                        ToastUtil.show(result.getErrmsg());
                    }
                }, error -> {
                    refreshLayout.setRefreshing(false);
                    error.printStackTrace();
                    ToastUtil.show(R.string.loading_err);
                });
    }
}
