package common.utils.adapter;

/**
 * 项的状态
 */
public interface ItemStateListener {
    /**
     * 选中项
     */
    public void onItemSelected();

    /**
     * 取消项
     */
    public void onItemClear();
}
