/*
 * Grid layout manager that, on large screens, swaps the requested span count for the one whose
 * cell width inside the RecyclerView best matches a cell of the full screen width split into that
 * many columns. Attaching to a window keeps a weak reference to the RecyclerView and recomputes
 * the span, and detaching clears the reference. If the view has no width yet, a one-shot global
 * layout listener reruns the computation after layout. Every setSpanCount call updates spanCount,
 * so each recomputation starts from the last applied count rather than the constructor argument.
 */
package com.mivorio.dev637672.app688610;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * A GridLayoutManager that picks a span count whose cell width comes
 * closest to the screen width divided by the requested number of columns.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {

    protected int spanCount;
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int columns) {
        super(context, columns);
    }

    @Override
    public void setSpanCount(int count) {
        super.setSpanCount(count);
        spanCount = count;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The reference must be set before computeSpanCount, which returns the input unchanged
        // while it is empty.
        recyclerRef = new WeakReference<>(view);
        setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerRef = new WeakReference<>(null);
    }

    /**
     * numColumns must be positive, since it divides the screen width. Example: screen width 1200
     * with 2 columns gives a target of 600; a 2000-pixel RecyclerView then scores 2→1000 (off
     * 400), 3→666 (off 66), 4→500 (off 100, worse than the previous step, so the loop stops),
     * returning 3.
     */
    protected final int computeSpanCount(final int numColumns) {

        final RecyclerView recyclerView = recyclerRef.get();

        if (recyclerView == null) {
            return numColumns;
        }

        if (recyclerView.getWidth() == 0) {
            // The RecyclerView width may not be available yet.
            // Implement a layout listener to recompute
            // the numColumns after layout.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanLayoutListener(recyclerView));

            return numColumns;
        }

        final Context context = recyclerView.getContext();
        if (!ScreenUtils.isLargeScreen(context)) {
            return numColumns;
        }

        final int totalSpace = recyclerView.getWidth();
        final int size = ScreenUtils.getScreenWidth(context) / numColumns;
        int bestSpan = numColumns;
        int closest = Integer.MAX_VALUE;

        // Find the number of spans that provide the best span sizing.
        int prevDiff = Integer.MAX_VALUE;
        // Tries at most numColumns through numColumns+8, ending early once the difference starts
        // growing again.
        for (int i = 0; i < 9; i++) {
            final int columns = numColumns + i;
            final int cellSize = totalSpace / columns;
            final int diff = Math.abs(cellSize - size);
            if (diff < closest) {
                closest = diff;
                bestSpan = columns;
            } else if (diff > prevDiff) {
                break;
            }

            prevDiff = diff;
        }

        return bestSpan;
    }


    /**
     * Removes itself on the first layout pass, so each zero-width check adds exactly one
     * recomputation.
     */
    protected final class SpanLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public SpanLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            final RecyclerView view = recyclerView;
            // Before API 16 only the older, differently named removal method exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

            // Recompute span count based on actual RecyclerView width (if necessary)
            layoutManager.setSpanCount(computeSpanCount(ColumnGridLayoutManager.this.spanCount));
        }
    }

}
