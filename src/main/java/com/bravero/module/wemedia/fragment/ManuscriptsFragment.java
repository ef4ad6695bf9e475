/*
 * Shows one manuscript tab as an info stream and lets the user delete, publish or recall entries.
 * onCreateView registers on the event bus and builds a presenter from a TabDataSource chosen by
 * the tab type; its start override picks the empty layout and routes item clicks to onAction.
 * Delete and publish run the server call off the main thread, then post a GidEvent on success;
 * onEventMainThread receives it and drops the matching row. Recall reloads the whole list instead.
 * onDestroyView stops the presenter and unregisters from the bus.
 */
package com.bravero.module.wemedia.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.base_utilities.ToastUtil;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.InfoStreamContract;
import com.bravero.info_stream_architecture.InfoStreamPresenterImpl;
import com.bravero.module.wemedia.ResourceIds;
import com.bravero.module.wemedia.WeMediaApi;
import com.bravero.module.wemedia.datasource.TabDataSource;
import com.bravero.module.wemedia.model.ManuscriptData;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.news.NewsEvents;
import common.utils.model.ModelBase;
import common.utils.net.ApiClientFactory;
import common.utils.net.ApiService;
import common.utils.page.BaseFragment;
import common.utils.stream.InfoStreamView;
import common.utils.stream.strategy.DefaultRefreshStrategy;
import common.utils.utils.stat.StatReporter;

import rx.Subscriber;

/**
 * 稿件箱 / 已发布
 */
public class ManuscriptsFragment extends BaseFragment {
    /**
     * Stays empty unless the "tabType" argument is non-empty; it picks the data source and the
     * empty layout, and the value "6" also triggers a refresh after removals.
     */
    private String tabType = "";
    private CommonCollectionView collectionView;
    private InfoStreamContract.InfoStreamPresenter presenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle arg = getArguments();
        // onAttach runs before onCreateView, so tabType is settled before createPresenter reads
        // it.
        if (arg != null && !TextUtils.isEmpty(arg.getString("tabType"))) {
            tabType = arg.getString("tabType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceIds.Layout.fragment_manuscripts, null);
        collectionView = (CommonCollectionView) rootView.findViewById(ResourceIds.Id.collection_view);

        // Needed for onEventMainThread to receive GidEvents; each call is paired with the
        // unregister in onDestroyView.
        QEventBus.getEventBus().register(this);

        presenter = createPresenter(getContext(), tabType, new InfoStreamView(collectionView));
        presenter.start();

        return rootView;
    }

    private InfoStreamContract.InfoStreamPresenter createPresenter(final Context context, String tabType, InfoStreamContract.InfoStreamView view) {
        TabDataSource dataSource = TabDataSource.create(tabType);
        InfoStreamPresenterImpl presenter = new InfoStreamPresenterImpl(view, dataSource, null, new DefaultRefreshStrategy()) {
            @Override
            public void start() {
                // Inside the anonymous class this is the createPresenter parameter, which carries
                // the same value as the field.
                if (tabType.equals("6")) {
                    view.setSelection(ResourceIds.Layout.common_nodata_layout_publish);
                } else {
                    view.setSelection(ResourceIds.Layout.common_nodata_layout_manuscript);
                }
                // The three registrations map taps on the delete, publish and operation_img views
                // of ManuscriptData rows to onAction, and they are done before super.start runs.
                this.registerAction(ResourceIds.Id.delete, ManuscriptData.class, (context, actionCode, model, viewObject) -> onAction(context, actionCode, model, viewObject));
                this.registerAction(ResourceIds.Id.publish, ManuscriptData.class, (context, actionCode, model, viewObject) -> onAction(context, actionCode, model, viewObject));
                this.registerAction(ResourceIds.Id.operation_img, ManuscriptData.class, (context, actionCode, model, viewObject) -> onAction(context, actionCode, model, viewObject));
                super.start();
            }

            // Each branch first reports a stat event under "me_script_page", then starts the
            // request; any other action code does nothing.
            private void onAction(Context context, int actionCode, ManuscriptData model, ViewObject<?> viewObject) {
                if (actionCode == ResourceIds.Id.delete) {
                    StatReporter.reportActionWithField("me_script_page", "btn_del", "1");
                    deleteManuscript(model);
                } else if (actionCode == ResourceIds.Id.publish) {
                    StatReporter.reportActionWithField("me_script_page", "btn_pub", "1");
                    publishManuscript(model);
                } else if (actionCode == ResourceIds.Id.operation_img) {
                    StatReporter.reportActionWithField("me_script_page", "recall", "1");
                    recallManuscript(model);
                }
            }
        };
        return presenter;
    }

    /**
     * A null model is ignored. On success it reloads the list instead of removing a single row,
     * and a failure shows a toast after printing the stack trace.
     */
    private void recallManuscript(ManuscriptData model) {
        if (model != null) {
            WeMediaApi api = ApiClientFactory.getApiByType(8, WeMediaApi.class);
            // The filter drops null responses, so onNext can read errno directly; a null response
            // then ends with no toast at all.
            api.revokeManuscript(model.getGid()).subscribeOn(rx.schedulers.Schedulers.io()).filter((modelBase) -> Boolean.valueOf(modelBase != null)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<ModelBase>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                    ToastUtil.show("撤回稿件失败");
                }

                @Override
                public void onNext(ModelBase modelBase) {
                    // Any nonzero errno shows the server message; "+ \"\"" turns a null message
                    // into the text "null" rather than failing.
                    if (modelBase.getErrno() != 0 && Integer.valueOf(modelBase.getErrno()) != 0) {
                        ToastUtil.show(modelBase.getErrmsg() + "");
                    } else {
                        ToastUtil.show("稿件已经撤回");
                        // The true argument is passed to the presenter's loadData so the list is
                        // loaded again after the recall.
                        presenter.loadData(true);
                    }
                }
            });
        }
    }

    /**
     * On errno 0 it reports the success stat and posts a GidEvent, which reaches this fragment's
     * onEventMainThread and removes the row; errors only toast.
     */
    final void deleteManuscript(final ManuscriptData model) {
        WeMediaApi api = ApiClientFactory.getApiByType(8, WeMediaApi.class);
        api.deleteManuscript(model.getGid()).subscribeOn(rx.schedulers.Schedulers.io()).filter((modelBase) -> Boolean.valueOf(modelBase != null)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<ModelBase>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.show("删除失败");
            }

            @Override
            public void onNext(ModelBase modelBase) {
                if (modelBase.getErrno() == 0) {
                    StatReporter.reportActionWithField("me_script_page", "del_succ", "1");
                    ToastUtil.show("删除成功");
                    QEventBus.getEventBus().post(new NewsEvents.GidEvent(model.getGid()));
                } else {
                    ToastUtil.show(modelBase.getErrmsg() + "");
                }
            }
        });
    }

    /**
     * Goes through ApiService rather than WeMediaApi, and on success posts the same GidEvent as a
     * delete, so the row also leaves this tab.
     */
    final void publishManuscript(final ManuscriptData model) {
        ApiService api = ApiClientFactory.getApiByType(8, ApiService.class);
        api.publishManuscript(model.getGid()).subscribeOn(rx.schedulers.Schedulers.io()).filter((modelBase) -> Boolean.valueOf(modelBase != null)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<ModelBase>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.show("发布失败");
            }

            @Override
            public void onNext(ModelBase modelBase) {
                if (modelBase.getErrno() == 0) {
                    ToastUtil.show("已提交审核，审核成功自动发布");
                    QEventBus.getEventBus().post(new NewsEvents.GidEvent(model.getGid()));
                } else {
                    ToastUtil.show(modelBase.getErrmsg() + "");
                }
            }
        });
    }

    /**
     * Called through the event bus for GidEvent posts, including those from deleteManuscript and
     * publishManuscript; an event or gid that is null is ignored.
     */
    public final void onEventMainThread(NewsEvents.GidEvent info) {
        if (info != null && info.gid != null) {
            // Removes every row whose data gid equals the event gid, for example all rows with gid
            // "42" for a GidEvent("42"); the cast expects each non-null row data to be
            // ManuscriptData.
            presenter.removeViewObject((viewObject) -> viewObject.getData() != null && ((ManuscriptData) viewObject.getData()).getGid().equals(info.gid));
            if (tabType.equals("6")) {
                // Only tab "6" also asks the presenter to refresh when its data has expired.
                presenter.refreshIfExpired(true);
            }
            // The chained null checks cover an adapter or item list that is not set; only when the
            // last row is gone does the view switch to loading state 3.
            if (collectionView != null && collectionView.getAdapter() != null && collectionView.getAdapter().getItems() != null && collectionView.getAdapter().getItems().size() == 0) {
                collectionView.setLoadingState(3);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.stop();
        }

        QEventBus.getEventBus().unregister(this);
        super.onDestroyView();

    }
}
