package common.utils.grouping;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups items based on generated keys.
 * Converts a flat list of KeyGenerator items into grouped sections.
 */
public class KeyedGrouper implements e.c_2.c_3 {

    /**
     * Receives each new ItemGroup once, followed by the source's error or completion.
     */
    private e.i.e_2<Object, Object> subject = new e.i.d_2<>(e.i.b_2.o());
    /**
     * Kept across calls to group(). A key seen earlier is not emitted again, and its new items
     * append to the existing group.
     */
    private Map<String, ItemGroup> groups = new HashMap<>();

    private boolean hasDivider = true;
    /**
     * There is no setter, so new groups always get false here.
     */
    private boolean deleteFlag = false;

    @Override
    public Object call(Object source) {
        return group((e.c_2) source);
    }

    /**
     * Group the items from source based on their key generators.
     *
     * @param source Observable of KeyGenerator items
     * @return Observable of grouped items
     */
    public e.c_2<Pair<Integer, InfoStreamDataList>> group(e.c_2<KeyGenerator> source) {
        // Items with equal generated keys share one grouped stream.
        e.c_2 keyed = source.f(KeyGeneratorFunction.getInstance());  // Group by key
        keyed.a(
                GroupSubscriber.create(this),  // Add to groups
                ErrorForwarder.create(subject),  // Forward errors
                CompletionForwarder.create(subject)  // Signal completion
        );
        // The list is emitted only after the source completes, by which time every group holds its
        // items. Groups appear in the order their keys were first seen.
        return subject
                .n()  // Collect the groups into a list
                .g(ListToPairFunction.getInstance());  // Convert to Pair
    }

    /**
     * Create the group for the key of the given grouped observable if it is new,
     * then collect the items of that observable into it.
     */
    void createGroup(e.e.c_2 groupObservable) {
        String key = (String) groupObservable.o();

        if (!groups.containsKey(key)) {
            groups.put(key, new ItemGroup(key, deleteFlag, hasDivider));
            // Emitted before its items are added. The items are filled in before the list is
            // collected.
            subject.a(groups.get(key));
        }

        // Subscribe to items in this group
        groupObservable.a(
                GroupItemAdder.create(this, groupObservable),
                ErrorPrinter.getInstance()
        );
    }

    /**
     * Add an item to the group of the given grouped observable's key.
     */
    final void addItem(e.e.c_2 groupObservable, KeyGenerator item) {
        // createGroup stores the group before subscribing to its items, so this lookup finds it.
        ItemGroup group = groups.get(groupObservable.o());
        group.items.add(item);
    }

    /**
     * Wrap a list of groups in a Pair tagged with 1.
     */
    static Pair toPair(List groups) {
        // Grouped lists are tagged 1.
        return new Pair(1, new InfoStreamDataList(groups));
    }

    public void setHasDivider(boolean hasDivider) {
        this.hasDivider = hasDivider;
    }
}
