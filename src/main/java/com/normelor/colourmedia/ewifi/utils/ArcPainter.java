/*
 * Builds a 3-pixel black anti-aliased stroke paint and draws a fixed arc with it. Pass the result
 * of createPaint to drawArc.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class ArcPainter {
    /**
     * 创建黑色描边画笔
     */
    public Paint createPaint() {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(Color.BLACK);
        p.setStrokeWidth(3);
        p.setStyle(Paint.Style.STROKE);
        return p;
    }

    /**
     * 在固定矩形内画一段圆弧
     */
    public void drawArc(Canvas canvas, Paint p) {

        RectF rect = new RectF();
        rect.left = 100;
        rect.top = 100;
        rect.right = 400;
        rect.bottom = 300;
        // Android measures angles clockwise from 3 o'clock, so starting at 225 and sweeping 90
        // covers the top quarter of the 300x200 oval. With useCenter false, no radii are drawn.
        canvas.drawArc(rect, 225, 90, false, p);
    }
}
