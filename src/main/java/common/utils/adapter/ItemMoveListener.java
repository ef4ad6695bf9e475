/*
 * Callback contract for moving an item between positions or dismissing it.
 */
package common.utils.adapter;

public interface ItemMoveListener {
    public void onItemMove(int fromPosition, int toPosition);

    /**
     * 删除项
     */
    public void onItemDismiss(int position);
}
