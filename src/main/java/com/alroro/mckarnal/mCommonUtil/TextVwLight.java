/*
 * A BaseTextVw subclass that loads the light font from assets in every constructor, so instances
 * inflated from XML and instances created in code all use it. Each construction reads the asset
 * file again.
 */
package com.alroro.mckarnal.mCommonUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class TextVwLight extends BaseTextVw
{
    /**
     * File name looked up at the root of the app's assets; the file must be present there.
     */
    public static final String LIGHT_FONT = "SourceSansPro-Light.ttf";

    public TextVwLight(Context context) {
        super(context);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(),LIGHT_FONT));
    }

    public TextVwLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(),LIGHT_FONT));
    }

    public TextVwLight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(),LIGHT_FONT));
    }

    /**
     * Adds nothing beyond the parent's drawing.
     */
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }
}
