/*
 * Extends the base video player in the same way as the live player. Starting on network type 1
 * asks through a NetDialog that cannot be cancelled, unless the user's auto play setting is "1".
 * In addition to the back, prepared, completion and error callbacks, the download, TV, collect and
 * share button handlers run their base action and then notify an optional OnPlayerListener. An
 * externally set isHasFull flag keeps the time texts, seek bar and start button invisible whenever
 * control visibility is applied.
 */
package com.nornezo.traditional.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;


import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.NetUtils;
import com.nornezo.traditional.components.dialog.NetDialog;

public class LongPlayer extends JzvdStd {
    private ProgressBar bottom_progress;
    private OnPlayerListener onPlayerListener;

    public LongPlayer(Context context) {
        super(context);
        this.context = context;
    }

    public LongPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * False by default; when true, setAllControlsVisiblity ends with the time views, seek bar and
     * start button INVISIBLE.
     */
    private boolean isHasFull = false;
    private Context context;

    public boolean isHasFull() {
        return isHasFull;
    }

    public void setHasFull(boolean hasFull) {
        isHasFull = hasFull;
    }

    @Override
    public void showWifiDialog() {
        // OK runs the base startVideo, bypassing this class's override so the network prompt isn't
        // raised again, then marks WIFI_TIP_DIALOG_SHOWED; declining calls clearFloatScreen.
        NetDialog netDialog = new NetDialog(context, "提示信息", "非WIFI网络播放会消耗流量，是否继续?", new NetDialog.INetDialogListener() {
            @Override
            public void onOkClick() {
                LongPlayer.super.startVideo();
                WIFI_TIP_DIALOG_SHOWED = true;
            }

            @Override
            public void onNegativeClick() {
                clearFloatScreen();
            }
        });
        // Only the dialog's buttons can close it, because back presses and outside taps are
        // blocked.
        netDialog.setCancelable(false);
        netDialog.setCanceledOnTouchOutside(false);
        netDialog.show();
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        // The top bar is made VISIBLE whatever topCon holds. The bottom bar takes the startBtn
        // value, so it appears and disappears together with the start button.
        topContainer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(startBtn);
        if (isHasFull) {
            currentTimeTextView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            totalTimeTextView.setVisibility(View.INVISIBLE);
            startButton.setVisibility(View.INVISIBLE);
        }

        // When isHasFull is set this repeats the INVISIBLE above; otherwise the start button
        // follows startBtn.
        startButton.setVisibility(isHasFull ? View.INVISIBLE : startBtn);

        loadingProgressBar.setVisibility(loadingPro);
        thumbImageView.setVisibility(thumbImg);
        bottomProgressBar.setVisibility(bottomPro);
        mRetryLayout.setVisibility(retryLayout);
    }

    /**
     * Each of the four button handlers that follow runs the base action first, then informs the
     * listener if one is set.
     */
    @Override
    public void onDown() {
        super.onDown();
        if (onPlayerListener != null)
            onPlayerListener.onDown();
    }

    @Override
    public void onTv() {
        super.onTv();
        if (onPlayerListener != null)
            onPlayerListener.onTv();
    }

    @Override
    public void onColl() {
        super.onColl();
        if (onPlayerListener != null)
            onPlayerListener.onColl();
    }

    @Override
    public void onShare() {
        super.onShare();
        if (onPlayerListener != null)
            onPlayerListener.onShare();
    }

    @Override
    public void onBack() {
        super.onBack();
        if (onPlayerListener != null)
            onPlayerListener.onBack();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (onPlayerListener != null)
            onPlayerListener.onPrepared();
    }

    @Override
    public void onAutoCompletion() {

        // The base onAutoCompletion is skipped; completion here only hides the thumbnail and hands
        // this player to the listener.
        thumbImageView.setVisibility(View.GONE);
        if (onPlayerListener != null)
            onPlayerListener.onAutoCompletion(this);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        if (onPlayerListener != null)
            onPlayerListener.onError();
    }


    @Override
    public void init(Context context) {
        super.init(context);
        bottom_progress = findViewById(R.id.bottom_progress);
        bottom_progress.setAlpha(0);


    }


    @Override
    public void startVideo() {

        // Network type 1 asks before playing unless the user enabled auto play
        if (NetUtils.getNet(context) == 1) {
            // "1".equals treats a null setting as auto play off, so the confirmation dialog
            // appears.
            if ("1".equals(Constants.userInfoBean.getIs_auto_play())) {
                super.startVideo();
                return;
            }
            // Accepting starts the base playback without touching WIFI_TIP_DIALOG_SHOWED; the
            // empty negative handler leaves the video unstarted.
            NetDialog netDialog = new NetDialog(context, "提示信息", "非WIFI网络播放会消耗流量，是否继续?", new NetDialog.INetDialogListener() {
                @Override
                public void onOkClick() {
                    LongPlayer.super.startVideo();
                }

                @Override
                public void onNegativeClick() {
                }
            });
            netDialog.setCancelable(false);
            netDialog.setCanceledOnTouchOutside(false);
            netDialog.show();

        } else {
            super.startVideo();
        }

    }


    /**
     * Checks the inherited state field and is true only for 1, 4 or -1, false for every other
     * value.
     */
    public boolean isPlay() {

        if (state == 1 || state == 4 || state == -1) {

            return true;
        } else {
            return false;
        }

    }

    /**
     * Overwrites any previous listener; setting null silences every forwarded callback, since each
     * one is null-checked.
     */
    public void setOnPlayerListener(OnPlayerListener onPlayerListener) {
        this.onPlayerListener = onPlayerListener;
    }


}
