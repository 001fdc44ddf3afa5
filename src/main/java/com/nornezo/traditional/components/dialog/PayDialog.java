/*
 * Presents a choice of three payment options and a pay button, built on the picker library's
 * BasePickerView. The Builder collects the context, an optional title, the two price strings and
 * the listener. The constructor copies them and runs initView, which calls the base setup methods
 * before inflating the layout into contentContainer. Tapping a row swaps the selected and
 * unselected icons and records type. Tapping pay hands the current type to the listener and
 * dismisses.
 */
package com.nornezo.traditional.components.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.view.BasePickerView;
import com.nornezo.traditional.R;

public class PayDialog extends BasePickerView implements View.OnClickListener {
	private TextView tv_effective;
	private TextView tv_ytb;
	private TextView tv_weixin;
	private TextView tv_ali;
	private ImageView img_ytb;
	private ImageView img_weixin;
	private ImageView img_ali;
	/** 选项--一通币-1；微信-2；支付宝-3 **/
	private int type = 1;
	private OnSelectListener selectListener;
	Context context;

	private String title;
	private String rmb;
	private String ytb;

	public PayDialog(Builder builder) {
		super(builder.context);
		this.selectListener = builder.selectListener;
		title = builder.title;
		rmb = builder.rmb;
		ytb = builder.ytb;
		// decorView comes from the builder's public field, which callers may assign before
		// build().
		decorView = builder.decorView;
		initView(builder.context);
	}

	private void initView(Context context) {
		this.context = context;
		setDialogOutSideCancelable(true);
		initViews(0);
		init();
		initEvents();

		LayoutInflater.from(context).inflate(R.layout.dialog_pay,
				this.contentContainer);
		tv_effective = (TextView) findViewById(R.id.tv_effective);
		tv_ytb = (TextView) findViewById(R.id.tv_ytb);
		tv_weixin = (TextView) findViewById(R.id.tv_weixin);
		tv_ali = (TextView) findViewById(R.id.tv_ali);
		img_ytb = (ImageView) findViewById(R.id.img_ytb);
		img_weixin = (ImageView) findViewById(R.id.img_weixin);
		img_ali = (ImageView) findViewById(R.id.img_ali);

		findViewById(R.id.tv_pay).setOnClickListener(this);
		findViewById(R.id.layout_ytb).setOnClickListener(this);
		findViewById(R.id.layout_weixin).setOnClickListener(this);
		findViewById(R.id.layout_ali).setOnClickListener(this);
		// ytb is inserted as given, with no formatting, so "50" shows as "(50一通币)".
		tv_ytb.setText("(" + ytb + "一通币)");
		// rmb must parse as a float, or Float.valueOf throws NumberFormatException and
		// construction fails. For example, "9.9" is shown as "(9.90元)" in both rows.
		tv_weixin.setText("(" + String.format("%.2f", Float.valueOf(rmb)) + "元)");
		tv_ali.setText("(" + String.format("%.2f", Float.valueOf(rmb)) + "元)");
		
		// A null or empty title hides the line instead of showing blank text.
		if(!TextUtils.isEmpty(title)){
			tv_effective.setText(title);
			tv_effective.setVisibility(View.VISIBLE);			
		}else{
			tv_effective.setVisibility(View.GONE);
		}
		
		setOutSideCancelable(true);

	}

	@Override
	public void onClick(View v) {
		// Each row case sets exactly one icon to the selected image and the other two to
		// unselected, so the icons stay in step with type.
		switch (v.getId()) {
		case R.id.layout_ytb:
			img_ytb.setImageResource(R.mipmap.ico_select_p);
			img_weixin.setImageResource(R.mipmap.ico_select_n);
			img_ali.setImageResource(R.mipmap.ico_select_n);
			type = 1;
			break;

		case R.id.layout_weixin:
			img_ytb.setImageResource(R.mipmap.ico_select_n);
			img_weixin.setImageResource(R.mipmap.ico_select_p);
			img_ali.setImageResource(R.mipmap.ico_select_n);
			type = 2;
			break;

		case R.id.layout_ali:
			img_ytb.setImageResource(R.mipmap.ico_select_n);
			img_weixin.setImageResource(R.mipmap.ico_select_n);
			img_ali.setImageResource(R.mipmap.ico_select_p);
			type = 3;
			break;

		case R.id.tv_pay:
			// The listener gets the last chosen type, or 1 if no row was tapped. The dialog is
			// dismissed even when there is no listener.
			if (this.selectListener != null)
				this.selectListener.onItemClick(type);
			dismiss();
			break;
		}

	}

	/**
	 * Holds the constructor arguments until build(). decorView is public and is not set by the
	 * constructor, so callers assign it directly.
	 */
	public static class Builder {
		/** 兼容布局 **/
		public ViewGroup decorView;
		private Context context;
		private OnSelectListener selectListener;

		private String title;
		private String rmb;
		private String ytb;

		public Builder(Context context, String title, String rmb, String ytb,
				OnSelectListener selectListener) {
			this.context = context;
			this.title = title;
			this.rmb = rmb;
			this.ytb = ytb;
			this.selectListener = selectListener;
		}

		public PayDialog build() {
			return new PayDialog(this);
		}
	}

	@Override
	public boolean isDialog() {
		return false;
	}

	/**
	 * onItemClick receives the value of type at the moment pay is tapped, which is 1, 2 or 3.
	 */
	public interface OnSelectListener {
		void onItemClick(int type);
	}

}
