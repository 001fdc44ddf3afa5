/*
 * Shows incoming live invites and lets the user accept or refuse each one. Each row shows the
 * inviter's avatar, name, title, count and the reason carried in its LiveInviteBean. Tapping
 * accept or refuse sends that bean, with true or false, to OnSelectListener and closes the popup,
 * so answering one invite ends the list. The close button dismisses with no callback. The popup
 * setup follows the same base-class order as the other picker dialogs.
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

public class LiveInviteDialog extends BasePickerView implements View.OnClickListener {
    private OnSelectListener selectListener;
    /**
     * Replaced by the builder's list in the constructor, and the adapter works on that same list
     * object.
     */
    private List<LiveInviteBean> mLiveInviteList = new ArrayList<LiveInviteBean>();
    private RecyclerView invite_recyclerView;
    Context context;


    public LiveInviteDialog(Builder builder) {
        super(builder.context);
        this.selectListener = builder.selectListener;
        this.mLiveInviteList = builder.mLiveInviteList;
        this.decorView = builder.decorView;
        initView(builder.context);
    }


    /**
     * The base-class setup runs first, because it prepares contentContainer for the inflate.
     */
    private void initView(Context context) {
        this.context = context;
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
        LiveInviteAdapter liveInviteAdapter = new LiveInviteAdapter(context, mLiveInviteList);
        invite_recyclerView.setAdapter(liveInviteAdapter);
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
     * Inner rather than static, so the row buttons can call the dialog's selectListener and
     * dismiss.
     */
    class LiveInviteAdapter extends BaseQuickAdapter<LiveInviteBean, BaseViewHolder> {
        private Context context;

        public LiveInviteAdapter(Context context, @Nullable List<LiveInviteBean> data) {
            super(R.layout.item_live_invite, data);
            this.context = context;
        }


        @Override
        protected void convert(BaseViewHolder helper, LiveInviteBean item) {
            Tools.setItemImage((ImageView) helper.getView(R.id.img_head), item.getAvatar(), 7);

            helper.setText(R.id.tv_name, item.getUser_name())
                    .setText(R.id.tv_title, item.getLive_title()).setText(R.id.tv_num, item.getNum()).setText(R.id.tv_reason, item.getInvite_reason());

            // Both buttons are set again on every bind, so a recycled row answers for the bean now
            // bound to it. Either choice dismisses the popup, so only one invite can be answered
            // each time it is shown. selectListener is called without a null check.
            helper.getView(R.id.tv_accept).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectListener.onItemClick(item, true);
                    dismiss();
                }
            });
            helper.getView(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectListener.onItemClick(item, false);
                    dismiss();
                }
            });
        }
    }


    /**
     * isAccept is true for the accept button and false for refuse.
     */
    public interface OnSelectListener {
        void onItemClick(LiveInviteBean bean, boolean isAccept);
    }

    /**
     * decorView is public and may be set before build().
     */
    public static class Builder {
        private Context context;
        private OnSelectListener selectListener;
        private List<LiveInviteBean> mLiveInviteList = new ArrayList<LiveInviteBean>();
        public ViewGroup decorView;

        public Builder(Context context, List<LiveInviteBean> mLiveInviteList, OnSelectListener selectListener) {
            this.context = context;
            this.mLiveInviteList = mLiveInviteList;
            this.selectListener = selectListener;
        }

        public LiveInviteDialog build() {
            return new LiveInviteDialog(this);
        }

    }
}
