/*
 * Shows the signed-in user's long-video play history as a list that loads page by page. onCreate
 * binds the views, records today's date as a yyyy-MM-dd string, sets up the adapter and requests
 * page 1. Each response arrives in apiListener, which strips rows of item type 0 (the type used
 * for headers), inserts date header rows, then replaces or appends the adapter data. The page and
 * hasMore fields link the load-more listener to getData, and the back button pops this panel
 * through PanelManage.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.model.bean.LongVideoBean;
import com.nornezo.traditional.model.resp.LongVideoListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.ListHistoryLongVideoProAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserHistoryActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Holds only the most recent page, because each response replaces it; the adapter keeps the
     * accumulated list.
     */
    private List<LongVideoBean> itemBeans = new ArrayList<>();
    private ListHistoryLongVideoProAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        // curTime must be set before getData, because the response handler compares each bean's
        // time string to it; an entry counts as today only if its time is exactly this yyyy-MM-dd
        // text.
        curTime = new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date());
        initView();
        getData();
    }

    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
        }
    }

    private void initView() {
        //创建布局管理
        linearLayoutManager = new LinearLayoutManager(this);
        //设置布局管理
        mRecyclerView.setLayoutManager(linearLayoutManager);


        mAdapter = new ListHistoryLongVideoProAdapter(this, itemBeans);
        mRecyclerView.setAdapter(mAdapter);


        mAdapter.setLoadMoreView(new MyLoadMoreView());
        // The adapter calls this when the list reaches its end. With no more data it ends loading
        // and shows the footer; otherwise it advances page so the next getData call requests the
        // following page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                if (!hasMore) {
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                } else {
                    page++;
                    getData();
                }
            }
        }, mRecyclerView);
    }

    /**
     * The empty view is inflated at most once and is shown by the adapter only while its data is
     * empty; it is added after every response.
     */
    private void addEmptyView() {
        if (mAdapter.getEmptyView() == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(view);
        }
    }

    /**
     * The footer is created once and reused, and a tap on it scrolls smoothly back to the top. A
     * non-null footView also marks that it is already attached.
     */
    private void addFooterView() {
        if (footView == null) {
            footView = LayoutInflater.from(this).inflate(R.layout.wasu_item_foot, mRecyclerView, false);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRecyclerView.smoothScrollToPosition(0);
                }
            });
            mAdapter.addFooterView(footView);
        }
    }


    private View footView;
    private int page = 1;
    private boolean hasMore = false;
    private String curTime;

    /**
     * Requests one page of up to 100 history items for the user in Constants.userInfoBean; the
     * results come back asynchronously through apiListener.
     */
    private void getData() {
        mApiService.getPlayLongVideo(Constants.userInfoBean.getUser_id(),
                page,
                100,
                apiListener);
    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getPlayLongVideo(LongVideoListResp resp) {
            try {

                // A non-empty list means another page may exist, so hasMore stays true until a
                // page comes back empty.
                if (resp != null && resp.getLongVideoList() != null &&
                        resp.getLongVideoList().size() > 0 && getActivity() != null) {
                    itemBeans = resp.getLongVideoList();
                    hasMore = true;
                } else {
                    //没有更多数据
                    itemBeans = new ArrayList<>();
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                    // Removing and nulling the footer makes addFooterView create and attach a
                    // fresh one at the end.
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    addFooterView();
                }
                // Strips any existing header rows before new ones are inserted. Stepping i back
                // keeps the loop from skipping the element that shifts into the removed slot.
                for (int i = 0; i < itemBeans.size(); i++) {
                    if (itemBeans.get(i).itemTypes == 0) {
                        itemBeans.remove(i);
                        i--;
                    }
                }
                LongVideoBean bean = null;
                // Inserts a header before the first item, and before the first non-today item that
                // follows a today item; each insert bumps i so the loop steps past the header.
                // Example: times [today, today, older] become [today header, today, today, earlier
                // header, older], while [older, older] gets only an earlier header at the front.
                for (int i = 0; i < itemBeans.size(); i++) {
                    if (itemBeans.get(i).getTime().equals(curTime)) {
                        if (i == 0) {
                            bean = new LongVideoBean();
                            bean.setTime("今天");
                            bean.itemTypes = 0;
                            itemBeans.add(0, bean);
                            i++;
                        }
                    } else {
                        if (i == 0) {
                            bean = new LongVideoBean();
                            bean.setTime("更早");
                            bean.itemTypes = 0;
                            itemBeans.add(i, bean);
                            i++;
                        } else {
                            if (itemBeans.get(i - 1).getTime().equals(curTime)) {
                                bean = new LongVideoBean();
                                bean.setTime("更早");
                                bean.itemTypes = 0;
                                itemBeans.add(i, bean);
                                i++;
                            }
                        }

                    }
                }
                // Page 1 replaces the adapter's data; later pages are appended.
                if (page == 1) {
                    mAdapter.setNewData(itemBeans);
                } else {
                    mAdapter.addData(itemBeans);
                }
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                itemBeans = new ArrayList<>();
                hasMore = false;
                mAdapter.loadMoreEnd(true);
                addFooterView();
            } finally {
                addEmptyView();
                mAdapter.loadMoreComplete();
            }
        }
    };

    @Override
    public int getPanelID() {
        return PanelInfo.ID_History;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves key events unhandled by this panel.
        return false;
    }
}
