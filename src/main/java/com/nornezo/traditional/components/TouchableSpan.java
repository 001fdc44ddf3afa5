package com.nornezo.traditional.components;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.nornezo.traditional.common.ContextHolder;

/**
 * Clickable text span drawn in a colour resource without underline. A null context falls back to
 * the application context; a null listener makes the span purely visual. The pressed colour is
 * accepted for the callers' signature; nothing tracks a pressed state, so the normal colour is drawn.
 */
public class TouchableSpan extends ClickableSpan {
    private final int mNormalTextColor;
    private final View.OnClickListener mListener;

    public TouchableSpan(Context context, int normalTextColorId, int pressedTextColorId, View.OnClickListener listener) {
        Context c = context != null ? context : ContextHolder.getContext();
        mNormalTextColor = ContextCompat.getColor(c, normalTextColorId);
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mNormalTextColor);
        ds.setUnderlineText(false);
    }
}
