/*
 * Shows the live list in a two-column grid, where entries whose status contains "回看" take one
 * column and the rest span the full row, with follow toggling per celebrity and header buttons for
 * account, history and search. onCreateView binds the cached root view and runs initView, which
 * builds the adapter over itemBeans; onActivityCreated then requests the list, and apiListener
 * refills itemBeans and hands it to the adapter. The span lookup reads itemBeans by position, so
 * it must match the adapter's rows. Follow and cancel results come back to the same apiListener
 * and update every item of that celebrity.
 */
package com.nornezo.traditional.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseFragment;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.FullyGridLayoutManager;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.interfaces.ILiveListListener;
import com.nornezo.traditional.model.bean.LiveBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.model.resp.LiveListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.MainActivity;
import com.nornezo.traditional.ui.adapter.LiveAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播fragment
 */

public class LiveFragment extends BaseFragment {

    private View rootView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private LiveAdapter mAdapter;
    @BindView(R.id.img_login)
    ImageView img_login;

    private List<LiveBean> itemBeans = new ArrayList<>();
    private GridLayoutManager gridLayoutManager1;

    private LiveBean curItem;

    public static LiveFragment newInstance() {
        Bundle args = new Bundle();
        LiveFragment fragment = new LiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_live, container, false);
        }
        ButterKnife.bind(this, rootView);
        // Marks that the view exists, so onHiddenChanged may rerun onResume; before this a show
        // event does nothing.
        onCreate = true;
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getData();
    }

    @OnClick({R.id.img_login, R.id.img_notes, R.id.img_search})
    public void onClick(View view) {
        switch (view.getId()) {
            // Requires the host activity to be MainActivity.
            case R.id.img_login:
                ((MainActivity) getActivity()).initFragment(3);
                break;
            case R.id.img_notes:
                PanelManage.getInstance().PushView(PanelInfo.ID_History, null);
                break;
            case R.id.img_search:
                PanelManage.getInstance().PushView(PanelInfo.ID_Search, null);
                break;
        }
    }

    private boolean onCreate = false;//视图创建后，重新显示时才刷新
    /**
     * Showing the fragment again after a hide doesn't call onResume, so it is called here to
     * reload the avatar once the view exists.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (onCreate) {
                onResume();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception while loading the avatar is swallowed and the image keeps its current
        // content.
        try {
            Tools.setItemImage(img_login, Constants.userInfoBean.getAvatar(), 6);
        } catch (Exception e) {
        }
    }

    private void getData() {
        mApiService.getLiveListPro(Constants.userInfoBean.getUser_id(), apiListener);
    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getLiveListPro(LiveListResp liveListResp) {
            try {
                // The span lookup reads itemBeans by position, so the list is refilled here and
                // then given to the adapter with setNewData.
                itemBeans.clear();
                for(LiveBean item:liveListResp.getLiveList()){
                    // Example: an item whose status contains "回看" gets type 0 and span 1, so two
                    // such items share a row of the two-column grid; any other status gets type 1
                    // and span 2, a full row. A null list or status throws, and the exception is
                    // ignored.
                    if(item.getStatus().contains("回看")){
                        item.itemTypes = 0;
                        item.spanSize = 1;
                    } else {
                        item.itemTypes = 1;
                        item.spanSize = 2;
                    }
                    itemBeans.add(item);
                }
                mAdapter.setNewData(itemBeans);
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }

        @Override
        public void follow(BaseResp response, String status, String follow_id) {
            // follow_id echoes the celebrity id that was followed; it becomes the follow_id of
            // that celebrity's items, whichever item was tapped last.
            for (LiveBean item : itemBeans) {
                if (follow_id != null && follow_id.equals(item.getCelebrity_id())) {
                    item.setFollow_id(follow_id);
                }
            }
            ToastUtil.toast("关注成功");
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void cancelFollow(BaseResp baseResp, String follow_id) {
            // follow_id echoes the celebrity id; clearing follow_id to "" on that celebrity's items
            // makes the next tap on them send follow again.
            for (LiveBean item : itemBeans) {
                if (follow_id != null && follow_id.equals(item.getCelebrity_id())) {
                    item.setFollow_id("");
                }
            }
            ToastUtil.toast("取消关注成功");
            mAdapter.notifyDataSetChanged();
        }
    };

    private void initView() {
        // Only one spacing decoration is added even if initView runs again on the reused view.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            Tools.setRecyclerViewDecoration(mRecyclerView, 2, DeviceUtil.dp2px(getContext(), 3));
        }
        gridLayoutManager1 = new FullyGridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager1);
        mAdapter = new LiveAdapter(getContext(), itemBeans);
        mRecyclerView.setAdapter(mAdapter);
        // Span size comes from the item at that position in itemBeans, as set in getLiveListPro.
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return itemBeans.get(i).spanSize;
            }
        });
        mAdapter.setILiveListListener(new ILiveListListener() {
            @Override
            public void onDeleClick(Object object1) {

            }

            @Override
            public void onItemClick(Object object1) {
                LiveBean item = (LiveBean) object1;
                Tools.gotoLiveDetailSystemPlay(item.getLive_id(), item.getStatus());
            }

            @Override
            public void onAtteClick(Object object1) {
                curItem = (LiveBean) object1;
                // An empty or null follow_id sends follow, and any other value sends cancelFollow;
                // both use the celebrity id and report to apiListener.
                if (TextUtils.isEmpty(curItem.getFollow_id())) {
                    mApiService.follow(Constants.userInfoBean.getUser_id(), curItem.getCelebrity_id(), apiListener);
                } else {
                    mApiService.cancelFollow(Constants.userInfoBean.getUser_id(), curItem.getCelebrity_id(), apiListener);
                }
            }
        });
    }

}
