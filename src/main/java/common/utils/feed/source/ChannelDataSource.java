/*
 * Serves the channel list for a type code as one stream page. fetch loads the list into the static
 * channels field and maps it through channelMapper into a Pair whose first value is 1. contains
 * removes items from that same static list, so it acts on whatever the latest fetch by any
 * instance loaded.
 */
package common.utils.feed.source;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;
import com.bravero.info_stream_architecture.DataSource.InfoStreamSource;

import common.utils.channel.ChannelManager;
import common.utils.model.Channel;

import java.util.ArrayList;
import java.util.List;

public class ChannelDataSource implements InfoStreamSource {

    /**
     * Shared by every instance, and each fetch replaces it.
     */
    public static List<Channel> channels;

    public String type;

    public static ChannelDataSource create(String type) {
        return new ChannelDataSource(type);
    }

    private ChannelDataSource(String type) {
        this.type = type;
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetch(boolean forceUpdate) {
        // The list is loaded when fetch is called, on the calling thread, not when the Observable
        // is subscribed.
        channels = loadChannels(type);

        rx.Observable<List<Channel>> cacheObservable = rx.Observable.just(channels);

        return cacheObservable.compose(channelMapper());
    }

    public List<Channel> loadChannels(String type) {
        List<Channel> channels = new ArrayList<>();
        // type must be non-null, because a switch on a null String throws NullPointerException; a
        // code matching no case returns the new empty list.
        switch (type) {
            case "3":
                channels = ChannelManager.getCityChannels();
                break;
            case "1":
                channels = ChannelManager.getRecommendChannels();
                break;
            case "2":
                channels = ChannelManager.getBestChannels();
                break;
        }

        return channels;
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetchLatest() {
        return null;
    }

    private static rx.Observable attachChannelMapper(rx.Observable observable) {

        return observable
                .map((rx.functions.Func1) o -> wrapChannels((List) o));
    }

    @SuppressWarnings("unchecked")
    private rx.Observable.Transformer<List<Channel>, Pair<Integer, InfoStreamDataList>> channelMapper() {
        return (rx.Observable.Transformer<List<Channel>, Pair<Integer, InfoStreamDataList>>) o -> attachChannelMapper((rx.Observable) o);
    }

    /**
     * Copies each Channel into a new List<Object>, and every element must be a Channel or the
     * loop's cast fails; three channels give Pair(1, list of those three).
     */
    private static Pair wrapChannels(List channels) {
        List<Object> models = new ArrayList<>();
        for (Channel model : (List<Channel>) channels) {
            models.add(model);
        }


        return new Pair<>(1,
                new InfoStreamDataList<>(models));
    }

    @Override
    public long getTimestamp() {
        return 0;
    }


    // Removes the channel from the loaded list when its tag is one of the known types.
    @Override
    public boolean contains(Object item) {
        Channel channelitem = (Channel) item;
        // A non-null item is removed only when its tag is "1", "2", "3" or "4", and remove matches
        // by equals against the static list.
        return channelitem != null && (channelitem.getTag().equals("3") || channelitem.getTag().equals("1")
                || channelitem.getTag().equals("2") ||
                channelitem.getTag().equals("4")) && channels.remove(channelitem);
    }


}
