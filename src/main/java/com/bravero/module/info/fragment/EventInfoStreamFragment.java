/*
 * Stream fragment for one cid read from its arguments. Its presenter reads a CidDataSource and
 * installs a DefaultRefreshStrategy when started.
 */
package com.bravero.module.info.fragment;

import android.os.Bundle;

import com.bravero.annotation.RouterExport;
import com.bravero.info_stream_architecture.InfoStreamContract;
import com.bravero.info_stream_architecture.InfoStreamPresenterImpl;
import com.bravero.module.info.datasource.CidDataSource;

import common.utils.stream.BaseInfoStreamFragment;
import common.utils.stream.strategy.DefaultRefreshStrategy;

@RouterExport
public class EventInfoStreamFragment extends BaseInfoStreamFragment {

    String cid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, before createPresenter needs it. The arguments bundle has to be
        // present here, otherwise this line throws.
        cid = getArguments().getString("cid");
    }

    @Override
    public InfoStreamContract.InfoStreamPresenter createPresenter(InfoStreamContract.InfoStreamView view) {
        return new EventStreamPresenter(view, cid);
    }

    class EventStreamPresenter extends InfoStreamPresenterImpl {

        public EventStreamPresenter(InfoStreamContract.InfoStreamView view, String cid) {
            // Only the data source is supplied; the other two arguments are null.
            super(view, CidDataSource.create(cid), null, null);
        }

        @Override
        public void start() {
            // Assigned before super.start(), so the superclass start already sees a
            // DefaultRefreshStrategy.
            refreshStrategy = new DefaultRefreshStrategy();
            super.start();
        }
    }
}
