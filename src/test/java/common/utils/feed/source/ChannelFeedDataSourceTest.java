package common.utils.feed.source;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.google.gson.Gson;

import common.utils.model.Channel;
import common.utils.model.RefactorNewsItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** A response page of a strategy-1 channel is mapped to the feed's list, items without inner data kept as they are. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChannelFeedDataSourceTest {
    @Test
    public void aPageEndingInAnItemWithoutDataIsMappedWhole() {
        Gson gson = new Gson();
        ChannelFeedDataSource source = ChannelFeedDataSource.forChannel(gson.fromJson("{\"cid\":\"toutiao\",\"strategy\":\"1\"}", Channel.class));
        List<RefactorNewsItemModel> items = new ArrayList<>();
        items.add(gson.fromJson("{\"gid\":\"n1\",\"module\":2,\"data\":{\"title\":\"A\"}}", RefactorNewsItemModel.class));
        items.add(gson.fromJson("{\"gid\":\"ad1\",\"module\":2}", RefactorNewsItemModel.class));
        InfoStreamDataList page = new InfoStreamDataList(items);

        source.updateLastPdate(page);
        Pair<Integer, InfoStreamDataList> mapped = source.wrapAsPair(page);

        assertEquals(Integer.valueOf(2), mapped.first);
        assertEquals(2, mapped.second.getData().size());
        assertSame(items.get(1), mapped.second.getData().get(1));
    }
}
