/*
 * Shows a picker-style panel listing menu entries in a RecyclerView, with a search button. Builder
 * carries the context, the OnSelectListener and an optional decorView into the constructor. The
 * search button shows the progress bar and calls onSearchClick; tapping a row passes that row's
 * MenuItem to onItemClick. Entries are added through the add and addCaption overloads, which all
 * end in the six-argument add; it drops entries with the same title and refreshes the adapter. The
 * adapter renders only the title, so the caption, disabled and checkbox flags are stored but not
 * displayed.
 */
package com.nornezo.traditional.dlan.tool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.BasePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;

import java.util.ArrayList;
import java.util.List;

public class TvDialog extends BasePickerView {

    private TvMenuAdapter mAdapter;
    private RecyclerView recyclerView;
    private Context context;

    private List<MenuItem> mMenuItems = new ArrayList<>();
    private OnSelectListener selectListener;
    private ProgressBar progressBar;

    public TvDialog(Builder builder) {
        super(builder.context);

        this.selectListener = builder.selectListener;
        // decorView is copied before initView, so it is already set when the base initViews runs.
        this.decorView=builder.decorView;
        initView(builder.context);
    }

    private void initView(Context context) {
        this.context=context;
        setDialogOutSideCancelable(true);
        // The base setup must run before the layout is inflated, because it provides
        // contentContainer, the parent of dialog_tv.
        initViews(0);
        init();
        initEvents();
        LayoutInflater.from(context).inflate(R.layout.dialog_tv, contentContainer);
        progressBar=(ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.listview_menu);
        findViewById(R.id.btnSearchTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress bar is shown before the listener is called. The caller hides it
                // with showProgress(false) once results arrive.
                showProgress(true);
                if(selectListener != null)
                    selectListener.onSearchClick();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter shares mMenuItems, so the add and clear methods change the list directly and
        // then call notifyDataSetChanged.
        mAdapter = new TvMenuAdapter(context,mMenuItems);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MenuItem deviceItem=mAdapter.getItem(position);
                if(selectListener!=null){
                    selectListener.onItemClick(deviceItem);
                }
            }
        });
        setOutSideCancelable(true);
    }

    //显示加载
    public void showProgress(boolean show){
        progressBar.setVisibility(show?View.VISIBLE:View.GONE);
    }

    /**
     * 清空
     */
    public void clearMenuItem(){
        mMenuItems.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 添加单
     * @param itemID
     * @param title
     */
    public void add(int itemID, String title) {
        add(itemID, title, null, false, false, false);
    }
    /**
     * 添加单
     * @param itemID
     * @param title
     * @param isDisable
     */
    public void add(int itemID, String title, boolean isDisable) {
        add(itemID, title, null, false, isDisable, false);
    }

    /**
     * 添加TITLE
     * @param itemID
     * @param title
     */
    public void addCaption(int itemID, String title) {
        add(itemID, title, null, true, false, false);
    }

    /**
     * 添加TITEL
     * @param itemID
     * @param title
     * @param hasCheckBox
     */
    public void addCaption(int itemID, String title, boolean hasCheckBox) {
        add(itemID, title, null, true, false, hasCheckBox);
    }

    /**
     *
     * @param itemID
     * @param title
     * @param desc
     * @param isCaption
     * @param isDisabled
     * @param hasCheckBox
     */
    public void add(int itemID, String title, String desc, boolean isCaption, boolean isDisabled, boolean hasCheckBox) {
        MenuItem item = new MenuItem(itemID, title, desc, isCaption, isDisabled, hasCheckBox);
        //移除雷同
        for (int i = 0; i < mMenuItems.size(); i++) {
            if (mMenuItems.get(i).mTitle.equals(item.mTitle)) {
                mMenuItems.remove(i--);
            }
        }
        mMenuItems.add(item);
        mAdapter.notifyDataSetChanged();
    }
    @Override
    public boolean isDialog() {
        // Returning false makes the base class show this as an in-window view rather than as a
        // dialog.
        return false;
    }

    public class MenuItem {
        /**
         * Public so that onItemClick listeners can tell rows apart by id. It defaults to -1.
         */
        public int mItemID = -1;
        String mTitle = null;
        String mDescription = null;
        boolean mbCaption = false;
        boolean mbDisable = false;
        boolean mHaveCheckBox = false;
        boolean mCheckedResult = false;

        MenuItem(int itemID, String aTitle, String aDescription, boolean captionState, boolean disabledState,
                 boolean haveCheckBox) {
            mItemID = itemID;
            mTitle = aTitle;
            mDescription = aDescription;
            mbCaption = captionState;
            mbDisable = disabledState;
            mHaveCheckBox = haveCheckBox;
        }
    }

    class TvMenuAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {

        public TvMenuAdapter(Context context, @Nullable List<MenuItem> data) {
            super(R.layout.item_tv_menu, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MenuItem item) {
            TextView textView=helper.getView(R.id.tv_menu);
            textView.setText(item.mTitle);
        }
    }

    public interface OnSelectListener {
        void onItemClick(MenuItem id);
        void onSearchClick();
    }

    public static class Builder {
        private Context context;
        private OnSelectListener selectListener;
        public ViewGroup decorView;

        public Builder(Context context, OnSelectListener selectListener) {
            this.context = context;
            this.selectListener = selectListener;
        }

        public TvDialog build() {
            return new TvDialog(this);
        }
    }
}
