/*
 * Shows a picker-style sheet with four login entries and a close button, built on BasePickerView,
 * and maps each entry to an index for the listener. The constructor stores the listener and
 * decorView from the Builder. initView then runs the base setup calls before inflating the layout
 * into contentContainer and registering this class for the clicks. Each entry reports its index
 * and dismisses, and close only dismisses.
 */
package com.nornezo.traditional.components.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.view.BasePickerView;
import com.nornezo.traditional.R;

public class ThirdLoginDialog extends BasePickerView implements View.OnClickListener{
	private OnSelectListener selectListener;
	Context context;

	public ThirdLoginDialog(Builder builder) {
		super(builder.context);
		this.selectListener = builder.selectListener;
		decorView = builder.decorView;
		initView(builder.context);
	}
	
	private void initView(Context context){
		this.context = context;
		setDialogOutSideCancelable(true);
		initViews(0);
		init();
		initEvents();
	     
	     LayoutInflater.from(context).inflate(R.layout.dialog_third_login, this.contentContainer);
	     
	     findViewById(R.id.tv_close).setOnClickListener(this);
	     findViewById(R.id.layout_toutiao).setOnClickListener(this);
	     findViewById(R.id.layout_qq).setOnClickListener(this);
	     findViewById(R.id.layout_weixin).setOnClickListener(this);
	     findViewById(R.id.layout_weibo).setOnClickListener(this);
	     
	     setOutSideCancelable(true);

	}

	public static class Builder{
		/** 兼容布局 **/
        public ViewGroup decorView;
		private Context context;
		private OnSelectListener selectListener;
		
		/**
		 * decorView is not set here; callers assign the public field before build() if they need
		 * it.
		 */
		public Builder(Context context, OnSelectListener selectListener) {
			this.context = context;
			this.selectListener = selectListener;
		}

		public ThirdLoginDialog build() {
			return new ThirdLoginDialog(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Indices follow the view ids: layout_toutiao 0, layout_qq 1, layout_weixin 2,
		// layout_weibo 3. The listener must use the same mapping.
		switch (v.getId()) {
		case R.id.layout_toutiao:
			// Dismissal does not depend on the listener, so a null listener still closes the
			// sheet.
			if(selectListener != null)
				selectListener.onItemClick(0);
			dismiss();
			break;

		case R.id.layout_qq:
			if(selectListener != null)
				selectListener.onItemClick(1);
			dismiss();
			break;
			
		case R.id.layout_weixin:
			if(selectListener != null)
				selectListener.onItemClick(2);
			dismiss();
			break;
			
		case R.id.layout_weibo:
			if(selectListener != null)
				selectListener.onItemClick(3);
			dismiss();
			break;
			
		case R.id.tv_close:
			dismiss();
			break;
		}
		
	}
	
	@Override
	public boolean isDialog() {
		return false;
	}
	
	/**
	 * Receives 0 to 3 from onClick. It is never called for the close button.
	 */
	public interface OnSelectListener{
		void onItemClick(int type);
	}
	
	

}
