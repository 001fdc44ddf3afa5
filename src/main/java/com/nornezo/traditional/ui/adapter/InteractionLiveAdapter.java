/*
 * Binds InteractionBean rows into item_interaction_live the same way as the celebrity variant.
 * Each row gets a level badge chosen from the level string and a gift image sized 50x25 dp, or
 * 100x50 dp when its URL contains ".gif"; here the GIF case keeps the text at 15sp. The
 * constructor loads the anim_big animation once into a field. loadOneTimeGif loads a GIF through
 * Glide, reads each frame's delay from Glide's internal decoder by reflection, and posts a
 * GifListener callback on the image view after one pass of frames.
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
import com.nornezo.traditional.model.bean.InteractionBean;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class InteractionLiveAdapter extends BaseQuickAdapter<InteractionBean, BaseViewHolder> {

    private Context context;
    private Animation animation;


    public InteractionLiveAdapter(Context context, @Nullable List<InteractionBean> data) {
        super(R.layout.item_interaction_live, data);
        this.context = context;
        animation = AnimationUtils.loadAnimation(context, R.anim.anim_big);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final InteractionBean interactionBean) {
        String level = interactionBean.getUser_level();

        baseViewHolder.setText(R.id.tv_level, interactionBean.getUser_level());
        TextView tv_name = baseViewHolder.getView(R.id.tv_name);
        tv_name.setText(interactionBean.getUser_name());
        TextView tv_content = baseViewHolder.getView(R.id.tv_content);
        tv_content.setText(interactionBean.getEval_content());

        LinearLayout layout_level = baseViewHolder.getView(R.id.layout_level);
        // Exact strings "1" to "6" select matching badges; null and every other value use
        // ico_level7.
        if ("1".equals(level)) {
            layout_level.setBackgroundResource(R.mipmap.ico_level1);
        } else if ("2".equals(level)) {
            layout_level.setBackgroundResource(R.mipmap.ico_level2);
        } else if ("3".equals(level)) {
            layout_level.setBackgroundResource(R.mipmap.ico_level3);
        } else if ("4".equals(level)) {
            layout_level.setBackgroundResource(R.mipmap.ico_level4);
        } else if ("5".equals(level)) {
            layout_level.setBackgroundResource(R.mipmap.ico_level5);
        } else if ("6".equals(level)) {
            layout_level.setBackgroundResource(R.mipmap.ico_level6);
        } else {
            layout_level.setBackgroundResource(R.mipmap.ico_level7);
        }

        final ImageView imgGiftPic = baseViewHolder.getView(R.id.img_gift_pic);
        // Size and text are reset on each bind because a recycled row may keep a GIF's larger
        // size. The cast requires a LinearLayout parent.
        final ViewGroup.LayoutParams params = imgGiftPic.getLayoutParams();
        ((LinearLayout.LayoutParams) params).width = DeviceUtil.dp2px(ContextHolder.getContext(), 50);
        ((LinearLayout.LayoutParams) params).height = DeviceUtil.dp2px(ContextHolder.getContext(), 25);
        imgGiftPic.setLayoutParams(params);
        // 默认 使用SP单位TypedValue.COMPLEX_UNIT_SP
        //以SP为单位设置文本字号
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // A null or empty gift URL hides the image instead of loading it.
        if (TextUtils.isEmpty(interactionBean.getGift_pic())) {
            imgGiftPic.setVisibility(View.GONE);
        } else {
            imgGiftPic.setVisibility(View.VISIBLE);
            final RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(context).load(interactionBean.getGift_pic()).apply(options).into(imgGiftPic);
            // For GIFs only the image grows; unlike the celebrity adapter, the text stays at 15sp.
            if (interactionBean.getGift_pic().contains(".gif")) {
                ((LinearLayout.LayoutParams) params).width = DeviceUtil.dp2px(ContextHolder.getContext(), 100);
                ((LinearLayout.LayoutParams) params).height = DeviceUtil.dp2px(ContextHolder.getContext(), 50);
                imgGiftPic.setLayoutParams(params);
            }
        }
    }

    /**
     * Loads url as a GIF into imageView. Once the resource is ready, it schedules
     * gifListener.gifPlayComplete after the time one full pass of frames takes.
     */
    private void loadOneTimeGif(Context context, Object url, final ImageView imageView, final int timeThreshold, final GifListener gifListener) {
        Glide.with(context).asGif().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).load(url).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide; no completion callback is
                // scheduled when the load fails.
                return false;
            }

            @Override
            public boolean onResourceReady(final GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // Walks private Glide internals by reflection: GifDrawable.state, then its
                // frameLoader, then that loader's gifDecoder, so getDelay can be called per frame
                // index. If any of these names is missing in the Glide in use, a catch block
                // prints the trace and no callback is posted.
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
                    // Per-frame delays are summed in milliseconds. Frames of 100, 100 and 200 ms
                    // give 400, so the listener fires 400 ms after the resource is ready, however
                    // often the GIF loops.
                    int delay = 0;
                    for (int i = 0; i < frameCount; i++) {
                        //计算每帧时长
                        delay += (int) getDelay.invoke(gifDecoder, i);
                    }
                    // postDelayed runs the callback on the view's UI thread; a null listener turns
                    // it into a no-op.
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
                // Returning false lets Glide still put the GIF into imageView as usual.
                return false;
            }
        }).into(imageView);
    }

    /**
     * Callback type taken by loadOneTimeGif; InteractionLiveBookAdapter also uses this type rather
     * than its own.
     */
    public interface GifListener {
        void gifPlayComplete();
    }
}
