/*
 * Handles clicks on news rows and marks rows read. A click updates the model's click state and
 * credits a module-7 parent group when there is one. It then routes the row's open URL with
 * parameters taken from the model. Marking read stamps the current time on matching models,
 * rebuilds their rows, and saves each model to the database on an RxJava io worker.
 */
package common.utils.list_components.components_pro.RefactorBaseView.action;

import android.content.Context;
import android.support.v4.util.Pair;

import com.bravero.app.R;
import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.InfoStreamContract;

import common.utils.db.ReadNewsItemDbHelper;
import common.utils.model.RefactorNewsItemModel;
import common.utils.uri_handler.UriRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsItemActions {
    /**
     * A null view object or model ends here. Only the click state depends on the click id; the URL
     * is opened for any other action id too.
     */
    public static void onItemClick(Context context, int actionId, RefactorNewsItemModel data, ViewObject viewObject) {
        if (viewObject == null || data == null) {
            return;
        }

        if (actionId == R.id.vo_action_id_click) {
            data.onItemCLicked();

            if (viewObject.getParent() != null && viewObject.getParent().getData() instanceof RefactorNewsItemModel) {
                RefactorNewsItemModel mRefactorNewsItemModel = (RefactorNewsItemModel) viewObject.getParent().getData();
                if (mRefactorNewsItemModel != null && mRefactorNewsItemModel.getModule() == 7) { // 父项 module 为 7 时记录分组点击
                    data.onGroupItemCLicked(mRefactorNewsItemModel);
                }
            }
        }
        openNewsUrl(context, data);
    }


    private static void openNewsUrl(Context context, RefactorNewsItemModel model) {
        final Map<String, String> extParam = new HashMap<>();
        // Module is always sent, while title and pic are sent only when data is present. Pic is
        // the first cover: covers [a, b] give pic=a, and an empty or null list gives no pic.
        extParam.put("module", Integer.toString(model.getModule()));
        if (model.getData() != null) {
            extParam.put("title", model.getData().getTitle());
            List<String> pics = model.getData().getCovers();
            if (pics != null && pics.size() > 0) {
                extParam.put("pic", model.getData().getCovers().get(0));
            }
        }
        UriRouter.getInstance()
                .handle(context, model.getOpen_url(), extParam)
                .subscribe(it -> consumePair((Pair) it),
                        it -> it.printStackTrace());
    }


    private static void consumePair(Pair it) {
    }

    // 将新闻项置为已读并存入数据库
    public static void markNewsRead(InfoStreamContract.InfoStreamView view, String nid, ActionListenerProvider actionDelegateFactory) {
        List<ViewObject> list = view.getViewObjects();
        for (ViewObject viewObject : list) {
            // Module-7 group items are skipped, and every other item whose gid equals nid is
            // updated, not just the first match.
            if (viewObject.getData() != null && viewObject.getData() instanceof RefactorNewsItemModel && ((RefactorNewsItemModel) viewObject.getData()).getModule() != 7) {
                RefactorNewsItemModel model = (RefactorNewsItemModel) viewObject.getData();
                if (model.getGid().equals(nid)) {
                    model.setReadTime(System.currentTimeMillis());
                    // The row is replaced by one built from the model, which now carries the read
                    // time.
                    viewObject.replaceBy(ViewObjectBuilder.getInstance().build(model, view.getContext(), actionDelegateFactory));

                    final rx.Scheduler.Worker worker = rx.schedulers.Schedulers.io().createWorker();
                    // The insert runs on an io thread, and the finally block releases the one-off
                    // worker even if the insert throws.
                    worker.schedule(() -> {
                        try {
                            saveReadNews(model);
                        } finally {
                            worker.unsubscribe();
                        }
                    });
                }
            }
        }
    }


    private static void saveReadNews(RefactorNewsItemModel model) {
        ReadNewsItemDbHelper.InsertOrReplace(model);
    }
}
