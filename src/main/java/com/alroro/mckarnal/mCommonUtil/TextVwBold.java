/*
 * A BaseTextVw subclass that sets a typeface loaded from an assets font file in every constructor,
 * so instances inflated from XML and instances created in code both render with the bold font.
 * Each new instance loads the asset again.
 */
package com.alroro.mckarnal.mCommonUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class TextVwBold extends BaseTextVw {
    /**
     * File name looked up at the root of the app's assets; the file must be present there.
     */
    public static final String BOLD_FONT = "SourceSansPro-Bold.ttf";

    public TextVwBold(Context context) {
        super(context);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(),BOLD_FONT));
    }

    public TextVwBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), BOLD_FONT));
    }

    public TextVwBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(),BOLD_FONT));
    }

    /**
     * Only delegates to the parent's drawing.
     */
    protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
}
}
