package com.bravero.module.info.newsdetail.imagenews;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public GridSpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        int position = parent.getChildLayoutPosition(view);

        // First-column items get half the gap on the right, others on the left and middle columns
        // on both sides, so neighbours share one full gap. Example: space 10 gives 5 + 5.
        int spanCount = getSpanCount(parent);
        if (position % spanCount == 0)
            outRect.right = space / 2;
        else {
            outRect.left = space / 2;
            if (position % spanCount != spanCount - 1)
                outRect.right = space / 2;
        }
    }

    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        // Non-grid managers yield -1. Then position % -1 is always 0, so every item gets right
        // padding.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }

        return spanCount;
    }
}
