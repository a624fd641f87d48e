// Stand-in for SpinKit (not served here): see README.md, "Stand-ins".
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

/** A ring of twelve dots. */
public class Circle extends SpinDrawable {
    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float r = Math.min(b.width(), b.height()) / 2f;
        for (int i = 0; i < 12; i++) {
            double a = Math.PI * i / 6;
            canvas.drawCircle(b.exactCenterX() + (float) Math.cos(a) * r * 0.8f,
                    b.exactCenterY() + (float) Math.sin(a) * r * 0.8f, r * 0.15f, paint);
        }
    }
}
