package common.utils.stream.header;

import android.content.Context;
import android.text.TextUtils;

import com.bravero.common_recyclerview_adapter.dispatch.ActionDispatcher;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.info_stream_architecture.header.HeaderProvider;
import com.bravero.info_stream_architecture.header.NoHeaderProvider;

import common.utils.list_components.components.TopicAlbumImage.view_object.TopicAlbumImageViewObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Header providers for stream screens.
 */
public class HeaderProviderFactory {

    /**
     * One header row showing the album picture; no header when there is no picture.
     */
    public static HeaderProvider create(Context context, String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            return new NoHeaderProvider();
        }
        final List<ViewObject> headers = new ArrayList<>();
        headers.add(new TopicAlbumImageViewObject(context, null, ActionDispatcher.getInstance(), picUrl));
        return new NoHeaderProvider() {
            @Override
            public rx.Observable<List<ViewObject>> observeHeaders() {
                return rx.Observable.just(headers);
            }

            @Override
            public int getCount() {
                return headers.size();
            }
        };
    }
}
