/*
 * Bottom sheet, built on the picker library's base view, that offers two photo sources and reports
 * the user's choice as a number. The Builder carries the context, the listener and an optional
 * decor view into the constructor. The constructor copies them and inflates the layout into the
 * base view's content container. A tap on either option calls the listener, if there is one, and
 * then closes the sheet. The close row only closes it.
 */
package com.nornezo.traditional.components.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.view.BasePickerView;
import com.nornezo.traditional.R;

public class CameraDialog extends BasePickerView implements View.OnClickListener {
    private TextView tv_camera, tv_picture;
    private Context context;
    private OnSelectListener selectListener;

    public static class Builder {
        private Context context;
        /**
         * Public and left null unless the caller sets it before calling build.
         */
        public ViewGroup decorView;
        private OnSelectListener selectListener;

        public Builder(Context context, OnSelectListener select) {
            this.context = context;
            this.selectListener = select;
        }

        public CameraDialog build() {
            return new CameraDialog(this);
        }
    }

    public CameraDialog(Builder builder) {
        super(builder.context);
        this.selectListener = builder.selectListener;
        decorView = builder.decorView;
        initView(builder.context);
    }

    private void initView(Context context) {
        this.context = context;
        setDialogOutSideCancelable(true);
        // The base view's own setup runs first so that contentContainer exists before
        // dialog_camera is inflated into it.
        initViews(0);
        init();
        initEvents();

        LayoutInflater.from(context).inflate(R.layout.dialog_camera, contentContainer);
        tv_picture = (TextView) findViewById(R.id.tv_picture);
        tv_camera = (TextView) findViewById(R.id.tv_camera);
        tv_picture.setOnClickListener(this);
        tv_camera.setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);

        setOutSideCancelable(true);
    }

    @Override
    public boolean isDialog() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The gallery option reports 2 and the camera option reports 1. The sheet closes
            // whether or not a listener was set.
            case R.id.tv_picture:
                if (selectListener != null)
                    selectListener.onItemClick(2);
                dismiss();
                break;
            case R.id.tv_camera:
                if (selectListener != null)
                    selectListener.onItemClick(1);
                dismiss();
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }
    }

    public interface OnSelectListener {
        void onItemClick(int position);
    }
}
