// Stand-in for SpinKit (not served here): see README.md, "Stand-ins".
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

/** Three dots in a row. */
public class ThreeBounce extends SpinDrawable {
    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float r = Math.min(b.width() / 6f, b.height() / 2f);
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(b.left + b.width() * (2 * i + 1) / 6f, b.exactCenterY(), r * 0.8f, paint);
        }
    }
}
