/*
 * Computes per-item offsets for a RecyclerView so items get an even gap between them and set
 * margins along the outer edges of the list. getItemOffsets picks a helper from the layout manager
 * type and orientation, and sends grids with one span to the list helpers. Each helper works only
 * from the adapter position and the item count, so it assumes items fill rows or columns in order
 * with each item taking one span. Any other layout manager keeps the zero offsets set by the base
 * class.
 */
package common.utils.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 网格item之间的间隙
 */

public class GridSpaceDecoration extends RecyclerView.ItemDecoration{

    /**
     * Gap between neighbours across a row, split into two halves so each neighbour adds
     * horizontalSpace / 2 on its inner edge.
     */
    private int horizontalSpace;
    /**
     * Gap above each item after the first row in vertical layouts; in horizontal grids it sits
     * above each span after the first.
     */
    private int verticalSpace;
    /**
     * The four margins apply only on the outer edges of the list, never between items.
     */
    private int leftMargin;
    private int topMargin;
    private int rightMargin;
    private int bottomMargin;

    /**
     * No outer margins, so only the gaps between items are applied.
     */
    public GridSpaceDecoration(int horizontalSpace, int verticalSpace) {
        this(horizontalSpace, verticalSpace, 0, 0, 0, 0);
    }

    public GridSpaceDecoration(int horizontalSpace,int verticalSpace,int leftMargin,int topMargin,int rightMargin,int bottomMargin) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, and items keep that when no branch below matches.
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        // GridLayoutManager extends LinearLayoutManager, so grids must be excluded here or they
        // would be treated as plain lists. Orientation 1 is VERTICAL and 0 is HORIZONTAL.
        if(parent.getLayoutManager() instanceof LinearLayoutManager && !(parent.getLayoutManager() instanceof GridLayoutManager)){
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
            if(1 == linearLayoutManager.getOrientation()){
                setVerticalLinearOffsets(outRect,itemPosition,itemCount);
            }else if(linearLayoutManager.getOrientation() == 0){
                setHorizontalLinearOffsets(outRect,itemPosition,itemCount);
            }
        }else if(parent.getLayoutManager() instanceof GridLayoutManager){
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = gridLayoutManager.getSpanCount();
            if(1 == gridLayoutManager.getOrientation()){
                // A one-span grid is laid out like a list, so it reuses the list offsets.
                if(spanCount == 1){
                    setVerticalLinearOffsets(outRect,itemPosition,itemCount);
                }else{
                    setVerticalGridOffsets(outRect,itemPosition,itemCount,spanCount);
                }
            }else if(gridLayoutManager.getOrientation() == 0){
                if(spanCount == 1){
                    setHorizontalLinearOffsets(outRect,itemPosition,itemCount);
                }else{
                    setHorizontalGridOffsets(outRect,itemPosition,itemCount,spanCount);
                }
            }
        }else if(parent.getLayoutManager() instanceof StaggeredGridLayoutManager){

        }
    }

    /**
     * Vertical list: the first item takes topMargin, later items get verticalSpace above them, and
     * the last item adds bottomMargin. With itemCount 1, position 0 takes only the first branch,
     * so no bottomMargin is applied.
     */
    private void setVerticalLinearOffsets(Rect outRect,int itemPosition,int itemCount){
        if(itemPosition == 0){
            outRect.set(leftMargin, topMargin, rightMargin, 0);
        }else if(itemPosition == itemCount - 1){
            outRect.set(leftMargin, verticalSpace, rightMargin, bottomMargin);
        }else{
            outRect.set(leftMargin, verticalSpace, rightMargin, 0);
        }
    }

    private void setVerticalGridOffsets(Rect outRect,int itemPosition,int itemCount,int spanCount){
        // Row count, rounded up: 7 items at span 3 gives 2 + 1 = 3 rows.
        int lineCount = itemCount / spanCount + (itemCount % spanCount == 0 ? 0:1);
        // Position 4 at span 3 gives 4/3 + 1 = 2, position 3 gives 2, and position 0 gives
        // 1.
        int currentLine = itemPosition / spanCount + 1;
        // Column index within the row. Outer columns take the side margins and inner edges take
        // half the gap, so two neighbours add up to horizontalSpace; an odd value such as 5 gives
        // 2 + 2 = 4 through integer division.
        int orientation = itemPosition % spanCount;
        if(orientation == 0){
            // The first row gets topMargin instead of verticalSpace and the last row gets
            // bottomMargin, so a single row gets both.
            outRect.set(leftMargin, currentLine == 1 ? topMargin : verticalSpace, horizontalSpace / 2, currentLine == lineCount ? bottomMargin : 0);
        }else if(orientation == spanCount - 1){
            outRect.set(horizontalSpace / 2, currentLine == 1 ? topMargin : verticalSpace, rightMargin, currentLine == lineCount ? bottomMargin : 0);
        }else{
            outRect.set(horizontalSpace / 2, currentLine == 1 ? topMargin : verticalSpace, horizontalSpace / 2, currentLine == lineCount ? bottomMargin : 0);
        }
    }

    /**
     * Horizontal list: every item gets the top and bottom margins, only the first and last get the
     * side margins, and inner edges get half the gap.
     */
    private void setHorizontalLinearOffsets(Rect outRect,int itemPosition,int itemCount){
        if(itemPosition == 0){
            outRect.set(leftMargin, topMargin, horizontalSpace / 2, bottomMargin);
        }else if(itemPosition == itemCount - 1){
            outRect.set(horizontalSpace / 2, topMargin, rightMargin, bottomMargin);
        }else{
            outRect.set(horizontalSpace / 2, topMargin, horizontalSpace / 2, bottomMargin);
        }
    }

    private void setHorizontalGridOffsets(Rect outRect,int itemPosition,int itemCount,int spanCount){
        // Here a line is a column along the scroll, and the span index counts rows from the top.
        // For example, 5 items at span 2 give 3 columns, and position 4 falls in column 3, span 0.
        int lineCount = itemCount / spanCount + (itemCount % spanCount == 0 ? 0:1);
        int currentLine = itemPosition / spanCount + 1;
        int orientation = itemPosition % spanCount;
        // The top span gets topMargin and no space above it, the last span gets verticalSpace
        // above plus bottomMargin, and middle spans get verticalSpace only. The first and last
        // columns take the left and right margins; other columns take half the gap on each side.
        if(orientation == 0){
            outRect.set(currentLine == 1 ? leftMargin : horizontalSpace / 2, topMargin, currentLine == lineCount ? rightMargin : horizontalSpace / 2, 0);
        }else if(orientation == spanCount - 1){
            outRect.set(currentLine == 1 ? leftMargin : horizontalSpace / 2, verticalSpace, currentLine == lineCount ? rightMargin : horizontalSpace / 2, bottomMargin);
        }else{
            outRect.set(currentLine == 1 ? leftMargin : horizontalSpace / 2, verticalSpace, currentLine == lineCount ? rightMargin : horizontalSpace / 2, 0);
        }
    }
}
