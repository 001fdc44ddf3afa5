/*
 * Renders the combined search results as a list of sections, each with a title, a show-all link
 * and a nested RecyclerView. The section's type string, "1" to "6", picks the layout manager, the
 * child adapter and the data list. It also routes item taps to the matching Tools detail screen.
 * The show-all link passes the numeric type to SearchActivity.setCurrentItem so the host can
 * switch to that category. Section rows are recycled, so binding a known type replaces the nested
 * layout manager and adapter each time.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.interfaces.IUserVideoListListener;
import com.nornezo.traditional.model.bean.CourseBean;
import com.nornezo.traditional.model.bean.LiveBean;
import com.nornezo.traditional.model.bean.LongVideoBean;
import com.nornezo.traditional.model.bean.SearchAllBean;
import com.nornezo.traditional.model.bean.ShortVideoBean;
import com.nornezo.traditional.ui.activity.SearchActivity;

import java.util.List;

public class ListSearchAllAdapter extends BaseQuickAdapter<SearchAllBean, BaseViewHolder> {

    private Context context;
    private String keyWord;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public ListSearchAllAdapter(Context context, List<SearchAllBean> data) {
        super(R.layout.item_all_search, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchAllBean item) {
        helper.setText(R.id.tvTitle, item.getName());
        helper.getView(R.id.tvAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.valueOf turns type "3" into page 3. If the context is not a
                // SearchActivity or the type is not numeric, the exception is caught and the tap
                // does nothing.
                try {
                    ((SearchActivity) context).setCurrentItem(Integer.valueOf(item.getType()));
                } catch (Exception e) {

                }
            }
        });
        final RecyclerView recyclerView = helper.getView(R.id.recycler);

        // Type "1" shows short videos in a two-column grid with 3dp spacing; a tap opens the short
        // video detail by video id.
        if ("1".equals(item.getType())) {
            Tools.setRecyclerViewDecoration(recyclerView, 2, DeviceUtil.dp2px(context, 3));
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            ListShoreVideoTwoColumAdapter adapter = new ListShoreVideoTwoColumAdapter(context, item.getShortVideoList());
            recyclerView.setAdapter(adapter);

            // The child adapter hands back the tapped bean as Object, so each cast must match the
            // list given to that adapter.
            adapter.setIUserVideoListListener(new IUserVideoListListener() {
                @Override
                public void onItemClick(Object o) {
                    Tools.gotoShortVideoDetail(((ShortVideoBean) o).getVideo_id());
                }

                @Override
                public void onDeleClick(Object o) {

                }
            });
        } else if ("2".equals(item.getType())) {
            // Type "2" shows live sessions as a single-column list. Type "3" shows the same live
            // list as a grid.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            ListLiveAdapter adapter = new ListLiveAdapter(context, item.getLiveVideoList());
            recyclerView.setAdapter(adapter);

            adapter.setIUserVideoListListener(new IUserVideoListListener() {
                @Override
                public void onItemClick(Object o) {
                    LiveBean bean = (LiveBean) o;
                    // Types "2" and "3" make the same detail call, passing both the live id and
                    // its status.
                    Tools.gotoLiveDetailSystemPlay(bean.getLive_id(), bean.getStatus());
                }

                @Override
                public void onDeleClick(Object o) {

                }
            });
        } else if ("3".equals(item.getType())) {
            // Type "3" uses the same live data and detail call as type "2", laid out in a
            // two-column grid with 3dp spacing.
            Tools.setRecyclerViewDecoration(recyclerView, 2, DeviceUtil.dp2px(context, 3));
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            ListLiveTwoColumAdapter adapter = new ListLiveTwoColumAdapter(context, item.getLiveVideoList());
            recyclerView.setAdapter(adapter);

            adapter.setIUserVideoListListener(new IUserVideoListListener() {
                @Override
                public void onItemClick(Object o) {
                    LiveBean bean = (LiveBean) o;
                    Tools.gotoLiveDetailSystemPlay(bean.getLive_id(), bean.getStatus());
                }

                @Override
                public void onDeleClick(Object o) {

                }
            });
        } else if ("4".equals(item.getType())) {
            // Type "4" shows long videos in a two-column grid without the spacing decoration; a
            // tap opens the long video detail.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            ListLongVideoTwoColumAdapter adapter = new ListLongVideoTwoColumAdapter(context, item.getLongVideoList());
            recyclerView.setAdapter(adapter);

            adapter.setIUserVideoListListener(new IUserVideoListListener() {
                @Override
                public void onItemClick(Object o) {
                    Tools.gotoLongVideoDetail(((LongVideoBean) o).getVideo_id());
                }

                @Override
                public void onDeleClick(Object o) {

                }
            });
        } else if ("5".equals(item.getType())) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Type "5" shows articles and uses the library's own item click instead of
            // IUserVideoListListener. The adapter is final so the click handler can read its data.
            final ListSearchArticleAdapter mAdapter = new ListSearchArticleAdapter(context, item.getArticleList());

            recyclerView.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the child adapter's data, which is the article list passed
                    // in above.
                    Tools.gotoArticleDetail(mAdapter.getData().get(position).getArticle_id());
                }
            });
        } else if ("6".equals(item.getType())) {
            // Type "6" shows courses in a two-column grid; a tap opens the course detail by
            // videoset id. Any other type leaves the nested list as it was.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            ListCourseTwoColumAdapter adapter = new ListCourseTwoColumAdapter(context, item.getCourseList());
            recyclerView.setAdapter(adapter);

            adapter.setIUserVideoListListener(new IUserVideoListListener() {
                @Override
                public void onItemClick(Object o) {
                    Tools.gotoCourseDetail(((CourseBean) o).getVideoset_id());
                }

                @Override
                public void onDeleClick(Object o) {

                }
            });
        }
    }
}
