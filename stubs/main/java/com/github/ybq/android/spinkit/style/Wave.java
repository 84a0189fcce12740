// Stand-in for Android-SpinKit (the library is not served on Maven Central).
// A still drawable: five grey vertical bars across the bounds.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * This extends Drawable directly and is not Animatable, unlike SpinKit's Wave, whose bars animate
 * once started.
 */
public class Wave extends Drawable {

    private static final int BARS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Wave() {
        paint.setColor(Color.GRAY);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float step = b.width() / (float) BARS;
        for (int i = 0; i < BARS; i++) {
            float left = b.left + i * step + step * 0.2f;
            canvas.drawRect(left, b.top, left + step * 0.6f, b.bottom, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
