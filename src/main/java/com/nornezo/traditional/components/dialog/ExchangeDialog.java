/*
 * Confirmation dialog with fixed content from the dialog_exchange layout and two buttons. The view
 * is built in onCreate. Confirm calls onExchangeClick on the listener when one was given and then
 * dismisses. Close only dismisses.
 */
package com.nornezo.traditional.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nornezo.traditional.R;

public class ExchangeDialog extends Dialog {
    private Context context;
    private IExchangeDialogListener listener;

    public ExchangeDialog(Context context, IExchangeDialogListener listener) {
        super(context, R.style.extraDialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent and added below with full width and wrapped height, as in the
        // other dialogs of this package.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_exchange, null);
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onExchangeClick();
                }
                dismiss();
            }
        });

        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public interface IExchangeDialogListener {
        void onExchangeClick();
    }
}
