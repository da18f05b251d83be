// Stand-in for com.github.pavlospt:circleview (no registry serves it): a view that draws a filled circle with a
// title and a subtitle in its middle, with the setters this app calls.
package com.github.pavlospt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint subtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String titleText = "";
    private String subtitleText = "";

    public CircleView(Context context) {
        this(context, null);
    }

    /**
     * This stub ignores the view's custom XML attributes and fixes the colours and text sizes,
     * whereas the library reads its title, subtitle, colour and size settings from them.
     */
    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setColor(Color.parseColor("#3F51B5"));
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(32 * density);
        subtitlePaint.setColor(Color.WHITE);
        subtitlePaint.setTextAlign(Paint.Align.CENTER);
        subtitlePaint.setTextSize(14 * density);
    }

    public void setTitleText(String title) {
        titleText = title;
        invalidate();
    }

    public void setSubtitleText(String subtitle) {
        subtitleText = subtitle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        canvas.drawCircle(x, y, Math.min(x, y), circlePaint);
        canvas.drawText(titleText, x, y, titlePaint);
        canvas.drawText(subtitleText, x, y + subtitlePaint.getTextSize() * 1.5f, subtitlePaint);
    }
}
