/*
 * Shows a two-column grid of recommendation sections and routes taps on them to other panels.
 * onCreate sets the layout, binds views, builds the grid and adapter, then requests the homepage
 * data. The data callback flattens each section into a full-width header row followed by
 * half-width element rows in itemBeans, the list that both the adapter and the span lookup read.
 * Clicks on a header's "more" control and on elements arrive through ILongListListener and are
 * dispatched by string type codes to PanelManage or Tools. The top-bar buttons pop this panel or
 * push the guide and search panels.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.interfaces.ILongListListener;
import com.nornezo.traditional.model.bean.TradRecomBean;
import com.nornezo.traditional.model.bean.TradRecomBean.TradRecomEleBean;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.LongListAdapter;

import java.util.ArrayList;
import java.util.List;

public class LongListActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; it is null before that call.
     */
    @BindView(R.id.recyclerView)
     RecyclerView mRecyclerView;
    private LayoutInflater inflater;
    private LongListAdapter mAdapter;
    private View footView;

    private GridLayoutManager gridLayoutManager;

    /**
     * This is the list instance handed to the adapter, so it is changed in place with clear and
     * add rather than replaced; a new list would not be seen by the adapter or the span lookup.
     */
    private List<TradRecomEleBean> itemBeans = new ArrayList<>();

    @Override
    public int getPanelID() {
        return PanelInfo.ID_LongList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_longlist);
        // bind must follow setContentView so the ids exist, and must precede initView, which uses
        // mRecyclerView.
        ButterKnife.bind(this);
        initView();

        // The request is made after initView so that the adapter exists when the callback calls
        // notifyDataSetChanged.
        mApiService.getLongVideoHomepage(apiListener);
    }

    @OnClick({R.id.btn_back,R.id.img_notes, R.id.img_search})
    public void onClick(View V) {
        switch (V.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.img_notes:
                PanelManage.getInstance().PushView(PanelInfo.ID_Guide, null);
                break;
            case R.id.img_search:
                PanelManage.getInstance().PushView(PanelInfo.ID_Search, null);
                break;
        }
    }


    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, so this panel consumes none of them here.
        return false;
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        // With 2 columns, a header row with spanSize 2 fills a whole row and each element with
        // spanSize 1 takes half; for example, a section with 3 elements lays out as a header row,
        // a row of two elements and a row of one.
        gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new LongListAdapter(this,itemBeans);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The span is read from the row's spanSize, which is set when the callback builds
                // itemBeans.
                return itemBeans.get(position).spanSize;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnTradRecomListListener( myITradRecomListListener);
    }

    private void addEmptyView(){
        // The empty view is inflated and installed only on the first call; later calls leave it in
        // place.
        if (mAdapter.getEmptyView() == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(v);
        }
    }

    private void addFooterView() {
        // The null check adds the footer only once, even if the data callback runs again; tapping
        // it scrolls the grid back to the first row.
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

    ILongListListener myITradRecomListListener = new ILongListListener() {
        @Override
        public void onMoreClick(TradRecomBean beanItem) {
            // Band type "2" opens the celebrity list with no arguments; "3" opens the one-class
            // page; "4" and "5" both open the two-class page with the section name and class id;
            // any other value, including null, does nothing. Putting the literal first avoids a
            // NullPointerException on a null type.
            if ("2".equals(beanItem.getBand_type())) {
                PanelManage.getInstance().PushView(PanelInfo.ID_CelebrityList, null);
            } else if ("3".equals(beanItem.getBand_type())) {
                Bundle bundle = new Bundle();
                bundle.putString("class_name", beanItem.getName());
                bundle.putString("class_id", beanItem.getClass_id());
                PanelManage.getInstance().PushView(PanelInfo.ID_OneClassPage, bundle);
            } else if ("4".equals(beanItem.getBand_type())) {
                Bundle bundle = new Bundle();
                bundle.putString("class_name", beanItem.getName());
                bundle.putString("class_id", beanItem.getClass_id());
                PanelManage.getInstance().PushView(PanelInfo.ID_TwoClassPage, bundle);
            } else if ("5".equals(beanItem.getBand_type())) {
                Bundle bundle = new Bundle();
                bundle.putString("class_name", beanItem.getName());
                bundle.putString("class_id", beanItem.getClass_id());
                PanelManage.getInstance().PushView(PanelInfo.ID_TwoClassPage, bundle);
            }
        }

        @Override
        public void onItemClick(TradRecomBean beanItem, TradRecomEleBean mItemBeans) {
            // Element type "1" picks the detail page by video_type and falls back to long-video
            // detail for unknown values; "2" opens the user, "4" opens live play with the item's
            // status, "5" opens the course, and anything else opens long-video detail.
            if ("1".equals(beanItem.getElement_type())) {
                // 视频
                if ("1".equals(mItemBeans.getVideo_type())) {
                    // 短视频
                    Tools.gotoShortVideoDetail(mItemBeans.getVideo_id());
                } else if ("2".equals(mItemBeans.getVideo_type())) {
                    // 长视频
                    Tools.gotoLongVideoDetail(mItemBeans.getVideo_id());
                } else if ("3".equals(mItemBeans.getVideo_type())) {
                    // 系统直播
                    Tools.gotoLiveDetailSystemPlay(mItemBeans.getVideo_id());
                } else if ("4".equals(mItemBeans.getVideo_type())) {
                    // 课程
                    Tools.gotoCourseDetail(mItemBeans.getVideo_id());
                } else if ("5".equals(mItemBeans.getVideo_type())) {
                    // 图文
                    Tools.gotoArticleDetail(mItemBeans.getVideo_id());
                } else {
                    Tools.gotoLongVideoDetail(mItemBeans.getVideo_id());
                }
            } else if ("2".equals(beanItem.getElement_type())) {
                // 用户详情
                Tools.gotoUserDetail(mItemBeans.getUser_id());
            } else if ("4".equals(beanItem.getElement_type())) {
                // 直播
                Tools.gotoLiveDetailSystemPlay(mItemBeans.getVideo_id(), mItemBeans.getStatus());
            } else if ("5".equals(beanItem.getElement_type())) {
                // 课程
                Tools.gotoCourseDetail(mItemBeans.getVideo_id());
            } else {
                Tools.gotoLongVideoDetail(mItemBeans.getVideo_id());
            }
        }
    };

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getLongVideoHomepage(List<TradRecomBean> list) {
            try {
                // A null or empty result leaves the previous rows untouched, but the finally block
                // still installs the empty view.
                if (list != null && !list.isEmpty()) {
                    itemBeans.clear();

                    for (TradRecomBean vBean : list) {
                        // The header row is a new bean rather than one from the server, with
                        // spanSize 2 and itemTypes 0, and it copies the section's name, band,
                        // element and class fields.
                        TradRecomEleBean item = new TradRecomEleBean();
                        item.spanSize = 2;
                        item.itemTypes = 0;
                        item.name = vBean.getName();
                        item.band_type = vBean.getBand_type();
                        item.element_id = vBean.getElement_id();
                        item.element_type = vBean.getElement_type();
                        item.class_id = vBean.getClass_id();
                        itemBeans.add(item);
                        // A null element list is treated as empty, so such a section shows only
                        // its header row.
                        for (TradRecomEleBean m : vBean.getTradRecomEleList() != null
                                ? vBean.getTradRecomEleList() : new ArrayList<TradRecomEleBean>()) {
                            // Server elements are modified in place as half-width rows of item
                            // type 1, and each carries its section's fields.
                            m.spanSize = 1;
                            m.itemTypes = 1;
                            m.name = vBean.getName();
                            m.class_id = vBean.getClass_id();
                            m.band_type = vBean.getBand_type();
                            m.element_id = vBean.getElement_id();
                            m.element_type = vBean.getElement_type();
                            itemBeans.add(m);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    addFooterView();
                }
            }
            catch (Exception e){}
            finally {
                addEmptyView();
            }
        }
    };
}
