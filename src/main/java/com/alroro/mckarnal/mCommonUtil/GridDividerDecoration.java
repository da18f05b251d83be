/*
 * Draws the theme's list divider as a strip below and to the right of each grid cell. It also
 * reserves that much space next to every item so the strips fall in gaps rather than over the
 * cells.
 */
package com.alroro.mckarnal.mCommonUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider below and to the right of every cell of a grid.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mSize;

    public GridDividerDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        // At least one pixel: a divider with no intrinsic height (-1 or 0) still gives a 1-pixel
        // line.
        mSize = Math.max(1, mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom strip runs mSize past the right edge, filling the corner where it meets
            // the right strip.
            mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + mSize, child.getBottom() + mSize);
            mDivider.draw(c);
            mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom());
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves exactly the space onDraw paints into, on the right and bottom of each item.
        outRect.set(0, 0, mSize, mSize);
    }
}
