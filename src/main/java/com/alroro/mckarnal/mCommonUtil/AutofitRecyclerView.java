/*
 * A RecyclerView that shows its items in a grid whose column count follows its own width. The
 * column width comes from the android:columnWidth attribute. init installs a one-span
 * GridLayoutManager and a spacing decoration. After each measure, onMeasure divides the measured
 * width by the column width, caps the result at 4, and sets that span count on both objects so
 * they stay in step. Without a column width the grid stays at one column.
 */
package com.alroro.mckarnal.mCommonUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.alroro.mckarnal.mAdapter.GridSpacingItemDecoration;

public class AutofitRecyclerView extends RecyclerView {
    private GridLayoutManager manager;
    private GridSpacingItemDecoration itemDecoration;
    /**
     * -1 means no usable column width; onMeasure then leaves the span count unchanged.
     */
    private int columnWidth = -1;

    public AutofitRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            int[] attrsArray = {
                    android.R.attr.columnWidth
            };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            // Index 0 is the only entry in attrsArray. The value falls back to -1 when the
            // attribute is absent.
            columnWidth = array.getDimensionPixelSize(0, -1);

            array.recycle();
        }

        manager = new GridLayoutManager(getContext(), 1);
        setLayoutManager(manager);
        // Starts at one span, matching the manager; onMeasure later updates both together.
        itemDecoration = new GridSpacingItemDecoration(1, 5, false);
        addItemDecoration(itemDecoration);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        if (columnWidth > 0) {
            // Example: 1080 px / 300 px = 3 spans. A width narrower than one column still yields
            // 1.
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);

            // Example: 1600 px / 300 px = 5 spans, which is capped to 4.
            if (spanCount > 4) {
                spanCount = 4;
            }

            manager.setSpanCount(spanCount);
            itemDecoration.setSpanCount(spanCount);
        }
    }
}
