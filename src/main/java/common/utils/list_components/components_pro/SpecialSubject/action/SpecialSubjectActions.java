/*
 * Handles actions from special-subject rows, whose data is either a news item model or a special
 * tag. A click on a news item updates its click state and, under a module-7 parent, the group's as
 * well. A special-tag action routes the tag's open URL with its title. Any other action id opens
 * the news item's URL through UriRouter.
 */
package common.utils.list_components.components_pro.SpecialSubject.action;

import android.content.Context;
import android.support.v4.util.Pair;

import com.bravero.app.R;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.model.RefactorNewsItemModel;
import common.utils.model.SpecialTag;
import common.utils.uri_handler.UriRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialSubjectActions {

    /**
     * The click id is not the special-tag id, so it falls through to the else branch: a click both
     * records the click state and opens the news URL.
     */
    public static void handleAction(Context context, int actionId, Object data, ViewObject viewObject) {
        if (viewObject == null || data == null) {
            return;
        }

        if (actionId == R.id.vo_action_id_click) {
            if (data instanceof RefactorNewsItemModel) {
                ((RefactorNewsItemModel) data).onItemCLicked();

                if (viewObject.getParent() != null && viewObject.getParent().getData() instanceof RefactorNewsItemModel) {
                    RefactorNewsItemModel mRefactorNewsItemModel = (RefactorNewsItemModel) viewObject.getParent().getData();
                    if (mRefactorNewsItemModel != null && mRefactorNewsItemModel.getModule() == 7) { // 父项 module 为 7 时记录分组点击
                        ((RefactorNewsItemModel) data).onGroupItemCLicked(mRefactorNewsItemModel);
                    }
                }
            }
        }

        if (actionId == R.id.vo_action_id_special_tag) {
            if (data instanceof SpecialTag) {
                final Map<String, String> extParam = new HashMap<>();
                extParam.put("title", ((SpecialTag) data).getTitle());
                UriRouter.getInstance()
                        .handle(context, ((SpecialTag) data).getOpen_url(), extParam)
                        .subscribe(it -> dropPair((Pair) it),
                                it -> it.printStackTrace());
            }
        } else {
            openNewsUrl(context, (RefactorNewsItemModel) data);
        }
    }

    static void dropPair(Pair it) {
    }


    // 打开新闻链接
    private static void openNewsUrl(Context context, RefactorNewsItemModel model) {
        // Parameters follow the same rule as the news row opener: module always, title and first
        // cover only when data is present. For example, an empty cover list adds no pic.
        final Map<String, String> extParam = new HashMap<>();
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
                .subscribe(it -> ignorePair((Pair) it),
                        it -> it.printStackTrace());
    }

    static void ignorePair(Pair it) {
    }
}
