/*
 * Shows the course home page as one RecyclerView whose header views (banner, course buttons, live
 * section) and body rows (group titles with their courses) are rebuilt from each getCoursepage
 * response. onCreateView inflates and binds, onViewCreated creates the adapter, and
 * onActivityCreated requests the data, so the adapter exists before the callback needs it. The
 * banner auto-advances through Handler message 0 every 5 seconds; isStop and isVisibleToUser gate
 * each tick, and each send is preceded by removeMessages(0), so at most one tick is pending.
 * Clicks from every section go through myICourseRecomListListener, which routes by element type
 * and video type to Tools navigation.
 */
package com.nornezo.traditional.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseFragment;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.components.bannerView.BannerCourseView;
import com.nornezo.traditional.components.course.CourseBtnView;
import com.nornezo.traditional.components.course.CourseLiveView;
import com.nornezo.traditional.interfaces.IBannerSlecctedListener;
import com.nornezo.traditional.interfaces.ICourseRecomListListener;
import com.nornezo.traditional.model.bean.CourseBean;
import com.nornezo.traditional.model.bean.CourseRecomBean;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.CourseRecomAdapter;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseFragment {

    private CourseBtnView mCourseBtnView;       //课程按钮view
    private BannerCourseView mBannerView;       //banner view
    private CourseLiveView mCourseLiveView;     //精彩直播

    private LayoutInflater inflater;
    private View rootView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private LinearLayoutManager linearLayoutManager;
    private CourseRecomAdapter mAdapter;
    /**
     * Rows handed to the adapter in initView; getCoursepage clears and refills it before
     * notifyDataSetChanged, so it must not be replaced by a new list.
     */
    private List<CourseBean> itemBeans = new ArrayList<>();
    private View footView;

    private boolean onCreate = false;
    /**
     * Starts true so the banner timer runs even if setUserVisibleHint is never called.
     */
    private boolean isVisibleToUser = true;
    /**
     * Set in onStop and cleared in onResume; a tick that fires while stopped ends the auto-advance
     * chain.
     */
    private boolean isStop;


    /**
     * 搜索点击
     */
    @OnClick(R.id.img_search)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                PanelManage.getInstance().PushView(PanelInfo.ID_Search, null);
                break;

        }
    }

    /**
     * Arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static CourseFragment newInstance() {
        Bundle args = new Bundle();
        CourseFragment fragment = new CourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses an already inflated root if one is kept, instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_course, container, false);
        }

        // Kept for addFooterView, which inflates the footer later in the data callback.
        this.inflater = inflater;
        //绑定ButterKnife
        ButterKnife.bind(this, rootView);
        onCreate = true;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Becoming visible restarts a full 5 second countdown; hiding cancels the pending tick.
        if (isVisibleToUser) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 5000);
        } else {
            handler.removeMessages(0);
        }
    }


    @Override
    public void onResume() {
        isStop = false;
        // Restarts the countdown, since onStop removed any pending tick.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 5000);
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeMessages(0);
        isStop = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the next data load inflates and adds a fresh footer.
        footView = null;
        // If the root has no parent, the call throws, the catch ignores it and rootView is not
        // nulled.
        try {
            if (rootView != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            rootView = null;
        } catch (Exception e) {
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
    }

    /**
     * Creates the adapter used by getCoursepage; it runs in onViewCreated, before
     * onActivityCreated calls getData.
     */
    private void initView() {
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new CourseRecomAdapter(getContext(), itemBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnCourseRecomListListener(myICourseRecomListListener);
    }

    private void addEmptyView() {
        // Adds the empty view only once, and not when the fragment has no context.
        if (mAdapter.getEmptyView() == null && getContext() != null) {
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(emptyView);
        }
    }

    private void addFooterView() {
        // Adds the footer once per footView; tapping it scrolls the list back to the top.
        if (footView == null) {
            footView = inflater.inflate(R.layout.wasu_item_foot, mRecyclerView, false);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRecyclerView.smoothScrollToPosition(0);
                }
            });
            mAdapter.addFooterView(footView);
        }
    }

    private void getData() {
        // The response arrives in apiListener.getCoursepage.
        mApiService.getCoursepage(apiListener);
    }

    private void updataBanner() {
        if (mBannerView != null && mBannerView.mViewPager != null) {
            // Moves the banner one page forward and schedules the next tick; with no banner the
            // chain stops until another send restarts it.
            mBannerView.mViewPager.getViewPager().setCurrentItem(mBannerView.mViewPager.getViewPager().getCurrentItem() + 1);
            handler.sendEmptyMessageDelayed(0, 5000);
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops any other pending tick so only this one drives the next advance.
            handler.removeMessages(0);
            if (msg.what == 0) {
                // A tick while stopped or hidden does nothing and schedules none, so the loop
                // stays off until onResume or a visibility change.
                if (!isStop && isVisibleToUser) {
                    updataBanner();
                }
            }
        }
    };

    // banner 翻页监听
    IBannerSlecctedListener myIBannerSlecctedListener = new IBannerSlecctedListener() {
        @Override
        public void onBannerSelected(int i, Object obj) {
            // Pauses auto-advance by removing the pending tick.
            handler.removeMessages(0);
        }


        @Override
        public void onBannerSelect(int i, Object obj) {
            // Restarts the 5 second countdown from this page.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 5000);
        }

        @Override
        public void onBannerScroll(int i, float v, int i1) {

        }
    };

    /**
     * Routes clicks from the banner, the live section and the course list; element type "4" is the
     * live section and "1" the banner, and other types are course groups.
     */
    ICourseRecomListListener myICourseRecomListListener = new ICourseRecomListListener() {
        @Override
        public void onMoreClick(CourseRecomBean fcbean) {

            // 更多
            if ("4".equals(fcbean.getElement_type())) {
                // 精彩直播
                PanelManage.getInstance().PushView(PanelInfo.ID_LiveCourse, null);
            } else {
                // 课程列表
                PanelManage.getInstance().PushView(PanelInfo.ID_BoutiqueCourse, null);
            }

        }

        @Override
        public void onItemClick(CourseRecomBean fcbean, CourseBean cbean) {
            // For a banner item, band_type "2" opens bind_url; otherwise video_type "1" to "5"
            // picks the detail page, and any other value, including null, opens long video detail.
            // Example: band_type "1" with video_type "3" opens live detail.
            if ("1".equals(fcbean.getElement_type())) {
                // banner
                if("2".equals(cbean.band_type)){
                    // 外链
                    Tools.gotoWeb(cbean.bind_url);
                }else{
                    if("1".equals(cbean.getVideo_type())){
                        // 短视频
                        Tools.gotoShortVideoDetail(cbean.getVideo_id());
                    }else if("2".equals(cbean.getVideo_type())){
                        // 长视频
                        Tools.gotoLongVideoDetail(cbean.getVideo_id());
                    }else if("3".equals(cbean.getVideo_type())){
                        // 直播
                        Tools.gotoLiveDetailSystemPlay(cbean.getVideo_id());
                    }else if("4".equals(cbean.getVideo_type())){
                        // 系列视频
                        Tools.gotoCourseDetail(cbean.getVideo_id());
                    }else if("5".equals(cbean.getVideo_type())){
                        // 文章
                        Tools.gotoArticleDetail(cbean.getVideo_id());
                    }else{
                        // 默认跳转长视频详情
                        Tools.gotoLongVideoDetail(cbean.getVideo_id());
                    }



                }


            } else if ("4".equals(fcbean.getElement_type())) {
                // 精彩直播
                Tools.gotoLiveDetailSystemPlay(cbean.getLive_id(),cbean.status);
            } else {
                // 课程
                Tools.gotoCourseDetail(cbean.getVideoset_id());
            }

        }
    };

    /**
     * Rebuilds the page from the response: element type "1" adds the banner and course buttons,
     * "4" adds the live section, and other types add a title row followed by its courses.
     */
    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getCoursepage(List<CourseRecomBean> courseRecomBeans) {
            try {
                // A null or empty response keeps the current content; the finally block still
                // runs, so the empty view is added.
                if (courseRecomBeans == null || courseRecomBeans.isEmpty()) {
                    return;
                }
                // Clearing rows and headers first keeps a repeated response from duplicating them.
                itemBeans.clear();
                mAdapter.removeAllHeaderView();
                for (CourseRecomBean fcbean : courseRecomBeans) {
                    if ("1".equals(fcbean.getElement_type())) {
                        //banner
                        mBannerView = new BannerCourseView(getActivity(), fcbean, mRecyclerView);
                        mBannerView.setOnPageSelectListener(myIBannerSlecctedListener);
                        mBannerView.setOnCourseRecomListListener(myICourseRecomListListener);

                        // 添加banner
                        mAdapter.addHeaderView(mBannerView);
                        // 更新banner
                        handler.removeMessages(0);
                        // A new banner restarts the auto-advance countdown.
                        handler.sendEmptyMessageDelayed(0, 5000);

                        // 课程按钮
                        mCourseBtnView = new CourseBtnView(getActivity());
                        // The course buttons are added right after the banner that came with
                        // element type "1".
                        mAdapter.addHeaderView(mCourseBtnView);


                    } else if ("4".equals(fcbean.getElement_type())) {
                        // 精彩直播
                        mCourseLiveView = new CourseLiveView(getActivity(),fcbean,mRecyclerView);
                        mCourseLiveView.setOnCourseRecomListListener(myICourseRecomListListener);
                        mAdapter.addHeaderView(mCourseLiveView);

                    } else {
                        // 分组标题及其列表项
                        CourseBean header = new CourseBean();
                        // Type 0 marks a group title row, which copies the group's name, band
                        // type, element id and element type; its courses follow as type 1 rows.
                        header.itemTypes = 0;
                        header.name = fcbean.getName();
                        header.band_type = fcbean.getBand_type();
                        header.element_id = fcbean.getElement_id();
                        header.element_type = fcbean.getElement_type();
                        itemBeans.add(header);
                        // An exception anywhere in this loop skips the footer below; the catch
                        // still notifies the adapter of the rows built so far.
                        for (CourseBean consbean : fcbean.getCourseRecomEleList()) {
                            consbean.itemTypes = 1;
                            itemBeans.add(consbean);
                        }

                    }
                }
                mAdapter.notifyDataSetChanged();
                // The footer is added only after a build that completes without an exception.
                addFooterView();

            } catch (Exception e) {
                // Shows whatever rows were added before the failure.
                mAdapter.notifyDataSetChanged();
            } finally {
                addEmptyView();
            }

        }
    };
}
