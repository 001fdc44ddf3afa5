/*
 * Shows up to eleven user labels loaded page by page from the API, lets the user toggle them into
 * a selection, and submits the chosen tag ids. onCreate binds the views, hides every slot and
 * requests the first page. apiListener.getUserLabel replaces userLabelList and redraws the slots
 * through initView and setLable. Each slot keeps its UserLabelBean as the view tag, and check
 * compares that bean's tag id against selectList to decide whether it counts as selected. The
 * change button loads the next page; the OK button sends the comma-joined ids, and the
 * setUserLabel callback then returns to the main panel.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.model.bean.UserLabelBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.model.resp.UserLabelResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;

import java.util.ArrayList;
import java.util.List;

/**
 * selectList is never cleared when a new page loads, so a selection made on one page is kept and
 * still submitted after paging.
 */
public class UserLabelActivity extends BaseActivity {

    /**
     * Eleven slot containers; after setLable each one carries its UserLabelBean as the view tag,
     * which onClick and check read back.
     */
    @BindView(R.id.layout_label1)
    LinearLayout layout_label1;
    @BindView(R.id.layout_label2)
    LinearLayout layout_label2;
    @BindView(R.id.layout_label3)
    LinearLayout layout_label3;
    @BindView(R.id.layout_label4)
    LinearLayout layout_label4;
    @BindView(R.id.layout_label5)
    LinearLayout layout_label5;
    @BindView(R.id.layout_label6)
    LinearLayout layout_label6;
    @BindView(R.id.layout_label7)
    LinearLayout layout_label7;
    @BindView(R.id.layout_label8)
    LinearLayout layout_label8;
    @BindView(R.id.layout_label9)
    LinearLayout layout_label9;
    @BindView(R.id.layout_label10)
    LinearLayout layout_label10;
    @BindView(R.id.layout_label11)
    LinearLayout layout_label11;
    /**
     * Text views that show each slot's tag name.
     */
    @BindView(R.id.tv_label1)
    TextView tv_label1;
    @BindView(R.id.tv_label2)
    TextView tv_label2;
    @BindView(R.id.tv_label3)
    TextView tv_label3;
    @BindView(R.id.tv_label4)
    TextView tv_label4;
    @BindView(R.id.tv_label5)
    TextView tv_label5;
    @BindView(R.id.tv_label6)
    TextView tv_label6;
    @BindView(R.id.tv_label7)
    TextView tv_label7;
    @BindView(R.id.tv_label8)
    TextView tv_label8;
    @BindView(R.id.tv_label9)
    TextView tv_label9;
    @BindView(R.id.tv_label10)
    TextView tv_label10;
    @BindView(R.id.tv_label11)
    TextView tv_label11;
    /**
     * Slot icons: ico_label_dele marks a selected label and ico_label_add an unselected one.
     */
    @BindView(R.id.img_label1)
    ImageView img_label1;
    @BindView(R.id.img_label2)
    ImageView img_label2;
    @BindView(R.id.img_label3)
    ImageView img_label3;
    @BindView(R.id.img_label4)
    ImageView img_label4;
    @BindView(R.id.img_label5)
    ImageView img_label5;
    @BindView(R.id.img_label6)
    ImageView img_label6;
    @BindView(R.id.img_label7)
    ImageView img_label7;
    @BindView(R.id.img_label8)
    ImageView img_label8;
    @BindView(R.id.img_label9)
    ImageView img_label9;
    @BindView(R.id.img_label10)
    ImageView img_label10;
    @BindView(R.id.img_label11)
    ImageView img_label11;

    /**
     * Labels the user has picked, across all pages; check matches entries by tag id.
     */
    private List<UserLabelBean> selectList = new ArrayList<>();

    /**
     * Page requested by getData; it starts at 1, the change button increments it, and the listener
     * resets it to 0 on an empty or stale response, so the next tap asks for page 1 again.
     */
    private int page = 1;
    /**
     * Labels of the most recently loaded page; only indexes 0 to 10 get a slot.
     */
    private List<UserLabelBean> userLabelList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_label);
        // Binding must happen before initView, which touches the bound fields.
        ButterKnife.bind(this);

        // userLabelList is still empty here, so initView only hides every slot; labels appear once
        // the response reaches apiListener.getUserLabel.
        initView();
        getData();
    }

    @OnClick({R.id.tv_ok, R.id.layout_label1, R.id.layout_label2, R.id.layout_label3, R.id.layout_label4, R.id.layout_label5,
            R.id.layout_label6, R.id.layout_label7, R.id.layout_label8, R.id.layout_label9, R.id.layout_label10, R.id.layout_label11,
            R.id.layout_huan, R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().staryMain();
                break;
            case R.id.tv_ok:
                // Submission needs at least one selected label; otherwise only a toast is shown.
                if (selectList.isEmpty()) {
                    ToastUtil.toast("至少选择一个哦");
                } else {
                    // Builds a comma-separated id string, e.g. ids 5 and 8 give "5,8," and the
                    // substring below trims it to "5,8"; the non-empty check above guarantees a
                    // trailing comma to remove.
                    String tid = "";
                    for (UserLabelBean han : selectList) {
                        tid = tid + han.getTag_id() + ",";
                    }
                    String tids = tid.substring(0, tid.length() - 1);
                    // The result arrives in apiListener.setUserLabel, which leaves this panel.
                    mApiService.setUserLabel(Constants.userInfoBean.getUser_id(), tids, apiListener);
                }
                break;
            // Each slot case toggles the same way: if check finds the tag id already selected, the
            // icon reverts to add and the bean is removed, otherwise the icon becomes dele and the
            // bean is added.
            case R.id.layout_label1:
                if (check(layout_label1)) {
                    img_label1.setImageResource(R.mipmap.ico_label_add);
                    selectList.remove(((UserLabelBean) layout_label1.getTag()));
                } else {
                    img_label1.setImageResource(R.mipmap.ico_label_dele);
                    selectList.add(((UserLabelBean) layout_label1.getTag()));
                }
                break;
            case R.id.layout_label2:
                if (check(layout_label2)) {
                    img_label2.setImageResource(R.mipmap.ico_label_add);
                    selectList.remove(((UserLabelBean) layout_label2.getTag()));
                } else {
                    img_label2.setImageResource(R.mipmap.ico_label_dele);
                    selectList.add(((UserLabelBean) layout_label2.getTag()));
                }
                break;
            case R.id.layout_label3:
                if (check(layout_label3)) {
                    img_label3.setImageResource(R.mipmap.ico_label_add);
                    selectList.remove(((UserLabelBean) layout_label3.getTag()));
                } else {
                    img_label3.setImageResource(R.mipmap.ico_label_dele);
                    selectList.add(((UserLabelBean) layout_label3.getTag()));
                }
                break;
            case R.id.layout_label4:
                if (check(layout_label4)) {
                    img_label4.setImageResource(R.mipmap.ico_label_add);
                    selectList.remove(((UserLabelBean) layout_label4.getTag()));
                } else {
                    img_label4.setImageResource(R.mipmap.ico_label_dele);
                    selectList.add(((UserLabelBean) layout_label4.getTag()));
                }
                break;
            case R.id.layout_label5:
                if (check(layout_label5)) {
                    img_label5.setImageResource(R.mipmap.ico_label_add);
                    selectList.remove(((UserLabelBean) layout_label5.getTag()));
                } else {
                    img_label5.setImageResource(R.mipmap.ico_label_dele);
                    selectList.add(((UserLabelBean) layout_label5.getTag()));
                }
                break;
            case R.id.layout_label6:
                if (check(layout_label6)) {
                    img_label6.setImageResource(R.mipmap.ico_label_add);
                    selectList.remove(((UserLabelBean) layout_label6.getTag()));
                } else {
                    img_label6.setImageResource(R.mipmap.ico_label_dele);
                    selectList.add(((UserLabelBean) layout_label6.getTag()));
                }
                break;
            case R.id.layout_label7:
                if (check(layout_label7)) {
                    img_label7.setImageResource(R.mipmap.ico_label_add);
                    selectList.remove(((UserLabelBean) layout_label7.getTag()));
                } else {
                    img_label7.setImageResource(R.mipmap.ico_label_dele);
                    selectList.add(((UserLabelBean) layout_label7.getTag()));
                }
                break;
            case R.id.layout_label8:
                if (check(layout_label8)) {
                    img_label8.setImageResource(R.mipmap.ico_label_add);
                    selectList.remove(((UserLabelBean) layout_label8.getTag()));
                } else {
                    img_label8.setImageResource(R.mipmap.ico_label_dele);
                    selectList.add(((UserLabelBean) layout_label8.getTag()));
                }
                break;
            case R.id.layout_label9:
                if (check(layout_label9)) {
                    img_label9.setImageResource(R.mipmap.ico_label_add);
                    selectList.remove(((UserLabelBean) layout_label9.getTag()));
                } else {
                    img_label9.setImageResource(R.mipmap.ico_label_dele);
                    selectList.add(((UserLabelBean) layout_label9.getTag()));
                }
                break;
            case R.id.layout_label10:
                if (check(layout_label10)) {
                    img_label10.setImageResource(R.mipmap.ico_label_add);
                    selectList.remove(((UserLabelBean) layout_label10.getTag()));
                } else {
                    img_label10.setImageResource(R.mipmap.ico_label_dele);
                    selectList.add(((UserLabelBean) layout_label10.getTag()));
                }
                break;
            case R.id.layout_label11:
                if (check(layout_label11)) {
                    img_label11.setImageResource(R.mipmap.ico_label_add);
                    selectList.remove(((UserLabelBean) layout_label11.getTag()));
                } else {
                    img_label11.setImageResource(R.mipmap.ico_label_dele);
                    selectList.add(((UserLabelBean) layout_label11.getTag()));
                }
                break;
            // Requests the following page with the incremented page number; the current selection
            // is kept.
            case R.id.layout_huan:
                page++;
                getData();
                break;
            default:
                break;
        }
    }

    /**
     * Hides all eleven slots first, so a page with fewer labels leaves the unused slots hidden,
     * then maps label index i to slot i+1; labels past index 10 are not shown.
     */
    private void initView() {
        layout_label1.setVisibility(View.GONE);
        layout_label2.setVisibility(View.GONE);
        layout_label3.setVisibility(View.GONE);
        layout_label4.setVisibility(View.GONE);
        layout_label5.setVisibility(View.GONE);
        layout_label6.setVisibility(View.GONE);
        layout_label7.setVisibility(View.GONE);
        layout_label8.setVisibility(View.GONE);
        layout_label9.setVisibility(View.GONE);
        layout_label10.setVisibility(View.GONE);
        layout_label11.setVisibility(View.GONE);
        for (int i = 0; i < userLabelList.size(); i++) {
            if (i == 0) {
                setLable(layout_label1, tv_label1, img_label1, userLabelList.get(i));
            }
            if (i == 1) {
                setLable(layout_label2, tv_label2, img_label2, userLabelList.get(i));
            }
            if (i == 2) {
                setLable(layout_label3, tv_label3, img_label3, userLabelList.get(i));
            }
            if (i == 3) {
                setLable(layout_label4, tv_label4, img_label4, userLabelList.get(i));
            }
            if (i == 4) {
                setLable(layout_label5, tv_label5, img_label5, userLabelList.get(i));
            }
            if (i == 5) {
                setLable(layout_label6, tv_label6, img_label6, userLabelList.get(i));
            }
            if (i == 6) {
                setLable(layout_label7, tv_label7, img_label7, userLabelList.get(i));
            }
            if (i == 7) {
                setLable(layout_label8, tv_label8, img_label8, userLabelList.get(i));
            }
            if (i == 8) {
                setLable(layout_label9, tv_label9, img_label9, userLabelList.get(i));
            }
            if (i == 9) {
                setLable(layout_label10, tv_label10, img_label10, userLabelList.get(i));
            }
            if (i == 10) {
                setLable(layout_label11, tv_label11, img_label11, userLabelList.get(i));
            }
        }

    }

    /**
     * Fills one slot; a label selected on an earlier page shows the dele icon when it reappears,
     * because check compares tag ids rather than bean instances.
     */
    private void setLable(LinearLayout layout, TextView tv, ImageView img, UserLabelBean han) {
        layout.setVisibility(View.VISIBLE);
        tv.setText(han.getTag_name());
        layout.setTag(han);
        // The tag must be set before this call, since check reads the bean from the view's tag.
        if (check(layout)) {
            img.setImageResource(R.mipmap.ico_label_dele);
        } else {
            img.setImageResource(R.mipmap.ico_label_add);
        }
    }

    /**
     * Linear scan of selectList that returns true at the first bean with an equal tag id; it
     * expects the view's tag to be a UserLabelBean with a non-null tag id.
     */
    private boolean check(View v) {
        UserLabelBean han = (UserLabelBean) v.getTag();
        for (UserLabelBean han1 : selectList) {
            if (han.getTag_id().equals(han1.getTag_id())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for eleven labels per page, one for each slot.
     */
    private void getData() {
        mApiService.getUserLabel(page, 11, apiListener);
    }

    @Override
    public int getPanelID() {
        // Identifies this panel to the panel framework.
        return PanelInfo.ID_UserLabel;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // No key is handled specially by this panel.
        return false;
    }

    /**
     * One listener serves both the label query and the submission.
     */
    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getUserLabel(UserLabelResp rep) {
            // An empty reply, or one whose page is below the requested one, sets page to 0 and
            // leaves the current labels on screen; e.g. with page 4 and an empty reply, the next
            // change tap requests page 1.
            if (rep == null || rep.getUserLabelList() == null || rep.getUserLabelList().isEmpty() || rep.getPage() < page) {
                page = 0;
            } else {
                // Replaces the list rather than appending, so only the newest page is drawn.
                userLabelList.clear();
                userLabelList.addAll(rep.getUserLabelList());

                // Redraws every slot from the new list; icons reflect selectList through setLable.
                initView();
            }
        }

        @Override
        public void setUserLabel(BaseResp rep) {
            // Returns to the main panel without inspecting the response.
            PanelManage.getInstance().staryMain();
        }
    };

}
