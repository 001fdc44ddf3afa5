/*
 * Shows one category page: a banner header, an "all videos" section and a "recommended" section in
 * a RecyclerView, plus a navigation bar. onCreate reads class_id and class_name from the intent,
 * then requests the category page and the navigation list. The getOneClassPage callback rebuilds
 * itemBeans and its finally block always requests the recommended videos. getFirstRecommendVideo
 * then appends its section, hands the list to the adapter, ends any pull-to-refresh and scrolls to
 * the top. A Handler tick with what 0, repeated every 5000 ms, advances the banner. Lifecycle
 * callbacks and banner touches cancel or restart this tick.
 */
package com.nornezo.traditional.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.components.bannerView.BannerArticleView;
import com.nornezo.traditional.components.guide.GuideView;
import com.nornezo.traditional.components.ptrFrameLayout.CommonPtrFrameLayout;
import com.nornezo.traditional.events.GuideChangeEvent;
import com.nornezo.traditional.interfaces.IBannerSlecctedListener;
import com.nornezo.traditional.interfaces.ITradGuideListListener;
import com.nornezo.traditional.model.bean.LongVideoBean;
import com.nornezo.traditional.model.bean.LongVideoMultiBean;
import com.nornezo.traditional.model.bean.NavigationBean;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.ListLongVideoTwoColumProAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description 一级页面
 */

public class OneClassPageActivity extends BaseActivity {
    private String class_id;
    private String class_name;

    private LinearLayoutManager linearLayoutManager;
    private List<LongVideoMultiBean> itemBeans = new ArrayList<>();
    private ListLongVideoTwoColumProAdapter mAdapter;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ptr_classic_frame)
    CommonPtrFrameLayout mPtrClassicFrame;//下拉刷新的
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;//recyclerView
    private GuideView mGuideView;

    private List<NavigationBean> mNavigationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_class_page);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because it writes the title into tv_title.
        getBundle(getIntent());
        mGuideView = (GuideView) findViewById(R.id.guideView);
        initView();
    }

    private void getBundle(Intent intent) {
        if (intent.hasExtra("class_id")) {
            class_id = intent.getStringExtra("class_id");
        }
        if (intent.hasExtra("class_name")) {
            class_name = intent.getStringExtra("class_name");
            tv_title.setText(class_name);
        }
        // Requests are made here, so both the category data and the navigation list are fetched on
        // each creation.
        getData();
        getNavigation();
    }

    private BannerArticleView mBannerView;// 轮播视图

    @Override
    public void onResume() {
        isStop = false;
        // Clearing pending ticks before scheduling keeps at most one banner tick in the queue when
        // the page resumes.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 5000);
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeMessages(0);
        // The flag blocks a tick that is already being handled, while removeMessages drops ones
        // still queued.
        isStop = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
    }

    private boolean isStop = false;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops any duplicate tick before acting. updataBanner schedules the next one, so the
            // chain runs once every 5 s instead of multiplying.
            handler.removeMessages(0);
            if (msg.what == 0) {
                // 执行你需要延时执行的方法
                if (!isStop) {
                    updataBanner();
                }
            }
        }
    };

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
    private void initView() {

        //下拉刷新处理
        mPtrClassicFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the RecyclerView is already scrolled to its
                // top, and falls back to the content view if the list is not bound.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView != null ? mRecyclerView : content, header);
            }
        });
        // Drag resistance 1.7, a pull of 1.2 header heights triggers refresh, and the header
        // closes in 200 ms or 1000 ms. Horizontal drags, such as banner swipes, are ignored.
        // setPullToRefresh(false) refreshes on release, and the header stays visible until
        // refreshComplete.
        mPtrClassicFrame.setResistance(1.7f);
        mPtrClassicFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrame.setDurationToClose(200);
        mPtrClassicFrame.setDurationToCloseHeader(1000);
        mPtrClassicFrame.disableWhenHorizontalMove(true);
        mPtrClassicFrame.setPullToRefresh(false);
        mPtrClassicFrame.setKeepHeaderWhenRefresh(true);

        linearLayoutManager = new LinearLayoutManager(OneClassPageActivity.this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //添加nadapter的时候添加itembeans数据
        mAdapter = new ListLongVideoTwoColumProAdapter(OneClassPageActivity.this, itemBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
    }

    private void addEmptyView() {
        // The empty view is inflated only once and is reused on later loads.
        if (mAdapter.getEmptyView() == null) {
            View emptySearchView = LayoutInflater.from(OneClassPageActivity.this).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(emptySearchView);
        }
    }

    private void getData() {
        if (!TextUtils.isEmpty(class_id)) {
            // Requests page 1 with up to 100 items. With no class_id nothing is requested, so
            // neither callback below runs.
            mApiService.getOneClassPage(class_id, 1, 100, apiListener);
        }
    }

    //推荐视频
    private void getRemData() {
        mApiService.getFirstRecommendVideo(apiListener);
    }

    private void getNavigation() {
        mApiService.getNavigation(Constants.userInfoBean.getUser_id(), apiListener);// userid
    }

    IWasuDataListener apiListener = new IWasuDataListener() {

        @Override
        public void getNavigation(List<NavigationBean> list) {
            // The three fixed entries always come first and the server list follows. For example,
            // 2 server entries give 5 items, with the server ones at positions 3 and 4. A null
            // list leaves only the fixed three.
            mNavigationList.clear();
            NavigationBean bean0 = new NavigationBean();
            bean0.setClass_name("名家");
            mNavigationList.add(bean0);
            NavigationBean bean = new NavigationBean();
            bean.setClass_name("直播");
            mNavigationList.add(bean);
            NavigationBean bean2 = new NavigationBean();
            bean2.setClass_name("名家戏评");
            mNavigationList.add(bean2);
            if (list != null) {
                mNavigationList.addAll(list);
            }

            mGuideView.setGuideData(getActivity(), mNavigationList, mRecyclerView);
            mGuideView.setOnITradGuideListListener(myITradGuideListListener);
        }

        @Override
        public void getOneClassPage(int currentPage, List<LongVideoBean> longVideoList, String bannerarr, String bannersource) {
            try {
                // The list is cleared before the empty check. An empty reply therefore still wipes
                // the previous sections, and the finally block still fetches the recommended
                // videos.
                itemBeans.clear();
                if (longVideoList == null || longVideoList.size() == 0) {
                    return;
                }
                // Old headers are removed first so that each reload or pull-to-refresh adds a
                // single banner rather than stacking them.
                mAdapter.removeAllHeaderView();
                List<String> imagesArr = new ArrayList<>();
                if (!TextUtils.isEmpty(bannerarr)) {
                    // bannerarr is a comma-separated list of images. For example, "a,b" gives two
                    // banner pages, and an empty string gives an empty list.
                    imagesArr = Arrays.asList(bannerarr.split(","));
                }
                mBannerView = new BannerArticleView(getActivity(), imagesArr, bannersource, mRecyclerView);
                mBannerView.setOnPageSelectListener(myIBannerSlecctedListener);
                mAdapter.addHeaderView(mBannerView);

                // A new banner restarts the 5 s autoplay countdown.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 5000);
                //抽取出来添加时间
                LongVideoMultiBean bean = new LongVideoMultiBean();
                // itemTypes 0 is a section-title row whose text is in time, and 1 is a row
                // carrying a whole video list. Each section is one pair of these beans.
                bean.itemTypes = 0;
                bean.time = "全部视频";
                itemBeans.add(bean);

                //新建一个longvideobean类添加数据是多布局，加入到集合中
                LongVideoMultiBean bean2 = new LongVideoMultiBean();
                bean2.itemTypes = 1;
                bean2.longVideoList = longVideoList;
                itemBeans.add(bean2);

            } catch (Exception e) {

            } finally {
                // Runs even after the early return or an exception, so the recommended request and
                // the refresh completion that follows it always happen once per page load.
                getRemData();
            }
        }

        @Override
        public void getFirstRecommendVideo(List<LongVideoBean> longVideoList) {
            try {
                // An empty recommended reply adds no section, but the finally block still updates
                // the adapter and ends the refresh.
                if (longVideoList == null || longVideoList.size() == 0) {
                    return;
                }
                //抽取出来添加时间
                LongVideoMultiBean bean = new LongVideoMultiBean();
                bean.itemTypes = 0;
                bean.time = "推荐视频";
                itemBeans.add(bean);

                //新建一个longvideobean类添加数据是多布局，加入到集合中
                LongVideoMultiBean bean2 = new LongVideoMultiBean();
                bean2.itemTypes = 1;
                bean2.longVideoList = longVideoList;
                itemBeans.add(bean2);
            } catch (Exception e) {
            } finally {
                addEmptyView();
                // setNewData is skipped when nothing was loaded. notifyDataSetChanged still runs,
                // so the adapter redraws from its current data and can show the empty view.
                if (!itemBeans.isEmpty()) {
                    mAdapter.setNewData(itemBeans);
                }
                mAdapter.notifyDataSetChanged();
                // Both branches scroll to the top. The first also ends the pull-to-refresh
                // animation, which would otherwise stay open because of
                // setKeepHeaderWhenRefresh(true).
                if (mPtrClassicFrame != null && mPtrClassicFrame.isRefreshing()) {
                    mPtrClassicFrame.refreshComplete();
                    mRecyclerView.smoothScrollToPosition(0);
                } else {
                    mRecyclerView.smoothScrollToPosition(0);
                }
            }
        }


    };

    ITradGuideListListener myITradGuideListListener = new ITradGuideListListener() {
        @Override
        public void onChangeSelect(NavigationBean bean) {
                // The first three checks match the fixed entries added in getNavigation by name. A
                // server entry with class_level "1" opens another page of this kind, and any other
                // entry opens the two-class page, both with the entry's name and id.
                if ("名家".equals(bean.getClass_name())) {
                    PanelManage.getInstance().PushView(PanelInfo.ID_CelebrityList, null);
                } else if ("直播".equals(bean.getClass_name())) {
                    PanelManage.getInstance().PushView(PanelInfo.ID_LiveSquare, null);
                } else if ("名家戏评".equals(bean.getClass_name())) {
                    PanelManage.getInstance().PushView(PanelInfo.ID_ImageAndTextList,
                            null);
                } else if ("1".equals(bean.getClass_level())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("class_name", bean.getClass_name());
                    bundle.putString("class_id", bean.getClass_id());
                    PanelManage.getInstance().PushView(PanelInfo.ID_OneClassPage,
                            bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("class_name", bean.getClass_name());
                    bundle.putString("class_id", bean.getClass_id());
                    PanelManage.getInstance().PushView(PanelInfo.ID_TwoClassPage,
                            bundle);
                }
        }
    };

    /**
     * 导航变更后重新获取导航
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onPostEventBus(GuideChangeEvent event) {
        getNavigation();
    }


    IBannerSlecctedListener myIBannerSlecctedListener = new IBannerSlecctedListener() {
        @Override
        public void onBannerSelected(int i, Object o) {
            // Called when the user takes hold of the banner. It cancels autoplay so a tick does
            // not move the page mid-gesture.
            handler.removeMessages(0);
        }

        @Override
        public void onBannerSelect(int i, Object o) {
            // Restarts the full 5 s countdown after a page is chosen, so autoplay resumes from the
            // page the user left.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 5000);
        }

        @Override
        public void onBannerScroll(int i, float v, int i1) {

        }

    };

    private void updataBanner() {
        if (mBannerView != null && mBannerView.mViewPager != null) {
            // Advances by one page. The next tick is scheduled only when a banner exists, so with
            // no banner the chain stops until onResume or a new page load restarts it.
            mBannerView.mViewPager.getViewPager().setCurrentItem(mBannerView.mViewPager.getViewPager().getCurrentItem() + 1);
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_OneClassPage;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
