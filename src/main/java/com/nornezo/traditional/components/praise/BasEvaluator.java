/*
 * Computes a point on a cubic Bezier curve between the animator's start and end values, shaped by
 * the two control points fixed at construction.
 */
package com.nornezo.traditional.components.praise;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BasEvaluator implements TypeEvaluator<PointF> {
    //中间的两个点
    private PointF controlPoint1;
    private PointF controlPoint2;

    public BasEvaluator(PointF controlPoint1, PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        // 三阶贝塞尔曲线 B（t） = P0 * (1-t)^3 + 3 * control1 * t * (1 - t)^2 + 3 * control2 * t^2 * (1 - t) + P1 * t^3, t ∈ [0, 1]

        PointF point = new PointF();
        // Example: start (0,0), controls (0,100) and (100,100), end (100,0) at t = 0.5 give x =
        // 37.5 + 12.5 = 50 and y = 37.5 + 37.5 = 75; t = 0 returns the start and t = 1 the end.
        point.x = startValue.x * (1 - t) * (1 - t) * (1 - t)
                + 3 * controlPoint1.x * t * (1 - t) * (1 - t)
                + 3 * controlPoint2.x * t * t * (1 - t)
                + endValue.x * t * t * t;
        point.y = startValue.y * (1 - t) * (1 - t) * (1 - t)
                + 3 * controlPoint1.y * t * (1 - t) * (1 - t)
                + 3 * controlPoint2.y * t * t * (1 - t)
                + endValue.y * t * t * t;
        return point;
    }

}
