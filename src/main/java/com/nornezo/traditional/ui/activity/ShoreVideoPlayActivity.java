/*
 * Shows a single short video, fetched by the id passed in the launching intent, with its author,
 * title, music and praise, comment and share counts, and plays it in a loop. onCreate reads the id
 * and sends the detail and play requests. The shared apiListener receives the responses: the
 * detail callback stores the bean and calls initView, which fills the views and starts the player.
 * The praise, follow, collect, cancel-collect and report callbacks update the same bean and icons
 * after the user acts. Every action except back is ignored until the detail bean has arrived.
 */
package com.nornezo.traditional.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.QQAPIUtil;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.common.WXAPIUtil;
import com.nornezo.traditional.components.CustomTextView;
import com.nornezo.traditional.components.dialog.CommentDialog;
import com.nornezo.traditional.components.dialog.ReportDialog;
import com.nornezo.traditional.components.dialog.ShareDialog;
import com.nornezo.traditional.interfaces.IReportDialogListener;
import com.nornezo.traditional.interfaces.IShareDialogListener;
import com.nornezo.traditional.model.bean.ShortVideoBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.player.JZMediaIjk;
import com.nornezo.traditional.player.LivePlayer;
import com.nornezo.traditional.player.OnPlayerListener;

/**
 * 短视频 播放页面
 */
public class ShoreVideoPlayActivity extends BaseActivity {
    @BindView(R.id.videoplayer)
    LivePlayer videoplayer;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_music)
    CustomTextView tv_music;
    @BindView(R.id.tv_zan_count)
    TextView tv_zan_count;
    @BindView(R.id.tv_mesg_count)
    TextView tv_mesg_count;
    @BindView(R.id.tv_share_count)
    TextView tv_share_count;
    @BindView(R.id.img_music)
    ImageView img_music;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.img_follow)
    ImageView img_follow;
    @BindView(R.id.img_zan)
    ImageView img_zan;

    /**
     * Set only when the intent carries a "video_id" extra; otherwise it stays null and getData
     * still sends the requests with null.
     */
    private String video_id;
    /**
     * Null until getShortVideoDetail delivers a non-null bean; onClick relies on this to ignore
     * actions before the data exists, and the listener callbacks edit this same object.
     */
    private ShortVideoBean mShortVideoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video_play);
        ButterKnife.bind(this);
        // Must run before getData, because both requests read video_id.
        getBundle(getIntent());

        getData();
    }

    private void getBundle(Intent intent) {
        if (intent.hasExtra("video_id")) {
            video_id = intent.getStringExtra("video_id");
        }
    }

    public void onPause() {
        super.onPause();
        // Static call on the player class, so it acts on the player's shared state rather than on
        // the videoplayer field.
        LivePlayer.goOnPlayOnPause();
    }

    public void onResume() {
        super.onResume();
        LivePlayer.goOnPlayOnResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases all videos through the static player API when the screen is destroyed.
        LivePlayer.releaseAllVideos();
    }

    @OnClick({R.id.btn_back, R.id.img_follow, R.id.img_head, R.id.img_mesg, R.id.img_zan, R.id.img_share, R.id.img_music})
    public void onClick(View view) {
        // Back must still work while the detail is loading; every other branch dereferences
        // mShortVideoBean and would throw on null.
        if (mShortVideoBean == null && view.getId() != R.id.btn_back) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.img_follow:
                mApiService.follow(Constants.userInfoBean.getUser_id(), mShortVideoBean.getUser_id(), apiListener);
                break;
            case R.id.img_head:
                Tools.gotoUserDetail(mShortVideoBean.getUser_id());
                break;
            case R.id.img_mesg:
                doCommentClick(mShortVideoBean);
                break;
            case R.id.img_zan:
                // An empty praise_id means the current user has not praised the video, so this
                // click adds a praise; otherwise it removes the one identified by praise_id.
                if (TextUtils.isEmpty(mShortVideoBean.getPraise_id())) {//点赞
                    try {
                        // The count is updated locally before the server answers, e.g. "12"
                        // becomes "13". A non-numeric count throws inside the try and leaves the
                        // text unchanged, but the request below is still sent.
                        int praise = Integer.valueOf(mShortVideoBean.getPraise()) + 1;
                        mShortVideoBean.setPraise("" + praise);
                        tv_zan_count.setText(mShortVideoBean.getPraise());
                    } catch (Exception e) {
                    }
                    // The icon and praise_id change only when the praise callback returns a
                    // non-empty id, so until then a second tap takes this branch again.
                    mApiService.praise(Constants.userInfoBean.getUser_id(), mShortVideoBean.getVideo_id(), "1", apiListener);

                } else {//取消点赞
                    try {
                        int praise = Integer.valueOf(mShortVideoBean.getPraise()) - 1;
                        mShortVideoBean.setPraise("" + praise);
                        tv_zan_count.setText(mShortVideoBean.getPraise());
                    } catch (Exception e) {
                    }
                    // The count has already been lowered; praise_id is cleared and the icon reset
                    // only if the server reports status "0".
                    mApiService.deletePraise(mShortVideoBean.getPraise_id(), apiListener);
                }
                break;
            case R.id.img_share:
                doShareClick(mShortVideoBean);
                break;
            case R.id.img_music:
                // Tapping the music disc does nothing when the video has no music id.
                if (!TextUtils.isEmpty(mShortVideoBean.getMusic_id())) {
                    doMusicClick(mShortVideoBean);
                }
                break;
        }
    }

    private void getData() {
        // Its response arrives in apiListener.getShortVideoDetail, which is what fills the screen.
        mApiService.getShortVideoDetail(Constants.userInfoBean.getUser_id(), video_id, apiListener);
        // Sent alongside the detail request when the screen opens.
        mApiService.play(Constants.userInfoBean.getUser_id(), video_id, "1", apiListener);
    }

    private void initView() {
        // The follow button is shown only when the follow flag is exactly "0"; any other value,
        // including null, hides it.
        img_follow.setVisibility("0".equals(mShortVideoBean.getFollow()) ? View.VISIBLE : View.GONE);
        tv_name.setText(mShortVideoBean.getUser_name());
        tv_title.setText(mShortVideoBean.getVideo_title());
        tv_music.setText(mShortVideoBean.getMusic_title());
        tv_zan_count.setText(mShortVideoBean.getPraise());
        tv_mesg_count.setText(mShortVideoBean.getComment());
        tv_share_count.setText(mShortVideoBean.getShare());
        if (TextUtils.isEmpty(mShortVideoBean.getPraise_id())) {
            img_zan.setImageResource(R.mipmap.ico_zan_n);
        } else {
            img_zan.setImageResource(R.mipmap.ico_zan_p);
        }
        Tools.setItemImage(img_head, mShortVideoBean.getAvatar(), 7);
        Tools.setItemImage(img_music, mShortVideoBean.getMusic_pic(), 6);
        // Clearing first means that, if initView runs again, a new rotation replaces the old one
        // instead of being layered on top.
        img_music.clearAnimation();
        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_round_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the disc spinning at a constant speed with no easing at each
        // cycle.
        loadAnimation.setInterpolator(lin);
        img_music.startAnimation(loadAnimation);

        // The cover image is loaded into the player's thumbnail so something is shown before
        // playback starts and after an error.
        Glide.with(context).load(mShortVideoBean.getVideo_pic()).into(videoplayer.thumbImageView);

        // Starts playback as soon as the detail arrives, using the IJK media backend.
        videoplayer.setUp(mShortVideoBean.getVideo_url(), "", 0, JZMediaIjk.class);
        videoplayer.startVideo();

        videoplayer.setOnPlayerListener(new OnPlayerListener() {
            @Override
            public void onBack() {
                PanelManage.getInstance().PopView(null);

            }

            @Override
            public void onDown() {

            }

            @Override
            public void onColl() {

            }

            @Override
            public void onShare() {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onError() {
                // On a playback error the cover is brought back over the failed video.
                videoplayer.thumbImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAutoCompletion(JzvdStd jzvd) {
                // On completion the same URL is set up and started again, so the video loops until
                // the screen is left.
                videoplayer.setUp(mShortVideoBean.getVideo_url(), "", 0, JZMediaIjk.class);
                videoplayer.startVideo();
            }

            @Override
            public void onTv() {

            }
        });
    }

    /**
     * A field initializer, so it exists before onCreate runs and getData can pass it. One listener
     * serves every request on this screen; each callback below handles one response type.
     */
    IWasuDataListener apiListener = new IWasuDataListener() {

        /**
         * 点赞
         */
        @Override
        public void praise(String targetId, String praise_id) {
            // An empty id means the praise did not succeed; the locally raised count is left as it
            // is.
            if (!TextUtils.isEmpty(praise_id)) {
                mShortVideoBean.setPraise_id(praise_id);
                img_zan.setImageResource(R.mipmap.ico_zan_p);
            }
        }

        /**
         * 取消点赞
         */
        @Override
        public void deletePraise(BaseResp resp, String praise_id) {
            // Status "0" is treated as success here and in the follow, cancel-collect and report
            // callbacks.
            if (resp != null && "0".equals(resp.getStatus())) {
                mShortVideoBean.setPraise_id("");
                img_zan.setImageResource(R.mipmap.ico_zan_n);
            }
        }

        /**
         * 关注用户
         */
        @Override
        public void follow(BaseResp resp, String status, String followId) {
            if (resp != null && "0".equals(resp.getStatus())) {
                ToastUtil.toast("关注成功");
                img_follow.setVisibility(View.GONE);
            } else {
                ToastUtil.toast("关注失败");
            }
        }

        @Override
        public void collect(String collect_id, String targetId) {
            if (!TextUtils.isEmpty(collect_id)) {
                ToastUtil.toast("收藏成功");
                // Storing the id lets the share dialog's collect option switch to cancel on the
                // next tap.
                mShortVideoBean.setCollect_id(collect_id);
            } else {
                ToastUtil.toast("收藏失败");
            }
        }

        @Override
        public void cancelCollect(BaseResp resp, String id) {
            if (resp != null && "0".equals(resp.getStatus())) {
                ToastUtil.toast("取消收藏成功");
                mShortVideoBean.setCollect_id("");
            } else {
                ToastUtil.toast("取消收藏失败");
            }
        }

        @Override
        public void report(BaseResp resp) {
            if (resp != null && "0".equals(resp.getStatus())) {
                ToastUtil.toast("举报成功");
            } else {
                ToastUtil.toast("举报失败");
            }
        }

        @Override
        public void getShortVideoDetail(ShortVideoBean data) {
            // A null result leaves the screen empty and the action buttons inactive.
            if (data != null) {
                mShortVideoBean = data;
                initView();
            }
        }
    };

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_ShoreVideoPlay;
    }

    /**
     * 评论
     */
    private void doCommentClick(ShortVideoBean item) {
        new CommentDialog.Builder(context, item.getVideo_id(), "1").build().show();
    }

    private void doMusicClick(ShortVideoBean item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", item);
        PanelManage.getInstance().PushView(PanelInfo.ID_Music, bundle);
    }

    private void doShareClick(ShortVideoBean item) {
        // The flag tells the dialog whether the video is already collected, based on a non-empty
        // collect_id.
        new ShareDialog.Builder(context, item, !TextUtils.isEmpty(item.getCollect_id()), true, true, true, new IShareDialogListener() {
            @Override
            public void onShareClick(int type, Object object) {
                ShortVideoBean item = (ShortVideoBean) object;
                // The shared link is the H5 page built from the video id, not the raw video URL.
                String url = String.format(Constants.H5_shartVideo, item.getVideo_id());
                // Types 0 and 1 both share to WeChat and differ only in the last argument passed
                // to shareUrlToWx; type 2 shares to QQ. Any other type does nothing.
                if (type == 0) {
                    WXAPIUtil.getInstance().shareUrlToWx(url, item.getVideo_title(), item.getVideo_title(), 0);
                    // The share is recorded with "1" for the WeChat options and "2" for QQ in the
                    // fourth argument.
                    mApiService.share(Constants.userInfoBean.getUser_id(), item.getVideo_id(), "1", "1", apiListener);
                } else if (type == 1) {
                    WXAPIUtil.getInstance().shareUrlToWx(url, item.getVideo_title(), item.getVideo_title(), 1);
                    mApiService.share(Constants.userInfoBean.getUser_id(), item.getVideo_id(), "1", "1", apiListener);
                } else if (type == 2) {
                    QQAPIUtil.getInstance().doShare(getActivity(), url, item.getVideo_title(), item.getVideo_title());
                    mApiService.share(Constants.userInfoBean.getUser_id(), item.getVideo_id(), "1", "2", apiListener);
                }
            }

            @Override
            public void onReportClick(Object object) {
                ShortVideoBean item = (ShortVideoBean) object;
                doReportClick(item.getVideo_id());
            }

            @Override
            public void onTasteClick(Object object) {
                ShortVideoBean item = (ShortVideoBean) object;
            }

            @Override
            public void onLinkClick(Object object) {
                ShortVideoBean item = (ShortVideoBean) object;
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the direct video URL, unlike the share options, which use the H5 page.
                ClipData clip = ClipData.newPlainText("Label", item.getVideo_url());
                clipboard.setPrimaryClip(clip);
                ToastUtil.toast("地址已复制到系统剪贴板");
            }

            @Override
            public void onCollectClick(Object object) {
                ShortVideoBean item = (ShortVideoBean) object;
                // Toggles by collect_id: empty sends collect, otherwise cancelCollect with the
                // stored id; the callbacks then set or clear collect_id.
                if (TextUtils.isEmpty(item.getCollect_id())) {
                    mApiService.collect(Constants.userInfoBean.getUser_id(), item.getVideo_id(), "1", apiListener);
                } else {
                    mApiService.cancelCollect(item.getCollect_id(), apiListener);
                }
            }
        }).build().show();
    }

    /**
     * 举报
     */
    private void doReportClick(String share_id) {
        // The video id is passed in as the report target, and the dialog hands it back as targetId
        // on submit.
        new ReportDialog(context, share_id, new IReportDialogListener() {
            @Override
            public void onSubmitClick(String targetId, String reason, String contact) {
                mApiService.report(Constants.userInfoBean.getUser_id(), targetId, "1", reason, contact, apiListener);
            }
        }).show();
    }
}
