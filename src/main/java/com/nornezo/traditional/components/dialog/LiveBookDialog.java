/*
 * A notice dialog in the extraDialog style that inflates dialog_live_book and closes when
 * btn_close is tapped.
 */
package com.nornezo.traditional.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nornezo.traditional.R;

public class LiveBookDialog extends Dialog {

    private Context context;

    public LiveBookDialog(Context context) {
        super(context, R.style.extraDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and then added with full width and wrapped height, so the
        // params given to addContentView decide the size.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_live_book, null);
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }
}
