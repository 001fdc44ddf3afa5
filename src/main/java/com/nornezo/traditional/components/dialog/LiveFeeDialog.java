/*
 * A confirm dialog that shows a given message. Pressing OK calls ILiveFeeDialogListener.onFeeClick
 * and then closes it, while the close button closes it with no callback.
 */
package com.nornezo.traditional.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornezo.traditional.R;

public class LiveFeeDialog extends Dialog {

    public interface ILiveFeeDialogListener {
        void onFeeClick();
    }

    private Context context;
    private ILiveFeeDialogListener listener;
    private String mesg;

    public LiveFeeDialog(Context context, String mesg, ILiveFeeDialogListener listener) {
        super(context, R.style.extraDialog);
        this.context = context;
        this.listener = listener;
        this.mesg = mesg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_live_fee, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_message);
        // The message is shown as given; a null message leaves the text empty.
        textView.setText(mesg);
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and the dialog closes on OK whether or not one was
                // given.
                if (listener != null) {
                    listener.onFeeClick();
                }
                dismiss();
            }
        });
        // The view was inflated without a parent, so these full-width, wrapped-height params
        // decide its size.
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
