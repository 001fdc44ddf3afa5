/*
 * Loads two lists for the signed-in user: the classes in their own navigation (myList) and the
 * full class list (classList). These back three recycler views. Tapping a class in the grid adds
 * it to or removes it from myList locally, then sends the whole id list to the server. A failed
 * save re-fetches the saved navigation, and a successful one posts GuideChangeEvent. Tapping a
 * first-level class on the left regroups it and its sub-classes by initial in the right-hand list.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.events.GuideChangeEvent;
import com.nornezo.traditional.interfaces.IGuideListener;
import com.nornezo.traditional.model.bean.NavigationBean;
import com.nornezo.traditional.model.bean.NavigationMultiBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.ListNavigationAdapter;
import com.nornezo.traditional.ui.adapter.ListNavigationFirstAdapter;
import com.nornezo.traditional.ui.adapter.ListNavigationSecondAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 分类导航：编辑我的导航（一级分类的添加/删除），左侧一级分类，右侧按首字母分组的分类，点击进入分类页
 */
public class GuideProActivity extends BaseActivity {
    /**
     * Full first-level class list, shared by the grid adapter and the left list adapter; it is
     * refilled in place, so both keep the same reference.
     */
    private final List<NavigationBean> classList = new ArrayList<>();
    /**
     * The user's navigation. It is handed to the grid adapter and edited in place, so the adapter
     * sees each change after a notify.
     */
    private final List<NavigationBean> myList = new ArrayList<>();
    /**
     * Rows of the right-hand list: a header row, then a row holding that initial's classes,
     * repeated for each initial.
     */
    private final List<NavigationMultiBean> groups = new ArrayList<>();
    private ListNavigationFirstAdapter firstAdapter;
    private ListNavigationSecondAdapter secondAdapter;
    private ListNavigationAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_pro);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PanelManage.getInstance().PopView(null);
            }
        });
        secondAdapter = new ListNavigationSecondAdapter(this, classList);
        secondAdapter.setMyNavigationBean(myList);
        secondAdapter.setIGuideListener(new IGuideListener() {
            @Override
            public void onAddOrDeleClick(boolean isAdd, NavigationBean bean) {
                // isAdd is true when the class is already in my navigation: the tap removes it.
                if (isAdd) {
                    // Removes only the first entry with the same class id.
                    for (int i = 0; i < myList.size(); i++) {
                        if (bean.getClass_id().equals(myList.get(i).getClass_id())) {
                            myList.remove(i);
                            break;
                        }
                    }
                } else {
                    // Appends, so a newly added class goes to the end of the navigation order.
                    myList.add(bean);
                }
                // The whole navigation is saved every time as comma-joined ids; for example, ids
                // "3" and "8" become "3,8".
                List<String> ids = new ArrayList<>();
                for (NavigationBean item : myList) {
                    ids.add(item.getClass_id());
                }
                mApiService.customNavigation(Constants.userInfoBean.getUser_id(), TextUtils.join(",", ids), apiListener);
                // The grid updates at once, before the server answers.
                secondAdapter.notifyDataSetChanged();
            }
        });
        // The grid has four columns.
        setUp(R.id.my_recycler, new GridLayoutManager(this, 4), secondAdapter);
        firstAdapter = new ListNavigationFirstAdapter(this, classList);
        firstAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showClass(classList.get(position));
            }
        });
        setUp(R.id.first_recycler, new LinearLayoutManager(this), firstAdapter);
        mAdapter = new ListNavigationAdapter(this, groups);
        setUp(R.id.recyclerView, new LinearLayoutManager(this), mAdapter);
        // The two requests answer independently, and each reply refreshes the grid, so the order
        // of their replies doesn't matter.
        mApiService.getNavigation(Constants.userInfoBean.getUser_id(), apiListener);
        mApiService.getNavigationList(Constants.userInfoBean.getUser_id(), apiListener);
    }

    /**
     * Finds the recycler by id and gives it its layout manager and adapter.
     */
    private void setUp(int id, RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /** Shows a first-level class and its sub-classes, grouped under their initials A-Z. */
    private void showClass(NavigationBean bean) {
        firstAdapter.setCurNavigationBean(bean);
        // A TreeMap keeps the groups sorted by initial, so the rows come out in key order.
        Map<String, NavigationMultiBean> byInitial = new TreeMap<>();
        List<NavigationBean> items = new ArrayList<>();
        // The first-level class itself is listed together with its sub-classes.
        items.add(bean);
        if (bean.getList() != null) {
            items.addAll(bean.getList());
        }
        for (NavigationBean item : items) {
            NavigationMultiBean group = byInitial.get(item.getLevel_initials());
            if (group == null) {
                group = new NavigationMultiBean();
                // Marks the content row; the header row built below keeps the default itemTypes.
                group.itemTypes = 1;
                group.level_initials = item.getLevel_initials();
                byInitial.put(item.getLevel_initials(), group);
            }
            group.navigationList.add(item);
        }
        // Example: items with initials B, A, B give header A, group A (1 class), header B, group B
        // (2 classes).
        groups.clear();
        for (NavigationMultiBean group : byInitial.values()) {
            NavigationMultiBean head = new NavigationMultiBean();
            head.level_initials = group.level_initials;
            groups.add(head);
            groups.add(group);
        }
        mAdapter.notifyDataSetChanged();
    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getNavigation(List<NavigationBean> list) {
            if (list != null) {
                myList.clear();
                myList.addAll(list);
                secondAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void getNavigationList(List<NavigationBean> list) {
            // A null or empty reply leaves the current lists untouched.
            if (list == null || list.isEmpty()) {
                return;
            }
            // Shows the class matching Constants.curNavigation, and falls back to the first class
            // otherwise.
            NavigationBean cur = list.get(0);
            for (NavigationBean bean : list) {
                if (Constants.curNavigation != null && bean.getClass_id().equals(Constants.curNavigation.getClass_id())) {
                    cur = bean;
                }
            }
            classList.clear();
            classList.addAll(list);
            showClass(cur);
            secondAdapter.notifyDataSetChanged();
        }

        @Override
        public void customNavigation(BaseResp resp) {
            // Status "0" is success, as in the other replies here.
            if (resp != null && "0".equals(resp.getStatus())) {
                EventBus.getDefault().post(new GuideChangeEvent());
            } else {
                ToastUtil.toast("保存失败");
                // Re-fetching replaces myList with the saved navigation, which undoes the local
                // add or remove.
                mApiService.getNavigation(Constants.userInfoBean.getUser_id(), apiListener);
            }
        }
    };

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_Guide;
    }
}
