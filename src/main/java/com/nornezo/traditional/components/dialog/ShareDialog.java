/*
 * Shows a share sheet for an arbitrary bean, built on BasePickerView. Each tapped action (three
 * share entries, report, taste, collect and link) is forwarded to an IShareDialogListener together
 * with the bean. Builder flags can hide the link entry, the share section or the other section,
 * and a collect flag picks the filled or empty collect icon. The constructor copies the builder
 * state and runs initView. initView performs the base setup calls before inflating into
 * contentContainer and wiring the clicks.
 */
package com.nornezo.traditional.components.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.pickerview.view.BasePickerView;
import com.nornezo.traditional.R;
import com.nornezo.traditional.interfaces.IShareDialogListener;

public class ShareDialog extends BasePickerView implements View.OnClickListener {
    private Context context;
    private IShareDialogListener listener;
    private ImageView img_collect;
    private boolean isCollect = false;
    /**
     * Passed back untouched in every listener callback, so the caller can tell which item the
     * action is for.
     */
    private Object bean;
    /**
     * The three visibility flags default to true and are always overwritten from the builder. A
     * false value hides the matching view in initView.
     */
    private boolean isLink = true;
    private boolean isShare = true;
    private boolean isOther = true;

    public ShareDialog(Builder builder) {
        super(builder.context);
        this.listener = builder.listener;
        this.bean = builder.bean;
        this.isCollect = builder.isCollect;
        this.isLink = builder.isLink;
        this.isShare = builder.isShare;
        this.isOther = builder.isOther;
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
        // Kept in a local because it is both hidden when isLink is false and given a click
        // listener. A GONE view cannot be tapped, so the listener stays idle.
        View ll_link =  findViewById(R.id.ll_link);
        if(!isLink){
            ll_link.setVisibility(View.GONE);
        }if(!isOther){
            findViewById(R.id.layout_other).setVisibility(View.GONE);
        }
        ll_link.setOnClickListener(this);
        // The share title is hidden together with its layout, so no heading is left over an empty
        // section.
        if(!isShare){
            findViewById(R.id.tv_share_title).setVisibility(View.GONE);
            findViewById(R.id.layout_share).setVisibility(View.GONE);
        }

        findViewById(R.id.ll_collect).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
        img_collect = (ImageView) findViewById(R.id.img_collect);
        // isCollect only chooses the initial icon. Tapping collect below notifies the listener and
        // dismisses without changing the icon.
        if (isCollect) {
            img_collect.setImageResource(R.mipmap.ico_collect_p);
        } else {
            img_collect.setImageResource(R.mipmap.ico_collect_n);
        }
        setOutSideCancelable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The share entries pass the index 0, 1 or 2 to onShareClick. The other entries use
            // their own callbacks.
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
     * The short constructor leaves isLink, isShare and isOther at true, so every section shows.
     * The long constructor sets all three. decorView is public and is assigned directly before
     * build().
     */
    public static class Builder {
        /** 兼容布局 **/
        public ViewGroup decorView;
        private Context context;
        private IShareDialogListener listener;
        private boolean isCollect = false;
        private Object bean;
        private boolean isLink = true;
        private boolean isShare = true;
        private boolean isOther = true;


        public Builder(Context context, Object bean, boolean isCollect, IShareDialogListener listener) {
            this.context = context;
            this.bean = bean;
            this.isCollect = isCollect;
            this.listener = listener;
        }

        public Builder(Context context, Object bean, boolean isCollect,boolean isLink,boolean isShare,boolean isOther, IShareDialogListener listener) {
            this.context = context;
            this.bean = bean;
            this.isCollect = isCollect;
            this.isLink = isLink;
            this.isShare = isShare;
            this.isOther= isOther;
            this.listener = listener;
        }

        public ShareDialog build() {
            return new ShareDialog(this);
        }
    }

    @Override
    public boolean isDialog() {
        return false;
    }




}
