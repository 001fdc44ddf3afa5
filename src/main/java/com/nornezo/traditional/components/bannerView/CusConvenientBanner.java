/*
 * Extends ConvenientBanner so that, once setParentView has supplied a ViewGroup, every touch event
 * this banner dispatches, intercepts or handles first asks that ViewGroup not to intercept, which
 * keeps swipes inside the carousel. The event then goes on to ConvenientBanner unchanged.
 */
package com.nornezo.traditional.components.bannerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class CusConvenientBanner<T> extends ConvenientBanner {
    private ViewGroup mView;

    public void setParentView(ViewGroup view) {
        this.mView = view;
    }


    public CusConvenientBanner(Context context) {
        super(context);
    }

    public CusConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A ViewGroup clears this request at each new ACTION_DOWN, so it is set again on every
        // event. With no parent set, the banner behaves like a plain ConvenientBanner.
        if (null != mView) {
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (null != mView) {
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (null != mView) {
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
