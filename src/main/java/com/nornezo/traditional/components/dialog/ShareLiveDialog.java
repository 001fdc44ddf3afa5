/*
 * Shows the same share layout as ShareDialog, but for a LiveDetailBean, with no entry hidden by
 * code. Each tap is forwarded to an IShareDialogListener with the bean. The collect icon's initial
 * state comes from the bean's collect id instead of a flag. Construction copies the listener, bean
 * and decorView from the Builder, then runs the base setup calls before inflating into
 * contentContainer and wiring the click handlers.
 */
package com.nornezo.traditional.components.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.pickerview.view.BasePickerView;
import com.nornezo.traditional.R;
import com.nornezo.traditional.interfaces.IShareDialogListener;
import com.nornezo.traditional.model.bean.LiveDetailBean;

public class ShareLiveDialog extends BasePickerView implements View.OnClickListener {
	private Context context;
	private IShareDialogListener listener;
	private LiveDetailBean bean;
	private ImageView img_collect;

	public ShareLiveDialog(Builder builder) {
		super(builder.context);
		this.listener = builder.listener;
		this.bean = builder.bean;
		decorView = builder.decorView;
		initView(builder.context);
	}

	private void initView(Context context) {
		this.context = context;
		setDialogOutSideCancelable(true);
		initViews(0);
		init();
		initEvents();

		LayoutInflater.from(context).inflate(R.layout.dialog_share, this.contentContainer);

		findViewById(R.id.ll_weixin).setOnClickListener(this);
		findViewById(R.id.ll_fend).setOnClickListener(this);
		findViewById(R.id.ll_qq).setOnClickListener(this);
		findViewById(R.id.ll_report).setOnClickListener(this);
		findViewById(R.id.ll_taste).setOnClickListener(this);
		findViewById(R.id.ll_link).setOnClickListener(this);
		findViewById(R.id.ll_collect).setOnClickListener(this);
		findViewById(R.id.tv_close).setOnClickListener(this);
		img_collect = (ImageView) findViewById(R.id.img_collect);
		// A non-empty collect id shows the filled icon, and a null or "" id shows the empty one.
		// bean must be non-null here because getCollect_id is called on it.
		if (!TextUtils.isEmpty(bean.getCollect_id())) {
			img_collect.setImageResource(R.mipmap.ico_collect_p);
		} else {
			img_collect.setImageResource(R.mipmap.ico_collect_n);
		}
		setOutSideCancelable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Index 0, 1 or 2 goes to onShareClick with the bean, matching the indices ShareDialog
			// uses for the same view ids.
			case R.id.ll_weixin:
				if (listener != null)
					listener.onShareClick(0, bean);
				dismiss();
				break;

			case R.id.ll_qq:
				if (listener != null)
					listener.onShareClick(2, bean);
				break;

			case R.id.ll_fend:
				if (listener != null)
					listener.onShareClick(1, bean);
				dismiss();
				break;

			case R.id.ll_report:
				if (listener != null)
					listener.onReportClick(bean);
				dismiss();
				break;

			case R.id.ll_taste:
				if (listener != null)
					listener.onTasteClick(bean);
				dismiss();
				break;

			// Notifies the listener and dismisses without updating the icon. Any later state must
			// come from a new dialog built with the updated bean.
			case R.id.ll_collect:
				if (listener != null)
					listener.onCollectClick(bean);
				dismiss();
				break;

			case R.id.tv_close:
				dismiss();
				break;

			case R.id.ll_link:
				if (listener != null)
					listener.onLinkClick(bean);
				dismiss();
				break;
		}

	}

	/**
	 * Must be given a non-null bean, because initView reads its collect id during construction.
	 * decorView is public and may be set before build().
	 */
	public static class Builder {
		/** 兼容布局 **/
		public ViewGroup decorView;
		private Context context;
		private IShareDialogListener listener;
		private LiveDetailBean bean;

		public Builder(Context context, LiveDetailBean bean, IShareDialogListener listener) {
			this.context = context;
			this.bean = bean;
			this.listener = listener;
		}

		public ShareLiveDialog build() {
			return new ShareLiveDialog(this);
		}
	}

	@Override
	public boolean isDialog() {
		return false;
	}

}
