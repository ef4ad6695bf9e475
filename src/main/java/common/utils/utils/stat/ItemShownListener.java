/*
 * Callbacks for an item being shown, or a grouped news item.
 */
package common.utils.utils.stat;

import common.utils.model.RefactorNewsItemModel;

public interface ItemShownListener {
    public void onItemShown();
    public void onGroupItemShown(RefactorNewsItemModel item);
}
