// Stand-in for SpinKit (not served here): see README.md, "Stand-ins".
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

/** Five vertical bars. */
public class Wave extends SpinDrawable {
    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width() / 9f;
        for (int i = 0; i < 5; i++) {
            canvas.drawRect(b.left + 2 * i * w, b.top, b.left + (2 * i + 1) * w, b.bottom, paint);
        }
    }
}
