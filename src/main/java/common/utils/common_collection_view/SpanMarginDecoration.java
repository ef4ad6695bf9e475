package common.utils.common_collection_view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.bravero.common_recyclerview_adapter.ViewObjectRecyclerAdapter;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

/** Applies {@link ViewObject#getSideMarginForMultiColumn} as a left or right side margin
 * to items that don't span the full width of the grid.
 */
class SpanMarginDecoration extends RecyclerView.ItemDecoration {

    private ViewObjectRecyclerAdapter adapter;
    private int spanCount = 1;

    public SpanMarginDecoration(ViewObjectRecyclerAdapter adapter, int spanCount) {
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
                               final RecyclerView.State state) {
        // The margin set below replaces whatever offsets the base class set.
        super.getItemOffsets(outRect, view, parent, state);
        if (adapter != null) {
            final int adapterPos = parent.getChildAdapterPosition(view);
            // Views being removed or not yet bound have no adapter position and get no margin.
            if (adapterPos != RecyclerView.NO_POSITION) {
                final ViewObject item = adapter.getItem2(adapterPos);
                if (item != null &&
                        item.getSideMarginForMultiColumn() != 0 &&
                        item.getSpanSize() != spanCount) {
                    //Handle item at pos
                    applyMargin(adapterPos, item.getSideMarginForMultiColumn(), outRect);
                }
            }
        }
    }

    private void applyMargin(int adapterPos, int margin,
            Rect outRect) {
        // Decide whether this item is left side or right side
        // First search through items above this item till we hit a full item or a missing one
        int spanItemPos;
        // Ends on the nearest full-width or null item above, or at -1 when none exists.
        for (spanItemPos = adapterPos - 1; spanItemPos >= 0; spanItemPos--) {
            final ViewObject item = adapter.getItem2(spanItemPos);
            if (item == null || item.getSpanSize() == spanCount) {
                break;
            }
        }
        // Counts items, not spans, since the last full-width row. With spanCount 2, the first
        // half-width item gives align 0 and a left margin, the second gives 1 and a right margin.
        final int align = (adapterPos - spanItemPos - 1) % spanCount;
        if (align == 0) {
            outRect.set(margin, 0, 0, 0);
        } else if (align == spanCount - 1) {
            outRect.set(0, 0, margin, 0);
        }
    }

}
