/*
 * Shows toasts with a per-message throttle: the time each text was last shown is kept in a
 * SoftHashMap, and the same text asked for again within three seconds is dropped. Only the latest
 * toast is held, and a new one cancels it. Both overloads share the same throttle map.
 */
package com.nornezo.traditional.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    private static Toast toast;
    /**
     * Throttle window in milliseconds, 3000.
     */
    private static final long Interval = 3 * 1000;
    private static final SoftHashMap<String, Long> map = new SoftHashMap<>();

    /**
     * 吐丝
     *
     * @param msg
     */
    public static void toast(String msg) {
        toast(ContextHolder.getContext(), msg);
    }

    /**
     * @param msg 字符串资源id
     */
    public static void toast(int msg) {
        toast(ContextHolder.getContext(), ContextHolder.getContext().getString(msg));
    }


    private static void toast(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        long preTime = 0L;
        if (map.containsKey(msg)) {
            preTime = map.get(msg);
        }
        long current = System.currentTimeMillis();
        // E.g. shown at 10000 ms, a repeat at 12000 is skipped because 12000 < 13000, and one at
        // 13000 shows; with no stored time, preTime stays 0 and it shows.
        if (current < preTime + Interval) return;

        // The cancel runs before the context check, so a null context still removes the current
        // toast.
        if (toast != null) toast.cancel();

        if (null == context) return;
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();

        // The time is stored only after showing, so skipped calls do not extend the window.
        map.put(msg, current);

    }

    /**
     * 吐丝（控制位置）
     *
     * @param context
     * @param duration 显示时间 Toast.LENGTH_SHORT;
     * @param gravity  位置   Gravity.CENTER;
     * @param xOffset  x偏移
     * @param yOffset  y偏移
     * @param msg
     */
    public static void toast(Context context, int duration, int gravity, int xOffset, int yOffset, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        long preTime = 0L;
        if (map.containsKey(msg)) {
            preTime = map.get(msg);
        }
        long current = System.currentTimeMillis();
        // Same window and map as the other overload, so a text shown by either one throttles both.
        if (current < preTime + Interval) return;

        if (toast != null) toast.cancel();
        if (null == context) return;
        toast = Toast.makeText(context, msg, duration);
        toast.setGravity(gravity, xOffset, yOffset); //位置
        toast.show();

        map.put(msg, current);
    }


}
