/*
 * Confirmation dialog that shows a title and a message supplied by the caller, with close and
 * confirm buttons. The constructor only stores the strings; onCreate puts them on the views.
 * Confirm calls the listener, if one was given, and then dismisses. Close only dismisses.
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

public class DeleDialog extends Dialog {
    private Context context;
    private IDeleDialogListener listener;
    private String title, mesg;

    public DeleDialog(Context context, String title, String msg, IDeleDialogListener listener) {
        super(context, R.style.extraDialog);
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.mesg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent and added below with full width and wrapped height.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dele, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_message = view.findViewById(R.id.tv_message);
        tv_title.setText(title);
        tv_message.setText(mesg);

        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the dialog is still open while it runs.
                if(listener != null) {
                    listener.onDeleClick();
                }
                dismiss();
            }
        });

        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public interface IDeleDialogListener {
        void onDeleClick();
    }
}
