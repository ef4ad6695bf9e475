/*
 * Base fragment that hosts an info stream. It inflates the shared collection layout, wraps its
 * collection view in an InfoStreamView, asks the subclass for a presenter bound to that view and
 * starts it. The presenter is stopped when the view is destroyed, and refresh requests are
 * forwarded to it.
 */
package common.utils.stream;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.resources.AppResources;
import com.bravero.info_stream_architecture.InfoStreamContract;

import common.utils.page.BaseFragment;
import common.utils.common_collection_view.CommonCollectionView;

public abstract class BaseInfoStreamFragment extends BaseFragment {
	private InfoStreamContract.InfoStreamPresenter presenter;

	/**
	 * Subclasses build the presenter for the given view; it is started at once in onCreateView.
	 */
	public abstract InfoStreamContract.InfoStreamPresenter createPresenter(InfoStreamContract.InfoStreamView view);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(AppResources.Layout.collection_normal_content_fragment_layout, container, false);
		CommonCollectionView collectionView = (CommonCollectionView) root.findViewById(AppResources.Id.collection_view);
		presenter = createPresenter(new InfoStreamView(collectionView));
		presenter.start();
		return root;
	}

	@Override
	public void onDestroyView() {
		if (presenter != null) {
			// Stops the presenter before the view hierarchy is torn down, so it does not push
			// updates into a destroyed view.
			presenter.stop();
		}
		super.onDestroyView();
	}

	@Override
	public void refresh(boolean force) {
		// Does nothing until onCreateView has created the presenter.
		if (presenter != null) {
			presenter.refreshIfExpired(force);
		}
	}
}
