package com.mivorio.dev666270.app672622;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Weakly held so the manager does not keep a detached view alive; cleared on detach, so
     * computeSpanCount then returns the default unchanged.
     */
    protected WeakReference<RecyclerView> recyclerView;
    /**
     * Number of columns to display in the grid
     */
    protected int columnCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        recyclerView = new WeakReference<>(null);
    }

    /**
     * Only landscape widens the grid; portrait and an unmeasured view keep the default count.
     */
    protected final int computeSpanCount(int defaultSpanCount) {
        RecyclerView recyclerView = this.recyclerView.get();
        if (recyclerView != null) {
            if (recyclerView.getWidth() == 0) {
                // Add a listener to get notified as soon as the view is properly sized
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountListener(recyclerView));
            } else {
                Context context = recyclerView.getContext();
                if (ScreenUtils.isLandscape(context)) {
                    final int recyclerWidth = recyclerView.getWidth();
                    final int screenSize = ScreenUtils.getScreenSize(context);
                    // Target column width is the screen size split into the default count, then
                    // other counts are tried against the actual view width.
                    final int optimalColumnWidth = screenSize / defaultSpanCount;
                    defaultSpanCount = findOptimumSpacing(recyclerWidth, defaultSpanCount, optimalColumnWidth);
                }
            }
        }

        return defaultSpanCount;
    }

    /**
     * Starting with the default span count, go up and see if we can find better column counts
     *
     * @param containerWidth     The width of the container that holds the columns
     * @param defaultSpanCount   The default number of columns to start looking from
     * @param optimalColumnWidth The optimal width of the column in pixels
     * @return The optimal number of columns for the current display size
     */
    private int findOptimumSpacing(int containerWidth, int defaultSpanCount, int optimalColumnWidth) {
        int targetSpanCount = defaultSpanCount;

        int bestDiff = Integer.MAX_VALUE;
        int prevDiff = Integer.MAX_VALUE;

        int currentSpanCount;
        int diffWidth;

        // Tries up to nine counts, from the default to default plus 8, and stops early once the
        // difference starts growing. For example, width 1200 and optimum 200 settle on 6 columns.
        for (int i = 0; i < 9; i++) {
            currentSpanCount = defaultSpanCount + i;

            diffWidth = Math.abs((containerWidth / currentSpanCount) - optimalColumnWidth);

            if (diffWidth < bestDiff) {
                // Current width is the best so far
                bestDiff = diffWidth;
                targetSpanCount = defaultSpanCount + i;
            } else if (diffWidth > prevDiff) {
                // This is not very likely to find a better spacing -- bail out
                break;
            }

            prevDiff = diffWidth;
        }

        return targetSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        recyclerView = new WeakReference<>(view);
        setSpanCount(computeSpanCount(columnCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Keeps columnCount in step so a later recompute starts from the count last set.
        columnCount = spanCount;
    }

    protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // Assumes the RecyclerView still uses a GridLayoutManager; any other manager makes the
            // cast throw.
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

            layoutManager.setSpanCount(computeSpanCount(columnCount));
        }
    }
}
