/*
 * Shows a titled message dialog with close and ok buttons, styled with a custom theme, and reports
 * which button was pressed to an optional listener. The constructor only stores the context,
 * strings and listener. The layout is inflated and filled in onCreate, so the text shown is
 * whatever was passed to the constructor. Each button notifies the listener first and then
 * dismisses, so the callback runs while the dialog is still on screen.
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

public class NetDialog extends Dialog{
	
    private Context context;
    private String title;
    private String mesg;
    private INetDialogListener listener;
	
	public NetDialog(Context context, String title, String mesg, INetDialogListener listener) {
		super(context, R.style.extraDialog);
		this.context = context;
		this.listener = listener;
		this.title = title;
		this.mesg = mesg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent because addContentView below attaches it with explicit
		// match-parent width and wrap-content height.
		View layout = inflater.inflate(R.layout.dialog_net, null);
		TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
		TextView tv_message = (TextView) layout.findViewById(R.id.tv_message);
		tv_title.setText(title);
		tv_message.setText(mesg);
		layout.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A null listener is allowed; the button then only closes the dialog.
				if(listener != null){
	 				listener.onNegativeClick();
				}
				dismiss();
			}
		});
		layout.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
 				if(listener != null){
 					listener.onOkClick();
				}
				dismiss();
			}
		});
		
		addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
	}
	
	public interface INetDialogListener{
		public void onOkClick();
		public void onNegativeClick();
	}

}
