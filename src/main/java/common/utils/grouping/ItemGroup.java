/*
 * Holds one key's section: its items plus the flags that the grouper copies in when it creates the
 * group.
 */
package common.utils.grouping;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for grouped items with metadata.
 */
public class ItemGroup {
    public List<KeyGenerator> items = new ArrayList<>();
    public boolean deleteFlag = false;
    public boolean hasDivider = true;
    /**
     * Set to the grouping key the group was made for.
     */
    public String label;

    public ItemGroup(String label, boolean deleteFlag, boolean hasDivider) {
        this.label = label;
        this.deleteFlag = deleteFlag;
        this.hasDivider = hasDivider;
    }
}
