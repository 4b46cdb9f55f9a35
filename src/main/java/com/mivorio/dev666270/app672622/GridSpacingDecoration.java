package com.mivorio.dev666270.app672622;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts half the grid spacing on every side of each cell, so neighbouring cells are one spacing
 * apart.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(Context context) {
        // Integer halving drops an odd pixel: a 9 px spacing gives 4 px a side, so cells sit 8 px
        // apart.
        halfSpacing = context.getResources().getDimensionPixelSize(R.dimen.grid_spacing) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Edge cells also get the half spacing on their outer sides.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
