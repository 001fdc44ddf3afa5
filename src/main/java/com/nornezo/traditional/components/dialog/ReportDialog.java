/*
 * Collects a report reason and a contact for one video id and passes them to a listener on submit.
 * The dialog is anchored to the bottom of the screen and fills its width. onCreate sets the layout
 * and window attributes, wires the submit and close views, then asks for the soft keyboard on the
 * reason field after 200 ms. Submit requires both fields to be non-empty and otherwise shows a
 * toast and stays open. Every dismissal goes through the overridden dismiss, which hides the
 * keyboard for both fields first.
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
import com.nornezo.traditional.interfaces.IReportDialogListener;

public class ReportDialog extends Dialog implements View.OnClickListener{

	private Context context;
	private String video_id;
	private EditText et_reason;
	private EditText et_contact;
	private InputMethodManager imm = null;
	private IReportDialogListener listener ;

	public ReportDialog(Context context, String video_id, IReportDialogListener listener) {
		super(context, R.style.dialog_custom);
		this.context = context;
		this.video_id = video_id;
		this.listener = listener;
		// Fetched once here so that dismiss can hide the keyboard without another service lookup.
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_report);
		
		this.setCanceledOnTouchOutside(true);// 设置窗口外可点击
	     this.setCancelable(true);// 设置是否可以取消
	     Window dialogWindow =this.getWindow();
	     dialogWindow.setGravity(Gravity.BOTTOM); // 设置位置
	     WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
	     lp.width =WindowManager.LayoutParams.MATCH_PARENT; // 宽度铺满
	     lp.height =WindowManager.LayoutParams.WRAP_CONTENT;  // 高度
	     dialogWindow.setAttributes(lp);
		   
		   findViewById(R.id.tv_sumbit).setOnClickListener(this);
		   findViewById(R.id.tv_close).setOnClickListener(this);
		 
		   et_reason = (EditText) findViewById(R.id.et_reason);
	       et_contact = (EditText) findViewById(R.id.et_contact);
	       // Posted with a 200 ms delay so it runs after onCreate has returned and the dialog
	       // window is showing. The flag value 1 passed below is InputMethodManager.SHOW_IMPLICIT.
	       et_reason.postDelayed(new Runnable() {
	           @Override
	           public void run() {
	               InputMethodManager inputManager =
	                       (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
	               inputManager.showSoftInput(et_reason, 1);
	           }
	       }, 200);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sumbit:
			// The checks run in order, so when both fields are empty only the reason toast
			// appears. Whitespace-only text counts as non-empty.
			if(TextUtils.isEmpty(et_reason.getText().toString())){
				ToastUtil.toast("请输入举报原因");
				return;
			}
			
			if(TextUtils.isEmpty(et_contact.getText().toString())){
				ToastUtil.toast("请输入联系方式");
				return;
			}
			// The text is read again from the fields. With no listener the input is dropped, but
			// the dialog still closes.
			if(listener != null){
				listener.onSubmitClick(video_id, et_reason.getText().toString(), et_contact.getText().toString());
			}
			dismiss();
			break;
		case R.id.tv_close:
			dismiss();
			break;
		}
	}
	
	@Override
	public void dismiss() {
		if(imm!=null){
			imm.hideSoftInputFromInputMethod(et_reason.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(et_reason.getWindowToken(), 0);
			imm.hideSoftInputFromInputMethod(et_contact.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(et_contact.getWindowToken(), 0);
		}
		super.dismiss();
	}
}
