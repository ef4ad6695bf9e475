/*
 * Adapts a CommonCollectionView to the info stream contract. The presenter pushes view objects,
 * loading states, tips and footer status into it, and user actions such as retry taps, pull to
 * refresh, reaching an edge and footer clicks call back into the presenter. setPresenter must run
 * before any of those callbacks fire, because they use the presenter without a null check.
 * clearViewObjects wires the listeners and a ScrollIdleListener, which calls cacheVisibleNews and
 * notifyItemsShown whenever scrolling settles.
 */
package common.utils.stream;

import android.content.Context;
import android.view.View;

import com.bravero.common_recyclerview_adapter.ViewObjectFilter;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.common_recyclerview_adapter.view_object.ViewObjectGroup;
import com.bravero.info_stream_architecture.InfoStreamContract;
import com.bravero.widget.toptoast.TopToast;
import com.bravero.widget.toptoast.TopToastMaker;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.common_collection_view.LoadMoreFooterView;
import common.utils.list_components.ListComponentRegistry;
import common.utils.model.RefactorNewsItemModel;
import common.utils.utils.stat.ItemShownListener;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamView implements InfoStreamContract.InfoStreamView {
	static {
		// Runs once when the class loads, so the list components are registered before any view
		// object is bound.
		ListComponentRegistry.registerAll();
	}

	private CommonCollectionView collectionView;
	/**
	 * Turned off by setHeaderVisible(false); while false, setState leaves the collection's loading
	 * state alone.
	 */
	private boolean loadingStateEnabled = true;
	/**
	 * The most recent tip; it is dismissed before a new one is shown and in stopLoading, so at
	 * most one of these toasts is visible at a time.
	 */
	private TopToast toast;
	private InfoStreamContract.InfoStreamPresenter presenter;

	public InfoStreamView(CommonCollectionView recyclerViewWrapper) {
		collectionView = recyclerViewWrapper;
	}

	@Override
	public void clearViewObjects() {
		collectionView.setErrorViewClickListener(v -> onErrorRetry(v));
		collectionView.setEmptyViewClickListener(v -> onEmptyRetry(v));
		final LoadMoreFooterView footerView = collectionView.getFooterView();
		footerView.setFooterListener(new LoadMoreFooterView.FooterListener() {
			@Override
			public boolean onReloadClick() {
				// Reload restarts from scratch, while the load-more and retry clicks both call
				// loadMore to fetch the next page.
				presenter.loadData(true);
				return true;
			}

			@Override
			public boolean onLoadMoreClick() {
				presenter.loadMore();
				return true;
			}

			@Override
			public boolean onRetryClick() {
				presenter.loadMore();
				return true;
			}
		});
		// The scroll listener keeps a reference to this view so it can call the package-private
		// cache and shown methods.
		collectionView.addOnScrollListener(new ScrollIdleListener(this));
	}

	private void onErrorRetry(View v) {
		presenter.loadData(true);
		// After asking for a fresh load, the view is switched to stream state 0, which maps to
		// collection loading state 0.
		setState(0);
	}

	private void onEmptyRetry(View v) {
		presenter.loadData(true);
		setState(0);
	}


	@Override
	public void stopLoading() {
		if (toast != null) {
			toast.dismiss();
		}
	}

	@Override
	public void showLoading() {
		if (collectionView != null && collectionView.getAdapter() != null) {
			collectionView.getAdapter().onContextResume();
		}
	}

	@Override
	public void hideLoading() {
		if (collectionView != null && collectionView.getAdapter() != null) {
			collectionView.getAdapter().onContextPause();
		}
	}

	@Override
	public Context getContext() {
		return collectionView.getContext();
	}

	@Override
	public void setPresenter(InfoStreamContract.InfoStreamPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void replaceViewObjects(List<ViewObject> viewObjectList, boolean animation) {
		if (collectionView != null && collectionView.getAdapter() != null) {
			collectionView.getAdapter().setItems(viewObjectList, animation);
			// With animation the adapter's setItems handles the update; without it, a full
			// notifyDataSetChanged follows.
			if (animation == false) {
				collectionView.getAdapter().notifyDataSetChanged();
			}
		}
	}

	@Override
	public List<ViewObject> getViewObjects() {
		return collectionView.getAdapter().getItems();
	}

	@Override
	public void setRefreshing(boolean isRefresh) {
		collectionView.setRefreshing(isRefresh);
	}

	@Override
	public void showTips(String text) {
		// Tips are shown only while the list is on screen; otherwise the text is dropped.
		if (collectionView != null && collectionView.isShown()) {
			if (toast != null) {
				toast.dismiss();
			}
			toast = TopToastMaker.make(collectionView, text);
		}
	}

	// Maps the stream's states onto the collection view's loading states
	@Override
	public void setState(int state) {
		// For example, stream state 1 becomes loading state 2 and stream state 3 becomes loading
		// state 1; values outside 0 to 3 are ignored.
		if (loadingStateEnabled && collectionView != null) {
			switch (state) {
				case 0:
					collectionView.setLoadingState(0);
					break;
				case 1:
					collectionView.setLoadingState(2);
					break;
				case 2:
					collectionView.setLoadingState(3);
					break;
				case 3:
					collectionView.setLoadingState(1);
					break;
			}
		}
	}

	@Override
	public void setLoadMoreState(int status) {
		if (collectionView != null && collectionView.getAdapter() != null) {
			// Status 0 shows loading, 1 error, 2 idle and 3 full; any other value leaves the
			// footer unchanged.
			switch (status) {
				case 0:
					collectionView.getFooterView().setStatus(LoadMoreFooterView.FooterStatus.loading);
					break;
				case 1:
					collectionView.getFooterView().setStatus(LoadMoreFooterView.FooterStatus.error);
					break;
				case 2:
					collectionView.getFooterView().setStatus(LoadMoreFooterView.FooterStatus.idle);
					break;
				case 3:
					collectionView.getFooterView().setStatus(LoadMoreFooterView.FooterStatus.full);
					break;
			}
		}
	}

	@Override
	public void scrollTo(int position) {
		if (collectionView != null) {
			collectionView.scrollToPosition(position, false);
		}
	}

	@Override
	public void showRefreshHint() {
		if (collectionView != null) {
			collectionView.setDefaultOnRefreshListener(() -> onRefreshRequested());
		}
	}

	final void onRefreshRequested() {
		presenter.loadData(true);
	}

	@Override
	public void showFooterHint() {
		collectionView.enableBottomLoadMore();
		// This listener reacts only at the bottom edge, while showTopHint installs one that reacts
		// only at the top.
		collectionView.setOnLoadMoreListener(new CommonCollectionView.OnLoadMoreListener() {
			@Override
			public void onLoadMoreAtBottom(int itemsCount, int maxLastVisiblePosition) {
				presenter.loadMore();
			}

			@Override
			public void onLoadMoreAtTop(int itemsCount) {

			}
		});
	}

	@Override
	public void showTopHint() {
		collectionView.enableTopLoadMore();
		collectionView.setOnLoadMoreListener(new CommonCollectionView.OnLoadMoreListener() {
			@Override
			public void onLoadMoreAtBottom(int itemsCount, int maxLastVisiblePosition) {

			}

			@Override
			public void onLoadMoreAtTop(int itemsCount) {
				presenter.loadMore();
			}
		});
	}

	@Override
	public void setViewObjects(int position, List<ViewObject> viewObjectList, boolean animation) {
		if (collectionView != null && collectionView.getAdapter() != null) {
			collectionView.getAdapter().insertItems(position, viewObjectList, animation);
		}
	}

	@Override
	public void removeViewObjectItem(ViewObject viewObject) {
		if (collectionView != null && collectionView.getAdapter() != null && viewObject != null) {
			collectionView.getAdapter().removeItem(viewObject);
		}
	}

	@Override
	public void setHeaderVisible(boolean show) {
		loadingStateEnabled = show;
	}

	@Override
	public void setSelection(int layoutResourceId) {
		// The argument is used as the layout for the empty view.
		collectionView.setEmptyView(layoutResourceId);
	}

	@Override
	public ViewObject findViewObject(ViewObjectFilter viewObjectFilter) {
		ViewObject viewObject = null;
		if (collectionView != null && collectionView.getAdapter() != null) {
			viewObject = collectionView.getAdapter().findItem(viewObjectFilter);
		}
		return viewObject;
	}

	/**
	 * Returns null when either visible position is -1 or the last visible position is past the
	 * list size. For example, with first 2, last 5 and 5 items, positions 2 to 4 are collected and
	 * 5 is skipped by the bounds check.
	 */
	private List<ViewObject> getVisibleItems() {
		List<ViewObject> visibleItemList = null;
		if (collectionView.getVisibleDataPosition().first != -1 &&
				collectionView.getVisibleDataPosition().second != -1 && getViewObjects().size() >= collectionView.getVisibleDataPosition().second) {
			visibleItemList = new ArrayList<>();

			for (int i = collectionView.getVisibleDataPosition().first; i <= collectionView.getVisibleDataPosition().second; i++) {
				if (i < getViewObjects().size()) {
					visibleItemList.add(getViewObjects().get(i));
				}
			}
		}
		return visibleItemList;
	}

	final void notifyItemsShown() {
		List<ViewObject> visibleItemList = getVisibleItems();
		if (visibleItemList != null) {
			for (ViewObject vo : visibleItemList) {

				// Only data that implements ItemShownListener is reported; the parent is cast to a
				// group holding a RefactorNewsItemModel, and a module 7 parent also receives
				// onGroupItemShown.
				if (vo.getData() instanceof ItemShownListener) {
					((ItemShownListener) vo.getData()).onItemShown();
					if(vo.getParent()!=null){
						ViewObjectGroup voParent = (ViewObjectGroup) vo.getParent();
						RefactorNewsItemModel data= (RefactorNewsItemModel) voParent.getData();
						if (data.getModule() == 7) {

							((ItemShownListener) vo.getData()).onGroupItemShown(data);
						}
					}
				}

			}
		}
	}

	/**
	 * Module 7 items are cached as their nested news lists instead of themselves, while other news
	 * items are cached directly. Nothing is cached when no visible item yields news.
	 */
	final void cacheVisibleNews() {

		List<ViewObject> visibleItemList = getVisibleItems();
		if (visibleItemList != null) {
			List<RefactorNewsItemModel> newsItemModelList = new ArrayList<>();
			for (ViewObject viewObject : visibleItemList) {
				if (viewObject.getData() instanceof RefactorNewsItemModel) {
					RefactorNewsItemModel newsItemModel = ((RefactorNewsItemModel) viewObject.getData());
					if (newsItemModel.getModule() != 7) {
						newsItemModelList.add(newsItemModel);
					}
					if (newsItemModel.getModule() == 7 && newsItemModel.getData().getNews() != null && newsItemModel.getData().getNews().size() > 0) {
						newsItemModelList.addAll(newsItemModel.getData().getNews());
					}
				}
			}

			if (newsItemModelList.size() > 0) {
				RefactorNewsItemModel.cacheZmData(newsItemModelList);
			}

		}
	}
}
