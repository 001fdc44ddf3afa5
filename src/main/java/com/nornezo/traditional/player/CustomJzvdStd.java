package com.nornezo.traditional.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import com.nornezo.traditional.R;
import com.nornezo.traditional.common.DeviceUtil;

/**
 * The customised JzvdStd the players were written for: download, collect and share buttons in the top bar and
 * a back button also shown on the normal screen, each calling a hook the players override.
 */
public class CustomJzvdStd extends JzvdStd {
    public ImageView collButton;

    public CustomJzvdStd(Context context) {
        super(context);
    }

    public CustomJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        addTopButton(context, R.mipmap.ico_down).setOnClickListener(v -> onDown());
        collButton = addTopButton(context, R.drawable.icon_coll);
        collButton.setOnClickListener(v -> onColl());
        addTopButton(context, R.drawable.jz_click_share_selector).setOnClickListener(v -> onShare());
        backButton.setOnClickListener(v -> onBack());
    }

    private ImageView addTopButton(Context context, int icon) {
        ImageView button = new ImageView(context);
        button.setImageResource(icon);
        int size = DeviceUtil.dp2px(context, 36);
        topContainer.addView(button, new ViewGroup.LayoutParams(size, size));
        return button;
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        backButton.setVisibility(VISIBLE);
    }

    public void onDown() {
    }

    public void onTv() {
    }

    public void onColl() {
    }

    public void onShare() {
    }

    public void onBack() {
    }
}
