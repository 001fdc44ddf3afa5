/*
 * Builds a two-list homepage from one getMjMtHomepage reply: entries whose element_type is "2"
 * become sections in a three-column grid, and all others become sections in a single-column list.
 * Each entry adds a section head built from its name, element_type and band_type, followed by its
 * mjlist rows, which are tagged in place with itemTypes and spanSize. Both adapters share the same
 * click handling: the more action opens the celebrity list with a type derived from element_type,
 * and an item opens that user's detail. The header buttons open search or history, or pop this
 * panel.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.ContextHolder;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.interfaces.IMiMtListener;
import com.nornezo.traditional.model.bean.MjBean;
import com.nornezo.traditional.model.bean.MjMtBean;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.ListMjMtAdapter;

import java.util.ArrayList;
import java.util.List;

public class MjMtListActivity extends BaseActivity {
    @BindView(R.id.recyclerView1)
    RecyclerView mRecyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView mRecyclerView2;

    private ListMjMtAdapter mAdapter1, mAdapter2;
    private GridLayoutManager gridLayoutManager1;
    private LinearLayoutManager gridLayoutManager2;

    /**
     * Rebuilt as new lists on each reply; item1Beans is also read by the grid's span lookup, so it
     * must stay the list handed to mAdapter1.
     */
    private List<MjMtBean> item1Beans = new ArrayList<>();
    private List<MjMtBean> item2Beans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mjmtlist);
        ButterKnife.bind(this);
        initView();
        getData();
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_mjmtList;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }


    @OnClick({R.id.img_search,R.id.img_notes,R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                PanelManage.getInstance().PushView(PanelInfo.ID_Search, null);
                break;
            case R.id.img_notes:
                PanelManage.getInstance().PushView(PanelInfo.ID_History, null);
                break;
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
        }
    }

    private void initView() {

        // Three columns: a span size of 3 fills a row, 1 takes a third.
        gridLayoutManager1 = new GridLayoutManager(this, 3);
        mRecyclerView1.setLayoutManager(gridLayoutManager1);
        mAdapter1 = new ListMjMtAdapter(this, item1Beans);
        mRecyclerView1.setAdapter(mAdapter1);
        mAdapter1.setOnTradRecomListListener(new IMiMtListener() {

            @Override
            public void onMoreClick(MjMtBean itemBean) {
                Bundle bundle = new Bundle();
                // Grid sections ("2") open the celebrity list with type "1", all others with type
                // "2".
                bundle.putString("type", itemBean.getElement_type().equals("2") ? "1" : "2");
                PanelManage.getInstance().PushView(PanelInfo.ID_CelebrityList, bundle);
            }

            @Override
            public void onItemClick(MjMtBean itemBean) {
                Tools.gotoUserDetail(itemBean.getUser_id());
            }

        });
        mAdapter1.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Span comes from the row at the same position in item1Beans: 3 for a section
                // head, 1 for a member.
                return item1Beans.get(position).spanSize;
            }
        });
        // Spacing of 3 dp, converted to pixels for this device.
        Tools.setRecyclerViewDecoration(mRecyclerView1, 1, DeviceUtil.dp2px(ContextHolder.getContext(), 3));

        // The second list is a single column with no span lookup, so the spanSize set on its rows
        // doesn't affect layout.
        gridLayoutManager2 = new LinearLayoutManager(this);
        mRecyclerView2.setLayoutManager(gridLayoutManager2);
        mAdapter2 = new ListMjMtAdapter(this, item2Beans);
        mRecyclerView2.setAdapter(mAdapter2);
        mAdapter2.setOnTradRecomListListener(new IMiMtListener() {

            @Override
            public void onMoreClick(MjMtBean itemBean) {
                Bundle bundle = new Bundle();
                bundle.putString("type", itemBean.getElement_type().equals("2") ? "1" : "2");
                PanelManage.getInstance().PushView(PanelInfo.ID_CelebrityList, bundle);
            }

            @Override
            public void onItemClick(MjMtBean itemBean) {
                Tools.gotoUserDetail(itemBean.getUser_id());
            }

        });

    }

    /**
     * 获取列表
     */
    private void getData() {
        mApiService.getMjMtHomepage(apiListener);
    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getMjMtHomepage(List<MjBean> itemBeans) {
            // Any exception, such as a null element_type or mjlist, goes to the catch, which logs
            // it, and neither adapter receives new data.
            try {
                item1Beans = new ArrayList<>();
                item2Beans = new ArrayList<>();
                // Example: a "2" entry with four members adds a full-width head and four one-third
                // cells, laid out as the head, a row of three, and a row of one.
                for (MjBean itemBean : itemBeans) {
                    if (itemBean.getElement_type().equals("2")) {
                        MjMtBean firstItemBean = new MjMtBean();
                        firstItemBean.setName(itemBean.getName());
                        firstItemBean.setElement_type(itemBean.getElement_type());
                        firstItemBean.setBand_type(itemBean.getBand_type());
                        // itemTypes 0 marks a section head in both lists.
                        firstItemBean.itemTypes = 0;
                        firstItemBean.spanSize = 3;
                        item1Beans.add(firstItemBean);
                        for (MjMtBean mItemBean : itemBean.getMjlist()) {
                            mItemBean.spanSize = 1;
                            // The reply's own member objects are modified in place; 1 tags grid
                            // members.
                            mItemBean.itemTypes = 1;
                            item1Beans.add(mItemBean);
                        }

                    } else {
                        MjMtBean firstItemBean = new MjMtBean();
                        firstItemBean.setName(itemBean.getName());
                        firstItemBean.setElement_type(itemBean.getElement_type());
                        firstItemBean.setBand_type(itemBean.getBand_type());
                        firstItemBean.itemTypes = 0;
                        firstItemBean.spanSize = 1;
                        item2Beans.add(firstItemBean);
                        for (MjMtBean mItemBean : itemBean.getMjlist()) {
                            mItemBean.spanSize = 1;
                            // 2 tags members of the linear list.
                            mItemBean.itemTypes = 2;
                            item2Beans.add(mItemBean);
                        }
                    }
                }
                // setNewData hands over the new list objects, which the span lookup then reads
                // through item1Beans.
                mAdapter1.setNewData(item1Beans);
                mAdapter1.notifyDataSetChanged();

                mAdapter2.setNewData(item2Beans);
                mAdapter2.notifyDataSetChanged();

            } catch (Exception e) {
                Log.e("MjMtListActivity", "Failed to build homepage lists", e);

            }

        }

    };
}
