/*
 * Builds a horizontal row of tappable category labels from a navigation list. The first three
 * entries stay in place, and the rest are reordered by a comma-separated id list saved in shared
 * preferences. setGuideData stores the activity, parent and list, then rebuilds the row. Tapping a
 * label makes it Constants.curNavigation, saves it and tells the listener registered by
 * setOnITradGuideListListener. The listener is read at click time, so it may be set before or
 * after the data. The catalog icon pushes the guide panel.
 */
package com.nornezo.traditional.components.guide;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.interfaces.ITradGuideListListener;
import com.nornezo.traditional.model.bean.NavigationBean;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

import java.util.ArrayList;
import java.util.List;

//公共的导航视图
public class GuideView extends LinearLayout {
    /**
     * Starts empty, then holds the caller's list reference from setGuideData.
     */
    private List<NavigationBean> mNavigationList = new ArrayList<>();   //数据
    private Activity mContext;
    private ViewGroup mParentView;
    private LinearLayout layout_guide;
    private ITradGuideListListener onITradGuideListListener;

    public GuideView(Context context) {
        super(context);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param parentView     父视图
     */
    public void setGuideData(Activity context, List<NavigationBean> navigationList, ViewGroup parentView) {
        this.mContext = context;
        this.mParentView = parentView;
        this.mNavigationList = navigationList;
        initView();
    }

    /**
     * guide选择改变回调
     */
    public void setOnITradGuideListListener(ITradGuideListListener onITradGuideListListener) {
        this.onITradGuideListListener = onITradGuideListListener;
    }

    //初始化views
    private void initView() {
        // On the first call the layout is inflated and attached, so inflate returns this. Later
        // calls reuse this, which keeps a second copy of the layout from being added.
        View view = layout_guide == null ? LayoutInflater.from(mContext).inflate(R.layout.layout_trad_guide,this,true) : this;

        //分类按钮
        view.findViewById(R.id.img_catalog).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PanelManage.getInstance().PushView(PanelInfo.ID_Guide, null);
            }
        });

        layout_guide= (LinearLayout) view.findViewById(R.id.layout_guide);
        // Clears labels left by an earlier call before the row is rebuilt.
        layout_guide.removeAllViews();

        List<NavigationBean> navigationList=new ArrayList<>();  //排序后的list
        // With exactly three entries there is nothing to reorder, so the original beans are used
        // as they are.
        if (mNavigationList.size() == 3) {
            navigationList.addAll(mNavigationList);
        } else {
            List<NavigationBean> navigation_first = new ArrayList<>(); // 静止前3
            // Indexes 0 to 2 are read here, so the list must hold at least three entries.
            for (int i = 0; i < 3; i++) {
                navigation_first.add(mNavigationList.get(i).copy());
            }

            List<NavigationBean> navigation_copy = new ArrayList<>(); // 静止后
            for (int i = 3; i < mNavigationList.size(); i++) {
                navigation_copy.add(mNavigationList.get(i).copy());
            }


            // Example: entries A,B,C,D,E,F with the saved string "F,D" give A,B,C, then F,D, then
            // E. Saved ids with no matching entry are skipped.
            String data = SharedPreferencesUtils.getInstance().get("navigationList");
            if (!TextUtils.isEmpty(data)) {
                String[] navList = data.split(",");
                List<NavigationBean> navigation_send = new ArrayList<>(); // 排序后
                for (int j = 0; j < navList.length; j++) {
                    for (int i = 0; i < navigation_copy.size(); i++) {
                        if (navigation_copy.get(i).getClass_id().equals(navList[j])) { // 拿出copy，重新排列
                            navigation_send.add(navigation_copy.get(i));
                            // Removing the match and breaking means each entry is taken only once.
                            // A repeated id in the saved string finds nothing the second time.
                            navigation_copy.remove(i);
                            break;
                        }
                    }
                }
                // 静止数据 排序数据 剩余数据
                navigationList.addAll(navigation_first);
                navigationList.addAll(navigation_send);
                navigationList.addAll(navigation_copy);
            } else {
                // With no saved order, the original beans are shown in their given order rather
                // than copies.
                navigationList.addAll(mNavigationList);  //初始化Navigation
            }
        }
        for (NavigationBean bean : navigationList) {
            TextView textView = new TextView(getContext());
            // The bean is kept in the tag so the click handler can read back the entry that was
            // tapped.
            textView.setTag(bean);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationBean mCurNavigationItem = (NavigationBean) v.getTag();
                    Constants.curNavigation = mCurNavigationItem;
                    Constants.setNavigationPreferences();  //更新当前导航栏
                    if (onITradGuideListListener != null)
                        onITradGuideListListener.onChangeSelect(mCurNavigationItem);
                }
            });

            textView.setText(bean.getClass_name());
            textView.setTextColor(getResources().getColor(R.color.tv_757575));
            textView.setGravity(Gravity.CENTER);
            // Padding is in pixels, while the text size below is in dip.
            textView.setPadding(20, 5, 20, 5);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(params);
            layout_guide.addView(textView, params);
        }
    }
}
