/*
 * Converts a dp gap to pixels once and hands it out as equal offsets on all four sides of every
 * cell.
 */
package com.mivorio.dev637672.app688610;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts the given number of dp between the cells of a grid: half of it on each side of a cell.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpace;

    public SpacingDecoration(Context context, float dp) {
        // Example: 8 dp at density 2.0 is 16 px, so 8 px per side; neighbouring cells then sit 16
        // px apart, while the grid's outer edge gets only 8.
        halfSpace = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
    }
}
