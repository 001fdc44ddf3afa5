/*
 * Binds full-height short-video rows: each row shows the poster's name, title, music, location and
 * counts, forwards taps to a single listener, and prepares its video player. Only the row whose
 * data index equals currentPosition is started, and binding it also captures its follow, like-icon
 * and like-count views into fields so the public setters can update that row later without a
 * rebind. Callers therefore set the position first and then trigger a rebind; playback completion
 * triggers one too. One rotation animation, built in the constructor, spins the music disc of
 * every bound row.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.components.CustomTextView;
import com.nornezo.traditional.interfaces.IHomeAdapterLstener;
import com.nornezo.traditional.model.bean.ShortVideoBean;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.player.JZMediaIjk;
import com.nornezo.traditional.player.LivePlayer;
import com.nornezo.traditional.player.OnPlayerListener;

import java.util.List;

public class HomeVideoAdapter extends BaseQuickAdapter<ShortVideoBean, BaseViewHolder> {
    private IHomeAdapterLstener lstener;
    private int currentPosition = 0;
    private Context context;
    /**
     * Shared by all rows and loaded once; the linear interpolator keeps the spin at a constant
     * speed instead of easing in and out.
     */
    private Animation circle_anim;
    /**
     * Set when the row at currentPosition is bound, so the setters below act on that row's views.
     */
    private ImageView img_follow;
    private ImageView img_zan;
    private TextView tv_zan_count;

    public HomeVideoAdapter(Context context, @Nullable List<ShortVideoBean> data) {
        super(R.layout.item_home_list, data);
        this.context = context;
        circle_anim = AnimationUtils.loadAnimation(context, R.anim.anim_round_rotate);
        circle_anim.setInterpolator(new LinearInterpolator());
    }

    public void setAdapterLstener(IHomeAdapterLstener lstener) {
        this.lstener = lstener;
    }

    /**
     * Does nothing until a current row has been bound, because img_zan is still null before then;
     * otherwise picks ico_zan_p when isPraise is true.
     */
    public void setPraiseImage(boolean isPraise) {
        if (img_zan != null) {
            if (!isPraise) {
                img_zan.setImageResource(R.mipmap.ico_zan_n);
            } else {
                img_zan.setImageResource(R.mipmap.ico_zan_p);
            }
        }
    }

    public void setPraise(String praise) {
        if (tv_zan_count != null) {
            tv_zan_count.setText(praise);
        }
    }

    public void setFollow(int visibility) {
        if (img_follow != null) {
            img_follow.setVisibility(visibility);
        }
    }

    /**
     * Only stores the index; nothing plays until the row at that index is bound again by convert.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortVideoBean item) {
        // Forces each item to fill the list's height so that one video occupies the whole visible
        // list.
        helper.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getUser_name());
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getVideo_title());
        final CustomTextView tv_music = helper.getView(R.id.tv_music);
        tv_music.setText(item.getMusic_title());
        TextView tv_location = helper.getView(R.id.tv_location);
        tv_location.setText(item.getShooot_location());

        ImageView img_head = helper.getView(R.id.img_head);
        Tools.setItemImage(img_head, item.getAvatar(), 7);
        img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lstener != null) {
                    lstener.onHeadClick(item);
                }
            }
        });

        ImageView img_follow = helper.getView(R.id.img_follow);
        // The follow button shows only when the follow flag is the string 0; any other value,
        // including null, hides it.
        img_follow.setVisibility("0".equals(item.getFollow()) ? View.VISIBLE : View.GONE);
        img_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lstener != null) {
                    lstener.onAttentClick(item);
                }
            }
        });

        TextView tv_zan_count = helper.getView(R.id.tv_zan_count);
        tv_zan_count.setText(item.getPraise());
        ImageView img_zan = helper.getView(R.id.img_zan);
        // An empty or null praise id gives ico_zan_n and any id gives ico_zan_p, the same pair
        // that setPraiseImage switches between.
        if (TextUtils.isEmpty(item.getPraise_id())) {
            img_zan.setImageResource(R.mipmap.ico_zan_n);
        } else {
            img_zan.setImageResource(R.mipmap.ico_zan_p);
        }
        img_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lstener != null) {
                    lstener.onZanClick(item);
                }
            }
        });

        TextView tv_mesg_count = helper.getView(R.id.tv_mesg_count);
        tv_mesg_count.setText(item.getComment());
        ImageView img_msg = helper.getView(R.id.img_mesg);
        img_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lstener != null) {
                    lstener.onMesgClick(item);
                }
            }
        });

        TextView tv_share_count = helper.getView(R.id.tv_share_count);
        tv_share_count.setText(item.getShare());
        ImageView img_share = helper.getView(R.id.img_share);
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lstener != null) {
                    lstener.onShareClick(item);
                }
            }
        });

        ImageView img_music = helper.getView(R.id.img_music);
        // Loads the music cover as a circle-cropped bitmap, falling back to the music icon while
        // loading and on error.
        Glide.with(context).asBitmap().placeholder(R.mipmap.ico_home_music).load(item.getMusic_pic()).placeholder(R.mipmap.ico_home_music).error(R.mipmap.ico_home_music)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_music);
        tv_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lstener != null) {
                    lstener.onMusicClick(item);
                }
            }
        });
        img_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lstener != null) {
                    lstener.onMusicClick(item);
                }
            }
        });

        final LivePlayer videoPlayer = helper.getView(R.id.videoplayer);
        Glide.with(context).load(item.getVideo_pic()).into(videoPlayer.thumbImageView);
        videoPlayer.setOnPlayerListener(new OnPlayerListener() {
            @Override
            public void onShare() {
            }

            @Override
            public void onColl() {
            }

            @Override
            public void onDown() {
            }

            @Override
            public void onTv() {
            }

            @Override
            public void onBack() {
                PanelManage.getInstance().PopView(null);
            }

            @Override
            public void onError() {
                // On a playback error the poster image is shown again over the player.
                videoPlayer.thumbImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPrepared() {
            }

            @Override
            public void onAutoCompletion(JzvdStd player) {
                // Rebinds all rows when a video finishes, which runs setUp and startVideo again
                // for the current row so that it plays again.
                notifyDataSetChanged();
            }
        });
        // indexOf returns the first element equal to item, so with duplicate entries only the
        // first copy's index can match currentPosition.
        int position = getData().indexOf(item);
        // Every row is set up with its URL and JZMediaIjk as the media class, but only the current
        // row is started below.
        videoPlayer.setUp(item.getVideo_url(), "", 0, JZMediaIjk.class);
        if (position == currentPosition) {
            // Points the setters at this row's views; rows bound later at other positions leave
            // these fields alone.
            this.img_follow = img_follow;
            this.tv_zan_count = tv_zan_count;
            this.img_zan = img_zan;
            videoPlayer.startVideo();
            if (lstener != null) {
                lstener.onStartPlayClick(item);
            }
        }
        // Clearing first restarts the shared rotation on this view, since convert runs again
        // whenever the row is rebound.
        img_music.clearAnimation();
        img_music.startAnimation(circle_anim);
    }
}
