/*
 * Lists users who can be sent a live invite and lets the user pick one. The builder supplies the
 * list and a reason. When a row's invite button is tapped, the reason is written into that row's
 * LiveInviteBean, the bean goes to OnSelectListener, and the popup closes. The close button only
 * dismisses.
 */
package com.nornezo.traditional.components.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.BasePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.model.bean.LiveInviteBean;

import java.util.ArrayList;
import java.util.List;

public class InviteUserDialog extends BasePickerView implements View.OnClickListener {
    private OnSelectListener selectListener;
    private RecyclerView invite_recyclerView;
    /**
     * Replaced by the builder's list in the constructor, and the adapter works on that same list
     * object.
     */
    private List<LiveInviteBean> mLiveInviteList = new ArrayList<LiveInviteBean>();
    Context context;
    private String reason;

    public InviteUserDialog(Builder builder) {
        super(builder.context);
        this.selectListener = builder.selectListener;
        this.mLiveInviteList = builder.mLiveInviteList;
        this.reason=builder.reason;
        this.decorView = builder.decorView;
        initView(builder.context);
    }


    private void initView(Context context) {
        this.context = context;
        // The base-class setup must come before the inflate, because it prepares contentContainer.
        setDialogOutSideCancelable(true);

        //initialize with predefined views and events in the case of a dialog popup style
        initViews(0);
        //apply the popup view style. when the Base Dialog exists only once
        init();
        //initialize the dialog's animation and click events
        initEvents();
        //The subclass adds the view to be dialog popup
        LayoutInflater.from(context).inflate(R.layout.dialog_liveinvite, contentContainer);

        findViewById(R.id.tv_close).setOnClickListener(this);
        invite_recyclerView = (RecyclerView) findViewById(R.id.invite_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        invite_recyclerView.setLayoutManager(linearLayoutManager);
        InviteUserAdapter inviteUserAdapter = new InviteUserAdapter(context, mLiveInviteList);
        invite_recyclerView.setAdapter(inviteUserAdapter);
        setOutSideCancelable(true);

    }

    @Override
    public boolean isDialog() {
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
        }
    }


    /**
     * Inner rather than static, so row clicks can reach the dialog's reason, selectListener and
     * dismiss.
     */
    class InviteUserAdapter extends BaseQuickAdapter<LiveInviteBean, BaseViewHolder> {
        private Context context;

        public InviteUserAdapter(Context context, @Nullable List<LiveInviteBean> data) {
            super(R.layout.item_live_invite_user, data);
            this.context = context;
        }


        @Override
        protected void convert(BaseViewHolder helper, LiveInviteBean item) {

            Tools.setItemImage((ImageView) helper.getView(R.id.img_head), item.getAvatar(), 7);


            helper.setText(R.id.tv_name, item.getUser_name())
                    .setText(R.id.tv_title, item.getLive_title()).setText(R.id.tv_num, item.getNum());

            // The listener is set again on every bind, so a recycled row always acts on the bean
            // now bound to it. Setting the reason changes the bean in the caller's own list, so
            // the caller can read it there afterwards. selectListener is called without a null
            // check, and the popup closes after the first pick.
            helper.getView(R.id.tv_invite).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setInvite_reason(reason);
                    selectListener.onItemClick(item);
                    dismiss();
                }
            });
        }
    }


    public interface OnSelectListener {
        void onItemClick(LiveInviteBean bean);
    }

    /**
     * All values come in through the constructor; decorView may be set directly before build().
     */
    public static class Builder {
        private Context context;
        private OnSelectListener selectListener;
        private List<LiveInviteBean> mLiveInviteList = new ArrayList<LiveInviteBean>();
        private String reason;

        public ViewGroup decorView;

        public Builder(Context context, List<LiveInviteBean> mLiveInviteList,String reason, OnSelectListener selectListener) {
            this.context = context;
            this.mLiveInviteList = mLiveInviteList;
            this.reason=reason;
            this.selectListener = selectListener;
        }

        public InviteUserDialog build() {
            return new InviteUserDialog(this);
        }

    }
}
