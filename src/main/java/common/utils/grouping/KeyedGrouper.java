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
public class KeyedGrouper implements rx.Observable.Transformer {

    /**
     * Receives each new ItemGroup once, followed by the source's error or completion; replayed, as group() subscribes to
     * the source before its caller subscribes to the result.
     */
    private rx.subjects.Subject<Object, Object> subject = new rx.subjects.SerializedSubject<>(rx.subjects.ReplaySubject.create());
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
        return group((rx.Observable) source);
    }

    /**
     * Group the items from source based on their key generators.
     *
     * @param source Observable of KeyGenerator items
     * @return Observable of grouped items
     */
    public rx.Observable<Pair<Integer, InfoStreamDataList>> group(rx.Observable<KeyGenerator> source) {
        subject = new rx.subjects.SerializedSubject<>(rx.subjects.ReplaySubject.<Object>create());
        // Items with equal generated keys share one grouped stream.
        rx.Observable keyed = source.groupBy(KeyGeneratorFunction.getInstance());  // Group by key
        keyed.subscribe(
                GroupSubscriber.create(this),  // Add to groups
                ErrorForwarder.create(subject),  // Forward errors
                CompletionForwarder.create(subject)  // Signal completion
        );
        // The list is emitted only after the source completes, by which time every group holds its
        // items. Groups appear in the order their keys were first seen.
        return subject
                .toList()  // Collect the groups into a list
                .map(ListToPairFunction.getInstance());  // Convert to Pair
    }

    /**
     * Create the group for the key of the given grouped observable if it is new,
     * then collect the items of that observable into it.
     */
    void createGroup(rx.observables.GroupedObservable groupObservable) {
        String key = (String) groupObservable.getKey();

        if (!groups.containsKey(key)) {
            groups.put(key, new ItemGroup(key, deleteFlag, hasDivider));
            // Emitted before its items are added. The items are filled in before the list is
            // collected.
            subject.onNext(groups.get(key));
        }

        // Subscribe to items in this group
        groupObservable.subscribe(
                GroupItemAdder.create(this, groupObservable),
                ErrorPrinter.getInstance()
        );
    }

    /**
     * Add an item to the group of the given grouped observable's key.
     */
    final void addItem(rx.observables.GroupedObservable groupObservable, KeyGenerator item) {
        // createGroup stores the group before subscribing to its items, so this lookup finds it.
        ItemGroup group = groups.get(groupObservable.getKey());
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
