/*
 * RecyclerView that drops its adapter whenever it leaves the window, so a detached list stops
 * holding the adapter and its views.
 */
package com.mivorio.dev637672.app688610;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Passing true to swapAdapter also removes and recycles existing views; after reattaching,
        // an adapter must be set again before items show.
        super.onDetachedFromWindow();

        // Drop the adapter when the view is detached from the window.
        swapAdapter(null, true);
    }
}
