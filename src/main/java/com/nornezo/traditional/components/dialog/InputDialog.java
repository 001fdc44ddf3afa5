/*
 * A bottom-anchored comment box that opens the soft keyboard and, on send, gives the typed text
 * along with the video type, video id and parent id to an IInputDialogListener. When parent_name
 * is not empty, it is set as the hint, which marks the box as a reply.
 */
package com.nornezo.traditional.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.nornezo.traditional.R;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.interfaces.IInputDialogListener;

public class InputDialog extends Dialog implements View.OnClickListener {

    private Context context;
    public String video_type;
    public String video_id;
    public String parent_id;
    public String parent_name;
    private IInputDialogListener listener;
    private EditText et_contact;
    private InputMethodManager imm = null;


    public InputDialog(Context context, String video_type, String video_id, String parent_id, String parent_name, IInputDialogListener listener) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.video_type = video_type;
        this.video_id = video_id;
        this.parent_id = parent_id;
        this.parent_name = parent_name;
        this.listener = listener;
        // Kept so that dismiss can hide the keyboard.
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // Stretches the window to full width and content height at the bottom edge, so the box
        // sits just above the keyboard.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        et_contact = (EditText) findViewById(R.id.et_contact);
        if(!TextUtils.isEmpty(parent_name)) {
            et_contact.setHint("回复:" + parent_name);
        }
        // The keyboard request waits 200 ms so the dialog window and the EditText are on screen
        // before showSoftInput runs.
        et_contact.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm =
                        (InputMethodManager) context.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_contact, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
        findViewById(R.id.tv_send).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Empty text shows a toast and leaves the dialog open. Otherwise the listener, if one was
        // given, gets the text, and the dialog closes either way.
        if (id == R.id.tv_send) {
            if (TextUtils.isEmpty(et_contact.getText().toString())) {
                ToastUtil.toast("请输入评论内容");
                return;
            }
            if (listener != null) {
                listener.onSendClick(video_type, video_id, parent_id, et_contact.getText().toString());
            }
            dismiss();
        }
    }

    /**
     * Hides the keyboard before the window goes, through both token calls. et_contact is only set
     * in onCreate, so this relies on the dialog having been shown.
     */
    @Override
    public void dismiss() {
        if (imm != null) {
            imm.hideSoftInputFromInputMethod(et_contact.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(et_contact.getWindowToken(), 0);
        }
        super.dismiss();
    }
}
