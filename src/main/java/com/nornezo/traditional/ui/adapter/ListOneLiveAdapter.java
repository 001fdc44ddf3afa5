/*
 * Binds live-session entries into item_one_live_list rows; BaseQuickAdapter calls convert once for
 * each row it binds. Each row shows the avatar, title, user name, sign name and status. The
 * session time is split into date, weekday and clock fields. A side line is stretched to the row's
 * measured height plus a fixed extra length, which is worked out once in the constructor.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.ContextHolder;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.TimeUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.model.bean.OneLiveBean;

import java.util.Date;
import java.util.List;

public class ListOneLiveAdapter extends BaseQuickAdapter<OneLiveBean, BaseViewHolder> {

    private Context context;
    /**
     * Extra length in pixels added to the side line. It is 10dp converted once, so 30px at density
     * 3.
     */
    private int hight = 0;

    public ListOneLiveAdapter(Context context, @Nullable List<OneLiveBean> data) {
        super(R.layout.item_one_live_list, data);
        this.context = context;
        hight = DeviceUtil.dp2px(ContextHolder.getContext(),10);
    }

    @Override
    protected void convert(BaseViewHolder helper, OneLiveBean item) {
        LinearLayout layout = helper.getView(R.id.layout);
        RelativeLayout viewline = helper.getView(R.id.viewline);
        // Stretch the side line to the item's measured height once it is laid out
        layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so it runs only for the first frame after the
                // row is measured and not on every later redraw.
                layout.getViewTreeObserver().removeOnPreDrawListener(this);
                int hightL = layout.getHeight();
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) viewline
                        .getLayoutParams();
                // The line's height is the row's height plus the extra, so a 200px row at density
                // 3 gets a 230px line.
                layoutParams2.height = layout.getHeight() + hight;
                viewline.setLayoutParams(layoutParams2);
                return true;
            }
        });

        ImageView imgItem = helper.getView(R.id.img_head);
        Tools.setItemImage(imgItem, item.getAvatar(), 6);
        helper.setText(R.id.tv_title, item.getLive_title())
                .setText(R.id.tv_name, item.getUser_name())
                .setText(R.id.tv_sign_name, item.getSign_name())
                .setText(R.id.tv_status, item.getStatus());

        // When TimeUtil.StrToDate returns null, the else branch clears all three fields so a
        // recycled row does not keep an earlier item's date.
        Date date = TimeUtil.StrToDate(item.getTime());
        if(date != null){
            helper.setText(R.id.tv_date, TimeUtil.DateToStr(date, "MM月dd"))
                    .setText(R.id.tv_week, TimeUtil.DateToWeek(date))
                    .setText(R.id.tv_time, TimeUtil.DateToStr(date, "HH:mm"));
        }else {
            helper.setText(R.id.tv_date, "")
                    .setText(R.id.tv_week, "")
                    .setText(R.id.tv_time, "");
        }


    }
}
