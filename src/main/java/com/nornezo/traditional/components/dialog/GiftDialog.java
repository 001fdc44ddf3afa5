/*
 * Shows a popup gift picker for a video: a five-column grid of the shared gift list, the user's
 * coin balance, a top-up link and a give button. Tapping a grid cell stores the chosen gift in the
 * adapter and rebinds every cell, so only the cell with the matching gift_id gets the red outline.
 * The give button checks the price against the balance in Constants.userInfoBean and calls the
 * reward API with apiListener. On success that listener posts a RewardEvent and takes the paid
 * amount off the stored balance and off the label. Constants.userInfoBean and Constants.giftList
 * must be set before the dialog is built.
 */
package com.nornezo.traditional.components.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.BasePickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.ContextHolder;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.events.RewardEvent;
import com.nornezo.traditional.model.bean.GiftBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataApiService;
import com.nornezo.traditional.network.IWasuDataListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GiftDialog extends BasePickerView implements View.OnClickListener {
    private Context context;
    private IWasuDataApiService mApiService = IWasuDataApiService.getInstance();

    /**
     * Handles the reward API result, and only a status of "0" counts as success. money is the gift
     * price that onClick sent, so the new balance is the old balance minus the price: a balance of
     * "100" and a price of "20" stores "80.0", because a double joined to "" keeps its decimal
     * part. If the balance or price is not a number, the catch leaves the balance and label
     * unchanged, but the toast and event have already gone out.
     */
    IWasuDataListener apiListener = new IWasuDataListener() {


        @Override
        public void reward(BaseResp resp, String money) {
            if (resp != null && "0".equals(resp.getStatus())) {
                ToastUtil.toast("打赏成功");
                EventBus.getDefault().post(new RewardEvent());
                try {
                    double ybt = Double.valueOf(Constants.userInfoBean.getYtb()) - Double.valueOf(money);
                    Constants.userInfoBean.setYtb(ybt + "");
                    tv_usable_money.setText("可用一通币" + Constants.userInfoBean.getYtb());
                } catch (Exception e) {

                }

            } else {
                ToastUtil.toast("打赏失败");
            }
        }

    };
    private RecyclerView gift_list;
    private TextView tv_usable_money;
    private ListGiftVideoAdapter mAdapter;
    private String video_id;
    private GridLayoutManager gridLayoutManager;
    private int width;
    private int height;

    /**
     * Takes the video id and decorView from the builder, then builds the views; video_id is sent
     * with every reward request from this dialog.
     */
    public GiftDialog(Builder builder) {
        super(builder.context);
        video_id = builder.video_id;
        this.decorView = builder.decorView;
        initView(builder.context);
    }


    /**
     * The base-class setup calls must run before the inflate, because they prepare
     * contentContainer, which the gift layout is added into. The balance label shows 0 when the
     * stored value is null or empty.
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
        LayoutInflater.from(context).inflate(R.layout.dialog_gift, contentContainer);

        gift_list = (RecyclerView) findViewById(R.id.gift_list);
        tv_usable_money = (TextView) findViewById(R.id.tv_usable_money);

        if (!TextUtils.isEmpty(Constants.userInfoBean.getYtb())) {
            tv_usable_money.setText("可用一通币" + Constants.userInfoBean.getYtb());
        } else {
            tv_usable_money.setText("可用一通币" + 0);
        }

        findViewById(R.id.tv_money).setOnClickListener(this);

        findViewById(R.id.tv_give).setOnClickListener(this);

        initRecyclerView();
        setOutSideCancelable(true);
    }


    /**
     * Returning false makes the base class show this view as an in-window popup rather than as a
     * separate dialog.
     */
    @Override
    public boolean isDialog() {
        return false;
    }


    /**
     * tv_money opens the payment screen and closes the picker. tv_give does nothing until a gift
     * has been tapped, then compares price and balance as doubles: a balance of "15" against a
     * price of "20" shows the top-up toast. The fixed "1" is passed to reward as it is. Any parse
     * failure, such as a missing balance, ends the click through the catch with no message.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_money:
                Tools.gotoPay();
                dismiss();
                break;
            case R.id.tv_give:
                try {
                    GiftBean giftBean = mAdapter.getCurGiftBean();
                    if (giftBean != null) {
                        if (Double.valueOf(giftBean.getPrice()) <= Double.valueOf(Constants.userInfoBean.getYtb())) {
                            mApiService.reward(Constants.userInfoBean.getUser_id(), video_id, giftBean.getGift_id(), "1", giftBean.getPrice(), apiListener);
                        } else {
                            ToastUtil.toast("您当前的一通币余额不足，请先充值");
                        }
                    }
                } catch (Exception e) {

                }
                break;
        }
    }


    /**
     * Sizes the cells so five fit across the screen with four 3dp gaps. If the screen is 1080 px
     * and 3dp is 9 px, width is (1080 - 36) / 5 = 208 and height is 208 * 109 / 94 = 241 after
     * integer division. The list is then fixed at two rows, (241 + 45) * 2 = 572 px, so more than
     * ten gifts scroll inside it. gift_list must have LinearLayout params, or the cast throws.
     */
    private void initRecyclerView() {
        int screenWidth = DeviceUtil.getWindowWidth(ContextHolder.getContext());
        int padding = DeviceUtil.dp2px(ContextHolder.getContext(), 3F);
        width = (screenWidth - padding * 4) / 5;
        height = width * 109 / 94;

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) gift_list.getLayoutParams();
        layoutParams1.height = (height + padding * 5) * 2;
        gift_list.setLayoutParams(layoutParams1);

        Tools.setRecyclerViewDecoration(gift_list, 5, DeviceUtil.dp2px(ContextHolder.getContext(), 3F));
        gridLayoutManager = new GridLayoutManager(context, 5);
        gift_list.setLayoutManager(gridLayoutManager);
        mAdapter = new ListGiftVideoAdapter(ContextHolder.getContext(), Constants.giftList);

        gift_list.setAdapter(mAdapter);
        // The click reads the same Constants.giftList that the adapter holds, so position maps
        // straight to the bean. notifyDataSetChanged rebinds all cells, which clears the outline
        // from the previous choice.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GiftBean bean = Constants.giftList.get(position);
                mAdapter.setCurGiftBean(bean);
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Collects the context and video id; decorView is public and may be set directly before
     * build().
     */
    public static class Builder {
        private Context context;
        private String video_id;
        public ViewGroup decorView;

        public Builder(Context context, String video_id) {
            this.context = context;
            this.video_id = video_id;
        }

        public GiftDialog build() {
            return new GiftDialog(this);
        }

    }


    /**
     * Inner rather than static, so convert can read the outer width set in initRecyclerView.
     * curGiftBean stays null until the first tap, and that keeps the give button idle.
     */
    class ListGiftVideoAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
        private Context context;
        private GiftBean curGiftBean;

        public ListGiftVideoAdapter(Context context, @Nullable List<GiftBean> data) {
            super(R.layout.item_gift_list, data);
            this.context = context;
        }


        public GiftBean getCurGiftBean() {
            return curGiftBean;
        }

        public void setCurGiftBean(GiftBean curGiftBean) {
            this.curGiftBean = curGiftBean;
        }

        @Override
        protected void convert(BaseViewHolder helper, GiftBean item) {

            LinearLayout layoutRoot = (LinearLayout) helper.getView(R.id.layout_root);
            ImageView iv = (ImageView) helper.getView(R.id.img_pic);
            // The selection is matched by gift_id, not by object identity, so a cell stays
            // outlined across rebinds as long as the ids match. The selected bean's gift_id must
            // not be null.
            if (curGiftBean != null && curGiftBean.getGift_id().equals(item.getGift_id())) {
                layoutRoot.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_red_stroke));
            } else {
                layoutRoot.setBackground(null);
            }

            // The image takes the full cell width at a 99:72 ratio, so a 208 px cell gets an image
            // 151 px tall.
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) iv.getLayoutParams();
            layoutParams1.width = width;
            layoutParams1.height = width * 72 / 99;
            iv.setLayoutParams(layoutParams1);

            helper.setText(R.id.tv_name, item.getGift_name()).setText(R.id.tv_price, item.getPrice() + "一通币");
            // A price of zero or below is shown as free. The price must parse as a number, or
            // binding the cell throws.
            if (Double.valueOf(item.getPrice()) > 0) {
                helper.setText(R.id.tv_name, item.getGift_name()).setText(R.id.tv_price, item.getPrice() + "一通币");
            } else {
                helper.setText(R.id.tv_name, item.getGift_name()).setText(R.id.tv_price, "免费");
            }

            Glide.with(context)
                    .asBitmap()
                    .placeholder(R.mipmap.define_11)
                    .load(item.getGift_pic())
                    .placeholder(R.mipmap.define_11)
                    .error(R.mipmap.define_11)
                    .into(iv);

        }
    }
}
