/*
 * Collects a free-text reason in a popup and passes it to OnSelectListener when the invite button
 * is pressed. The close button or a tap outside dismisses it with no callback. It is built through
 * Builder, which supplies the context, the listener and an optional decorView.
 */
package com.nornezo.traditional.components.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bigkoo.pickerview.view.BasePickerView;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.ToastUtil;

public class InviteReasonDialog extends BasePickerView implements View.OnClickListener {
    private OnSelectListener selectListener;
    private EditText tvReason;
    Context context;


    public InviteReasonDialog(Builder builder) {
        super(builder.context);
        this.selectListener = builder.selectListener;
        this.decorView = builder.decorView;
        initView(builder.context);
    }


    /**
     * The base-class setup must run before the inflate, because it prepares contentContainer.
     */
    private void initView(Context context) {
        this.context = context;
        setDialogOutSideCancelable(true);

        //initialize with predefined views and events in the case of a dialog popup style
        initViews(0);
        //apply the popup view style. when the Base Dialog exists only once
        init();
        //initialize the dialog's animation and click events
        initEvents();
        //The subclass adds the view to be dialog popup
        LayoutInflater.from(context).inflate(R.layout.dialog_liveinvite_reason, contentContainer);

        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.tv_invite).setOnClickListener(this);
        tvReason= (EditText) findViewById(R.id.tvReason);
        setOutSideCancelable(true);

    }


    @Override
    public boolean isDialog() {
        return false;
    }


    /**
     * An empty reason shows a toast and leaves the popup open. selectListener is called without a
     * null check, so the builder must be given one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_invite:
                if (TextUtils.isEmpty(tvReason.getText().toString())) {
                    ToastUtil.toast("请输入连麦原因");
                    return;
                }
                selectListener.onItemClick(tvReason.getText().toString());
                dismiss();
                break;
        }
    }


    /**
     * Receives the entered reason, which is never empty.
     */
    public interface OnSelectListener {
        void onItemClick(String reason);
    }

    /**
     * decorView is public and may be set before build().
     */
    public static class Builder {
        private Context context;
        private OnSelectListener selectListener;
        public ViewGroup decorView;

        public Builder(Context context, OnSelectListener selectListener) {
            this.context = context;
            this.selectListener = selectListener;
        }

        public InviteReasonDialog build() {
            return new InviteReasonDialog(this);
        }

    }
}
