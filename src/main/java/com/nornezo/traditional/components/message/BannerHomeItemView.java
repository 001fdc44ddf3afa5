/*
 * Shows the content text of a MessageBean in a single title view inflated into this layout. Each
 * constructor runs initView first to inflate the layout and find the title. initData stores the
 * bean and hands it to toDealPic, which writes the text into that title, so it needs initView to
 * have found the title first. getIndex returns mIndex, which stays 0 in the shown code.
 */
package com.nornezo.traditional.components.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornezo.traditional.R;
import com.nornezo.traditional.model.bean.MessageBean;

public class BannerHomeItemView extends LinearLayout {
    TextView message_title;
    MessageBean mData;
    Context mContext;
    private String channelName;
    int mIndex = 0;


    public BannerHomeItemView(Context context) {
        super(context);
        initView(context);

        if (mData != null) {
            initData(mData);
        }
    }

    public BannerHomeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

        if (mData != null) {
            initData(mData);
        }
    }

    public BannerHomeItemView(Context context, String channelName) {
        super(context);
        this.channelName = channelName;
        initView(context);

        if (mData != null) {
            initData(mData);
        }
    }

    private void initView(Context context) {
        mContext = context;
        // With a null context nothing is inflated and message_title stays null.
        if (context != null) {
            View banner = LayoutInflater.from(context).inflate(R.layout.item_message_banner, this, true);

            message_title = banner.findViewById(R.id.message_title);
            // Selected state is what lets a TextView set to marquee ellipsizing scroll its text.
            message_title.setSelected(true);//一定要设置
        }
    }

    public void initData(MessageBean data) {
        mData = data;
        toDealPic(mData);
    }

    private void toDealPic(MessageBean data) {
        message_title.setText(data.getMessage_content());
    }

    public int getIndex() {
        return mIndex;
    }
}
