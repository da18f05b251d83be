/*
 * An AppCompatEditText whose three constructors each call init to apply SourceSansPro-Regular.ttf
 * from the app's assets. Unlike the semibold variant, init catches any failure to load the font
 * and only prints the stack trace, so the field keeps its default typeface.
 */
package com.alroro.mckarnal.mCommonUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class CustomEditTextNormal extends AppCompatEditText {
    public CustomEditTextNormal(Context context) {
        super(context);
        init(context);
    }

    public CustomEditTextNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomEditTextNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Public, so calling it again reloads the asset and sets the typeface afresh.
     */
    public void init(Context context) {
        try {
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "SourceSansPro-Regular.ttf");
            setTypeface(myTypeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
