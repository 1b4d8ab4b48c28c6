/*
 * Gives every cell the same inset on all four sides, converted from dp to pixels once at
 * construction.
 */
package com.mivorio.dev703525.app799251;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces grid cells: each cell gets half the spacing on every side, so that neighbours are a
 * whole spacing apart.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float spacingDp) {
        // Example: 4 dp at density 1.0 gives 2 px per side; 3 dp gives 1.5, which Math.round makes
        // 2, so cells end up 4 px apart, not 3.
        this.halfSpacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Cells at the grid's outer edges also get the half spacing toward that edge.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
