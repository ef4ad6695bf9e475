/*
 * Adds spacing to a sectioned list shown in one or two columns, where each section begins with a
 * header item that gets no offsets. Section bounds come from setContentRangeList and must be set
 * before layout for headers to be found; without them every item is spaced as content. A spanCount
 * other than 1 or 2 leaves the zero offsets set by the base class.
 */
package common.utils.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import java.util.List;

/**
 * 适用于具有若干栏目分组的列表,比如gridLayoutManager的SpanCount为1或2时
 */

public class SectionSpaceDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int verticalSpace;
    private int horizontalSpace;
    /**
     * Each pair holds a header's adapter position as first and an exclusive upper bound of its
     * section as second.
     */
    private List<Pair<Integer, Integer>> contentRanges;

    public void setContentRangeList(List<Pair<Integer, Integer>> contentRangeList) {
        contentRanges = contentRangeList;
    }

    /**
     *
     * @param spanCount 一行的spanCount
     * @param verticalSpace 纵向Item间距
     * @param horizontalSpace 横向间距
     */
    public SectionSpaceDecoration(int spanCount, int verticalSpace, int horizontalSpace) {
        this.spanCount = spanCount;
        this.verticalSpace = verticalSpace;
        this.horizontalSpace = horizontalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);

        if (spanCount == 1) {
            if (contentRanges != null && contentRanges.size() > 0) {
                for (int i = 0; i < contentRanges.size(); i++) {
                    if (pos == contentRanges.get(i).first) {
                        return;
                    }
                }
            }
            // One column: horizontalSpace on the left and verticalSpace below, nothing on the
            // right.
            outRect.set(horizontalSpace, 0, 0, verticalSpace);
        } else if (spanCount == 2) {
            if (contentRanges != null && contentRanges.size() > 0) {
                for (int i = 0; i < contentRanges.size(); i++) {
                    if (pos == contentRanges.get(i).first) {
                        return;
                    }
                    // 位置换算为栏目内的相对位置
                    if (pos > contentRanges.get(i).first && pos < contentRanges.get(i).second) {
                        // Converts pos to its index inside the section. For example, range (4, 9)
                        // maps position 6 to 1, so the first item after each header starts in the
                        // left column.
                        pos = pos - contentRanges.get(i).first - 1;
                    }
                }
            }
            int orientation = pos % spanCount;
            if (orientation % 2 == 0) {
                // An even index is the left column, with full space on the outer left and a
                // quarter on the inner side; the right column mirrors it.
                outRect.set(horizontalSpace, 0, horizontalSpace / 4, verticalSpace);
            }
            if (orientation % 2 == 1) {
                outRect.set(horizontalSpace / 4, 0, horizontalSpace, verticalSpace);
            }
        }
    }
}
