/*
 * A TextView whose underline is switched on or off by a boolean. The two- and three-argument
 * constructors read that boolean from the BaseTextVw styleable; setUnderline can change it at
 * runtime. setUnderline sets or clears only the underline paint flag, then redraws and re-lays out
 * the view. The one-argument constructor reads no attributes, so underline starts off.
 */
package com.alroro.mckarnal.mCommonUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.alroro.mckarnal.R;

public class BaseTextVw extends AppCompatTextView {

    private boolean mUnderline;

    public BaseTextVw(Context context) {
        super(context);
    }

    public BaseTextVw(Context context, AttributeSet attrs) {
        super(context, attrs);

        /* Custom Attributes from Styleable.xml */
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BaseTextVw, 0, 0);
        try {
            // Index 0 is the first attribute in R.styleable.BaseTextVw; the value defaults to
            // false when unset.
            mUnderline = a.getBoolean(0, false);
            setUnderline(mUnderline);
        } finally {
            // The finally block recycles the TypedArray even if reading the attribute throws.
            a.recycle();
        }
    }

    public BaseTextVw(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        /* Custom Attributes from Styleable.xml */
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BaseTextVw, 0, 0);
        try {
            // Same lookup as the two-argument constructor; defStyleAttr goes only to super, not to
            // this attribute read.
            mUnderline = a.getBoolean(0, false);
            setUnderline(mUnderline);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only delegates, so drawing is unchanged from AppCompatTextView.
        super.onDraw(canvas);
    }

    public boolean isUnderline() {
        return mUnderline;
    }

    public void setUnderline(boolean mUnderline) {
        this.mUnderline = mUnderline;
        if (this.mUnderline) {
            // The OR adds the underline bit while keeping every other paint flag.
            setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            // The AND with the complement clears just the underline bit.
            setPaintFlags(getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }

        // invalidate redraws with the new flag, and requestLayout re-measures the view.
        invalidate();
        requestLayout();
    }
}
