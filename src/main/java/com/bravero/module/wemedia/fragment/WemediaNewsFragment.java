package com.bravero.module.wemedia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.info_stream_architecture.InfoStreamContract;
import com.bravero.info_stream_architecture.InfoStreamPresenterImpl;
import com.bravero.module.wemedia.ResourceIds;
import com.bravero.module.wemedia.datasource.WeMediaChannelDataSource;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.page.BaseFragment;
import common.utils.stream.InfoStreamView;
import common.utils.stream.strategy.DefaultRefreshStrategy;

/**
 * One tab of a channel's home page: the channel's items (argument "wemedia_id") of one kind
 * (argument "self_channel_tag_id": 0 all, 1 articles, 2 videos, 3 live), grouped by day.
 */
public class WemediaNewsFragment extends BaseFragment {
    private InfoStreamContract.InfoStreamPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(ResourceIds.Layout.normal_content_fragment_layout, container, false);
        CommonCollectionView collectionView = (CommonCollectionView) contentView.findViewById(ResourceIds.Id.collection_view);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        presenter = new InfoStreamPresenterImpl(new InfoStreamView(collectionView),
                WeMediaChannelDataSource.create(args.getString("wemedia_id"), args.getInt("self_channel_tag_id")),
                null, new DefaultRefreshStrategy());
        presenter.start();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.stop();
        }
        super.onDestroyView();
    }
}
