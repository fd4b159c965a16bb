/*
 * Draws an ImageSpan's drawable centred vertically on the text line rather than resting on the
 * baseline, by translating the canvas before drawing it.
 */
package com.elvotor.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Bitmap b) {
        super(b);
    }

    public CenterImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {

        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();

        // Centre the drawable vertically on the text line around the baseline
        int transY = y + y + fontMetricsInt.descent + fontMetricsInt.ascent;
        // Example: y=100, ascent=-30, descent=10 gives 180/2=90, the middle of the text; a
        // drawable whose bounds bottom is 20 is then drawn from 80, spanning 80 to 100.
        transY = transY / 2 - drawable.getBounds().bottom / 2;

        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
