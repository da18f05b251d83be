/*
 * An AppCompatEditText that sets its typeface to SourceSansPro-Semibold.ttf from the app's assets
 * in each of its three constructors: from code, from XML, and from XML with a default style
 * attribute. The font is loaded again for every instance, and a missing asset throws out of the
 * constructor.
 */
package com.alroro.mckarnal.mCommonUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class CustomEditTextMedium extends AppCompatEditText {
    public CustomEditTextMedium(Context context) {

        super(context);
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "SourceSansPro-Semibold.ttf");
        setTypeface(myTypeface);
    }

    public CustomEditTextMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "SourceSansPro-Semibold.ttf");
        setTypeface(myTypeface);
    }

    public CustomEditTextMedium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "SourceSansPro-Semibold.ttf");
        setTypeface(myTypeface);
    }

    /**
     * Adds nothing beyond the base drawing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
