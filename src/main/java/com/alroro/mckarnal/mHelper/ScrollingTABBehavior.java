/*
 * Slides a floating action button off the bottom in step with an app bar: whenever the bar moves,
 * the button shifts down by its height plus bottom margin, scaled by the bar's scroll over the
 * toolbar height.
 */
package com.alroro.mckarnal.mHelper;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

import com.alroro.mckarnal.mCommonUtil.ViewUtil;

public class ScrollingTABBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

    private int toolbarHeight;

    public ScrollingTABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        toolbarHeight = ViewUtil.getToolbarHeight(context);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            int bottomMargin = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin;
            // Example: height 56, margin 16, toolbar 56 and bar y -28 give -(72)(-0.5) = 36 px
            // down; y -56 gives 72, fully hidden.
            float translationY = -(child.getHeight() + bottomMargin) * (dependency.getY() / toolbarHeight);
            child.setTranslationY(translationY);
        }
        return true;
    }
}
