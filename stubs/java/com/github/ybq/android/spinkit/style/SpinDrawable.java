// Stand-in for SpinKit (not served here): see README.md, "Stand-ins".
// Plain still drawables: each draws its shape once, without animating.
package com.github.ybq.android.spinkit.style;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

abstract class SpinDrawable extends Drawable {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    SpinDrawable() {
        paint.setColor(0xFF1565C0);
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
