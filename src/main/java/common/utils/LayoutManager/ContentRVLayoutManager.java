/*
 * Grid layout manager whose span-size lookup asks the news adapter for each position's view type.
 * Header and footer rows take the full row, and so do normal items whose inner type is 2, 5, 7, 8
 * or 9; every other item takes one span.
 */
package common.utils.LayoutManager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import common.utils.adapter.news.NewsAdapter;

public class ContentRVLayoutManager extends GridLayoutManager {

    private NewsAdapter adapter;
    public ContentRVLayoutManager(Context context, int spanCount, NewsAdapter adapt) {
        super(context, spanCount);

        this.adapter = adapt;
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = 1;
                boolean isWideType = false;
                int type = adapter.getItemViewType(position);

                if (adapter.isHeaderType(type) || adapter.isFooterType(type)) {
                    isWideType = true;
                } else if (adapter.isNormalType(type)) {
                    type = adapter.getNormalItemViewType(position);
                    // these item types take the whole row
                    switch(type) {
                        case 2:
                        case 5:
                        case 7:
                        case 8:
                        case 9:
                            isWideType = true;
                            break;
                    }
                }

                if (isWideType) {
                    // For example, with spanCount 3 a wide item takes all 3 spans and sits alone
                    // in its row, while other items take 1 span, so three share a row.
                    spanSize = getSpanCount();
                }

                return spanSize;
            }
        });
    }
}
