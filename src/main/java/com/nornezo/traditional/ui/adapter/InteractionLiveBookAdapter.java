/*
 * Binds InteractionBean rows into item_interaction_live_book. Each row shows the user name
 * followed by a colon and the comment text, and passes the avatar to Tools.setItemImage for the
 * img_level view. Its gift image is hidden when empty and doubled in size when its URL contains
 * ".gif". Unlike the other live adapters, it shows no level text or badge background.
 * loadOneTimeGif repeats the reflection-based GIF timing of InteractionLiveAdapter and reports
 * through that class's GifListener.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.ContextHolder;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.model.bean.InteractionBean;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class InteractionLiveBookAdapter extends BaseQuickAdapter<InteractionBean, BaseViewHolder> {

    private Context context;
    private Animation animation;


    public InteractionLiveBookAdapter(Context context, @Nullable List<InteractionBean> data) {
        super(R.layout.item_interaction_live_book, data);
        this.context = context;
        animation = AnimationUtils.loadAnimation(context, R.anim.anim_big);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final InteractionBean interactionBean) {
        TextView tv_name = baseViewHolder.getView(R.id.tv_name);
        // The colon is appended here, so a null name shows as "null:".
        tv_name.setText(interactionBean.getUser_name() + ":");
        TextView tv_content = baseViewHolder.getView(R.id.tv_content);
        tv_content.setText(interactionBean.getEval_content());

        // The avatar value goes into the img_level view; the number 6 is passed unchanged to
        // Tools.setItemImage.
        Tools.setItemImage(baseViewHolder.getView(R.id.img_level), interactionBean.getAvatar(), 6);

        final ImageView imgGiftPic = baseViewHolder.getView(R.id.img_gift_pic);
        // The gift size and text size are reset on each bind so a recycled row does not keep a
        // GIF's larger size. The cast requires a LinearLayout parent.
        final ViewGroup.LayoutParams params = imgGiftPic.getLayoutParams();
        ((LinearLayout.LayoutParams) params).width = DeviceUtil.dp2px(ContextHolder.getContext(), 50);
        ((LinearLayout.LayoutParams) params).height = DeviceUtil.dp2px(ContextHolder.getContext(), 25);
        imgGiftPic.setLayoutParams(params);
        // 默认 使用SP单位TypedValue.COMPLEX_UNIT_SP
        //以SP为单位设置文本字号
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        // A null or empty gift URL hides the image and skips the Glide load.
        if (TextUtils.isEmpty(interactionBean.getGift_pic())) {
            imgGiftPic.setVisibility(View.GONE);
        } else {
            imgGiftPic.setVisibility(View.VISIBLE);
            final RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(context).load(interactionBean.getGift_pic()).apply(options).into(imgGiftPic);
            // GIF URLs double the image to 100x50 dp while both texts stay at 15sp.
            if (interactionBean.getGift_pic().contains(".gif")) {
                ((LinearLayout.LayoutParams) params).width = DeviceUtil.dp2px(ContextHolder.getContext(), 100);
                ((LinearLayout.LayoutParams) params).height = DeviceUtil.dp2px(ContextHolder.getContext(), 50);
                imgGiftPic.setLayoutParams(params);
            }
        }

    }


    /**
     * Works like InteractionLiveAdapter.loadOneTimeGif but is typed against that adapter's
     * GifListener. A listener written for this class's own GifListener cannot be passed here.
     */
    private void loadOneTimeGif(Context context, Object url, final ImageView imageView, final int timeThreshold,
                                final InteractionLiveAdapter.GifListener gifListener) {
        Glide.with(context).asGif().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).load(url).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // No completion callback is scheduled when the GIF fails to load.
                return false;
            }

            @Override
            public boolean onResourceReady(final GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // Reaches the GIF decoder through private Glide fields state, frameLoader and
                // gifDecoder by reflection. Any missing name ends in a printed stack trace and no
                // callback.
                try {
                    Field stateField = GifDrawable.class.getDeclaredField("state");
                    stateField.setAccessible(true);
                    Class gifStateClass = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                    Field gifFrameLoaderField = gifStateClass.getDeclaredField("frameLoader");
                    gifFrameLoaderField.setAccessible(true);

                    Class gifFrameLoaderClass = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                    Field gifDecoderField = gifFrameLoaderClass.getDeclaredField("gifDecoder");
                    gifDecoderField.setAccessible(true);

                    Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                    Object gifDecoder = gifDecoderField.get(gifFrameLoaderField.get(stateField.get(resource)));
                    Method getDelay = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                    getDelay.setAccessible(true);
                    //获取总帧数
                    int frameCount = resource.getFrameCount();
                    // Delays are summed in milliseconds: a 10-frame GIF at 50 ms per frame gives
                    // 500. The listener is posted once after that single pass.
                    int delay = 0;
                    for (int i = 0; i < frameCount; i++) {
                        //计算每帧时长
                        delay += (int) getDelay.invoke(gifDecoder, i);
                    }
                    imageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (gifListener != null) {
                                gifListener.gifPlayComplete();
                            }
                        }
                    }, delay);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                // Returning false lets Glide display the GIF in imageView as usual.
                return false;
            }
        }).into(imageView);
    }

    /**
     * A separate type from InteractionLiveAdapter.GifListener, even though the method matches.
     */
    public interface GifListener {
        void gifPlayComplete();
    }
}
