/*
 * Payment-method chooser dialog with two options and a confirm button. The content view is built
 * in onCreate. The two option rows act as a radio pair: each tap updates the type field and swaps
 * the selected and unselected icons. Confirm reads type, calls the matching listener method and
 * then dismisses. The close button only dismisses.
 */
package com.nornezo.traditional.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nornezo.traditional.R;

public class CashDialog extends Dialog {
    private Context context;
    private ICashDialogListener listener;
    private ImageView img_ali, img_weixin;
    /**
     * 1 selects the first option and 2 the second. It starts at 1, so confirming without any tap
     * reports the first option.
     */
    private int type = 1;

    public CashDialog(Context context, ICashDialogListener listener) {
        super(context, R.style.extraDialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and added below with full width and wrapped height, so the
        // root's own layout size attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cash, null);
        img_ali = view.findViewById(R.id.img_ali);
        img_weixin = view.findViewById(R.id.img_weixin);

        view.findViewById(R.id.layout_ali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                img_ali.setImageResource(R.mipmap.ico_select_p);
                img_weixin.setImageResource(R.mipmap.ico_select_n);
            }
        });
        view.findViewById(R.id.layout_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                img_ali.setImageResource(R.mipmap.ico_select_n);
                img_weixin.setImageResource(R.mipmap.ico_select_p);
            }
        });
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than 1 goes to the second callback. A null listener only skips
                // the call; the dialog is still dismissed.
                if(type == 1) {
                    if(listener != null) {
                        listener.onAliClick();
                    }
                } else {
                    if(listener != null) {
                        listener.onWeixnClick();
                    }
                }
                dismiss();
            }
        });

        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public interface ICashDialogListener {
        void onAliClick();
        void onWeixnClick();
    }
}
