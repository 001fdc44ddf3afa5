/*
 * Shows a paged list of users of one type, with pull-to-refresh, load-more and a follow or
 * unfollow button on each row. onCreate reads the optional "type" extra, wires the refresh frame,
 * scroll listener and adapter, then requests page 1. Every list request goes through getData,
 * which sets loading; the shared apiListener's getCelebrityList clears it in its finally block.
 * page, hasMore and loading are the shared state: refresh resets page to 1, load-more increments
 * it only while hasMore is true, and a reply for page 1 replaces the adapter's rows while later
 * pages append. Follow and unfollow replies arrive on the same apiListener, which updates the
 * is_follow flag of the matching row.
 */
package com.nornezo.traditional.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.interfaces.ICelebrityListListener;
import com.nornezo.traditional.model.bean.CelebrityInfoBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.model.resp.CelebrityListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.ListCelebrityAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel screen identified by PanelInfo.ID_CelebrityList; its view fields are filled by
 * ButterKnife.bind in onCreate and are null before that call.
 */
public class CelebrityListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ListCelebrityAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    private View footView;

    /**
     * 1-based page number sent with each request; pull-to-refresh resets it to 1 and load-more
     * increments it before requesting.
     */
    private int page = 1;
    /**
     * Set true by any non-empty reply and false by an empty or failed one; load-more asks for the
     * next page only while it is true.
     */
    private boolean hasMore = false;
    /**
     * True from getData until the reply's finally block; refresh and load-more both return early
     * while it is set, so neither starts a second list request while one is pending.
     */
    private boolean loading = false;
    /**
     * Holds the latest page's rows; it is given to the adapter at construction, then replaced by
     * each reply before being set or appended.
     */
    private List<CelebrityInfoBean> itemBeans = new ArrayList<>();
    private String type = "1";//2为名团

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_celebritylist);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because it writes tv_title, and before getData so the first
        // request carries the intent's type.
        getBundle(getIntent());
        initView();
        getData();
    }

    /**
     * A missing extra leaves type at "1"; only the value "2" changes the title, and any other
     * value is still sent to the server with the layout's title unchanged.
     */
    private void getBundle(Intent intent) {
        if(intent.hasExtra("type")){
            type = intent.getStringExtra("type");
            if("2".equals(type)){
                tv_title.setText("名团");
            }
        }
    }

    /**
     * Back hands navigation to PanelManage.PopView with a null argument.
     */
    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            default:
                break;
        }
    }

    /**
     * Must run before getData so the adapter and its listeners exist when the first reply arrives.
     */
    private void initView() {
        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh gesture while a request is pending is closed at once instead of
                // issuing a second request.
                if (loading) {
                    frame.refreshComplete();
                    return;
                }
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list is scrolled to the top; the RecyclerView
                // is checked when bound, otherwise the frame's content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView != null ? mRecyclerView : content, header);
            }
        });
        // Pull tuning: a pull must reach 1.2 times the header height to trigger, the header closes
        // over 200 ms or 1000 ms, and with setPullToRefresh(false) the refresh starts on release
        // while the header stays shown until refreshComplete.
        mPtrClassicFrame.setResistance(1.7f);
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        mPtrClassicFrame.disableWhenHorizontalMove(true);//解决横向滑动和下拉刷新冲突问题
        mPtrClassicFrame.setPullToRefresh(false);
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);
        mRecyclerView.addOnScrollListener(onScrollListener);
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts on itemBeans; later replies pass their lists through setNewData or
        // addData.
        mAdapter = new ListCelebrityAdapter(this, itemBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // While a reply is pending the row stays loading; that reply re-opens it.
                if (loading) {
                    return;
                }
                // loadMoreEnd(true) hides the load-more row, so the footer added next marks the
                // end of the list.
                if (!hasMore) {
                    // 数据全部加载完毕
                    mAdapter.loadMoreEnd(true);
                    addFooterView();
                } else {
                    // page is bumped before the request so the reply handler sees a page above 1
                    // and appends.
                    page++;
                    getData();
                }
            }
        }, mRecyclerView);
        mAdapter.setOnICelebrityListListener(new ICelebrityListListener() {
            @Override
            public void onItemClick(CelebrityInfoBean infoBean) {
                Tools.gotoUserDetail(infoBean.getUser_id());
            }

            @Override
            public void onFollowClick(CelebrityInfoBean infoBean) {
                // is_follow "1" means already followed, so the button toggles; both calls reply
                // through apiListener, which changes the row's flag only on a success status.
                if("1".equals(infoBean.getIs_follow())){//取消关注
                    mApiService.cancelFollow(Constants.userInfoBean.getUser_id(), infoBean.getUser_id(), apiListener);
                }else{
                    mApiService.follow(Constants.userInfoBean.getUser_id(), infoBean.getUser_id(), apiListener);
                }

            }
        });
    }

    /**
     * The automatic refresh goes through onRefreshBegin, so it resets page to 1 and is skipped
     * while a request is pending.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滑动且第一项完全可见时自动刷新
                if (linearLayoutManager != null && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    if (mPtrClassicFrame != null) {
                        mPtrClassicFrame.autoRefresh(true);
                    }
                }
            }
        }
    };

    /**
     * Installs the empty-state layout only once; later calls do nothing because getEmptyView is
     * already set. It is called after every list reply.
     */
    private void addEmptyView() {
        if (mAdapter.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * footView being non-null marks the footer as attached, so callers that want a new one must
     * remove it and null the field first, as the reply handler does.
     */
    private void addFooterView() {
        if (footView == null) {
            // Inflating against the RecyclerView with attach false gives the footer layout params
            // without adding it twice.
            footView = LayoutInflater.from(this).inflate(R.layout.wasu_item_foot, mRecyclerView, false);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the end-of-list footer scrolls smoothly back to the first row.
                    mRecyclerView.smoothScrollToPosition(0);
                }
            });
            mAdapter.addFooterView(footView);
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Pages are requested 20 rows at a time for the logged-in user and the current type.
        loading = true;
        mApiService.getCelebrityList(Constants.userInfoBean.getUser_id(), type, page, 20, apiListener);
    }

    /**
     * One callback object shared by the list, follow and unfollow requests; each reply arrives in
     * the method for its API.
     */
    IWasuDataListener apiListener=new IWasuDataListener(){

        /** 获取网红/名团列表 */
        @Override
        public void getCelebrityList(CelebrityListResp celebrityListResp) {
            try {
                // A null reply, a null list and an empty list all count as the end of the data.
                if (celebrityListResp != null && celebrityListResp.getCelebrityInfoList() != null
                        && celebrityListResp.getCelebrityInfoList().size() > 0) {
                    itemBeans = celebrityListResp.getCelebrityInfoList();
                    // Any non-empty page sets hasMore, even one shorter than 20 rows, so the end
                    // is found only when a later page comes back empty.
                    hasMore = true;
                    // A fresh first page drops the footer left over from an earlier end of list.
                    if (page == 1 && footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                } else {
                    itemBeans = new ArrayList<>();
                    hasMore = false;
                    mAdapter.loadMoreEnd(true);
                    // Removing and nulling footView first lets addFooterView inflate and attach a
                    // new footer.
                    if (footView != null) {
                        mAdapter.removeFooterView(footView);
                        footView = null;
                    }
                    addFooterView();
                }
                // Example: a page 1 reply replaces all rows; a page 3 reply of 20 rows is appended
                // after the existing ones.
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
                if (footView != null) {
                    mAdapter.removeFooterView(footView);
                    footView = null;
                }
                addFooterView();
            } finally {
                // Runs after success and failure alike: clears loading, ensures the empty view,
                // closes the load-more row and ends a running pull refresh.
                loading = false;
                addEmptyView();
                mAdapter.loadMoreComplete();
                if (mPtrClassicFrame != null && mPtrClassicFrame.isRefreshing()) {
                    mPtrClassicFrame.refreshComplete();
                }
            }
        }

        /** 关注 */
        @Override
        public void follow(BaseResp resp, String status, String celebrityId) {
            // Status "0" is success; only the first row whose user_id equals celebrityId gets
            // is_follow "1".
            if (resp != null && "0".equals(resp.getStatus())) {
                for (int i=0;i<mAdapter.getData().size();i++){
                    if(mAdapter.getData().get(i).getUser_id().equals(celebrityId)){
                        mAdapter.getData().get(i).setIs_follow("1");
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
                ToastUtil.toast("关注成功");
            } else {
                ToastUtil.toast("关注失败");
            }
        }

        /** 取消关注 */
        @Override
        public void cancelFollow(BaseResp resp, String celebrityId) {
            // Success sets the first matching row's is_follow to "0", returning its button to the
            // follow state; failure only shows a toast and leaves the rows unchanged.
            if (resp != null && "0".equals(resp.getStatus())) {
                for (int i=0;i<mAdapter.getData().size();i++){
                    if(mAdapter.getData().get(i).getUser_id().equals(celebrityId)){
                        mAdapter.getData().get(i).setIs_follow("0");
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
                ToastUtil.toast("取消关注成功");
            } else {
                ToastUtil.toast("取消关注失败");
            }
        }
    };

    @Override
    public int getPanelID() {
        // Identifies this screen to the panel system.
        return PanelInfo.ID_CelebrityList;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without handling it.
        return false;
    }
}
