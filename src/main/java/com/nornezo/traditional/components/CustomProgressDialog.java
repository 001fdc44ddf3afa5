package com.nornezo.traditional.components;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nornezo.traditional.R;

/**
 * Progress dialog for uploads, downloads and resource loading: a title line, a horizontal bar and
 * the percentage. Back cancels it (callers hook setOnCancelListener); outside taps do not.
 */
public class CustomProgressDialog extends Dialog {
    private final TextView mTitle;
    private final ProgressBar mProgressBar;
    private final TextView mPercent;

    public CustomProgressDialog(Context context) {
        super(context, R.style.comp_progress_dialog);
        setContentView(R.layout.comp_progress_dialog);
        setCanceledOnTouchOutside(false);
        mTitle = findViewById(R.id.comp_progress_title);
        mProgressBar = findViewById(R.id.comp_progress_bar);
        mPercent = findViewById(R.id.comp_progress_percent);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        mPercent.setText(progress + "%");
    }

    /**
     * Each showing starts again from 0%.
     */
    @Override
    public void show() {
        setProgress(0);
        super.show();
    }
}
