// Stand-in for Android-PickerView 3.x BasePickerView (not served): a bottom sheet whose content is added
// over the activity's content view (or the given decorView), or shown in a Dialog when isDialog() is true.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePickerView {
    private static final int OVERLAY_COLOR = 0x60000000;

    private final Context context;
    protected ViewGroup contentContainer;
    public ViewGroup decorView;
    private FrameLayout rootView;
    private Dialog mDialog;
    private boolean cancelable;
    private boolean dialogCancelable;

    public BasePickerView(Context context) {
        this.context = context;
    }

    /** Builds the overlay and the bottom content container; backgroundId, when not 0, is the overlay colour. */
    protected void initViews(int backgroundId) {
        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer = new FrameLayout(context);
        contentContainer.setClickable(true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        rootView.addView(contentContainer, lp);
        if (isDialog()) {
            rootView.setBackgroundColor(Color.TRANSPARENT);
            mDialog = new Dialog(context);
            mDialog.setCancelable(dialogCancelable);
            mDialog.setContentView(rootView);
        } else {
            if (decorView == null) {
                decorView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            }
            rootView.setBackgroundColor(backgroundId != 0 ? backgroundId : OVERLAY_COLOR);
        }
    }

    /** Back closes the sheet. */
    protected void init() {
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isShowing()) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /** A touch on the overlay outside the content closes the sheet when it is cancelable. */
    protected void initEvents() {
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && cancelable) {
                    dismiss();
                }
                return true;
            }
        });
    }

    public BasePickerView setOutSideCancelable(boolean isCancelable) {
        this.cancelable = isCancelable;
        return this;
    }

    public void setDialogOutSideCancelable(boolean cancelable) {
        this.dialogCancelable = cancelable;
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public boolean isDialog() {
        return false;
    }

    /**
     * The library slides the content in from the bottom with an animation; here the sheet is added
     * and shown at once.
     */
    public void show() {
        if (isDialog()) {
            mDialog.show();
        } else if (!isShowing()) {
            decorView.addView(rootView);
            rootView.requestFocus();
        }
    }

    public boolean isShowing() {
        return isDialog() ? mDialog.isShowing() : rootView.getParent() != null;
    }

    /**
     * The sheet is removed at once. The library first plays a slide-out animation and removes the
     * view only when that animation ends.
     */
    public void dismiss() {
        if (isDialog()) {
            mDialog.dismiss();
        } else if (isShowing()) {
            decorView.removeView(rootView);
        }
    }
}
