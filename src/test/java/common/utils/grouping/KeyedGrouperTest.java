package common.utils.grouping;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Items are grouped by their keys, in the order the keys were first seen, even from a source that emits at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KeyedGrouperTest {
    private static KeyGenerator item(final String key) {
        return () -> key;
    }

    @Test
    public void aSourceThatEmitsAtOnceIsGroupedByKey() {
        List<KeyGenerator> items = Arrays.asList(item("today"), item("earlier"), item("today"));
        Pair<Integer, InfoStreamDataList> result = new KeyedGrouper().group(rx.Observable.from(items)).toBlocking().first();

        assertEquals(Integer.valueOf(1), result.first);
        List<ItemGroup> groups = result.second.getData();
        assertEquals(2, groups.size());
        assertEquals("today", groups.get(0).label);
        assertEquals(Arrays.asList(items.get(0), items.get(2)), groups.get(0).items);
        assertEquals(Arrays.asList(items.get(1)), groups.get(1).items);
    }
}
