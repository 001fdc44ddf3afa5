/*
 * Adds a row of action buttons to the player's top bar and sends their taps to hook methods that
 * subclasses override. Any other tap falls through to the base player. init must run before
 * setTvVisibility, because init is what looks up the TV button.
 */
package com.nornezo.traditional.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nornezo.traditional.R;

/**
 * jzvd's JzvdStd with the app's top-bar buttons: back (also in the normal screen), download, TV,
 * collect and share. Each button calls its hook, which the players override.
 */
public class JzvdStd extends cn.jzvd.JzvdStd {
    public ImageView collButton;
    private View tvButton;

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Inflating with attachToRoot true puts the buttons inside the base player's topContainer,
        // so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_player_actions, topContainer, true);
        collButton = findViewById(R.id.player_coll);
        tvButton = findViewById(R.id.player_tv);
        // Each button's listener is this view, so its taps reach onClick below.
        for (int id : new int[]{R.id.player_down, R.id.player_tv, R.id.player_coll, R.id.player_share}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setTvVisibility(int visibility) {
        tvButton.setVisibility(visibility);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        // Set after super, so this visibility wins over whatever the base normal-screen setup
        // chose.
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // In full screen a back tap skips onBack and goes to super.onClick.
        if (id == R.id.back && screen != SCREEN_FULLSCREEN) {
            onBack();
        } else if (id == R.id.player_down) {
            onDown();
        } else if (id == R.id.player_tv) {
            onTv();
        } else if (id == R.id.player_coll) {
            onColl();
        } else if (id == R.id.player_share) {
            onShare();
        } else {
            super.onClick(v);
        }
    }

    /**
     * The hooks do nothing here; subclasses override the ones they need.
     */
    public void onBack() {
    }

    public void onDown() {
    }

    public void onTv() {
    }

    public void onColl() {
    }

    public void onShare() {
    }
}
