/*
 * Shows the message wall of one celebrity named by intent extras and lets the current user post to
 * it. getBundle reads the extras and, when an id is present, requests page 1 with up to 100
 * messages; apiListener.getLeaveMessage keeps them reversed in itemCopyBeans, and setData rebuilds
 * itemBeans, the adapter's list, inserting a date header row before each day. Posting through
 * InputDialog calls leaveMessage; on success a local message for the current user is appended to
 * itemCopyBeans and the whole list is rebuilt without fetching again.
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

import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.TimeUtil;
import com.nornezo.traditional.components.dialog.InputDialog;
import com.nornezo.traditional.interfaces.IInputDialogListener;
import com.nornezo.traditional.model.bean.LeaveMessageBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.ListFriendsAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FriendsActivity extends BaseActivity{

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private LinearLayoutManager linearLayoutManager;
    private ListFriendsAdapter mAdapter;
    private LayoutInflater inflater;

    private String celebrity_name;
    private String celebrity_id;
    /**
     * Never changes in this class, so only the first page is ever requested.
     */
    private int page =1;
    /**
     * The same list object is handed to the adapter in initView, so setData must clear and refill
     * it in place rather than replace it.
     */
    private List<LeaveMessageBean> itemBeans = new ArrayList<>();
    /**
     * Messages only, without header rows; newly posted messages are appended here before
     * redisplay.
     */
    private List<LeaveMessageBean> itemCopyBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        ButterKnife.bind(this);
        getBundle(getIntent());
        initView();
    }


    private void getBundle(Intent i){
        if (i.hasExtra("celebrity_name")){
            celebrity_name = i.getStringExtra("celebrity_name");
        }
        // Without this extra no request is made and the list stays empty.
        if (i.hasExtra("celebrity_id")){
            celebrity_id =i.getStringExtra("celebrity_id");
            getData();
        }
    }

    @OnClick({R.id.btn_back,R.id.et_contact})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.et_contact:
                showInputDialog();
                break;
        }
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_Friends;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    private void initView() {
        // A missing name extra leaves celebrity_name null, which string concatenation renders as
        // "null".
        tv_title.setText(celebrity_name+"的圈子");
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ListFriendsAdapter(this,itemBeans);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void addEmptyView() {
        // Inflated only once; later calls keep the existing empty view.
        if (mAdapter.getEmptyView() == null){
           View emptyView = LayoutInflater.from(this).inflate(R.layout.wasu_empty_search_view, null);
            mAdapter.setEmptyView(emptyView);
        }

    }

    private void showInputDialog() {

        // The dialog gets empty strings for its other arguments and the listener uses only
        // inputContent; the posted text comes back as content in apiListener.leaveMessage.
        InputDialog inputDialog = new InputDialog(context, "", "", "",
                "", new IInputDialogListener() {
            @Override
            public void onSendClick( String type, String targetId, String parentId, String inputContent) {

                mApiService.leaveMessage(Constants.userInfoBean.getUser_id(),celebrity_id,inputContent,apiListener);
            }

        });
        inputDialog.show();
    }


    private void getData() {
        mApiService.getLeaveMessage(celebrity_id, page,100, apiListener);
    }

    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void leaveMessage(BaseResp resp,String content) {
            if (resp != null && "0".equals(resp.getStatus())){

                // Built locally from the current user's profile so the new message appears at
                // once; is_own "1" marks it as the user's own.
                LeaveMessageBean bean = new LeaveMessageBean();
                bean.setAvatar(Constants.userInfoBean.getAvatar());
                bean.setEval_content(content);
                bean.setUser_name(Constants.userInfoBean.getUser_name());
                bean.setIs_own("1");
                String nowTime = TimeUtil.GetCurData("yyyy-MM-dd HH:mm:ss");
                bean.setTime(nowTime);
                itemCopyBeans.add(bean);
                List<LeaveMessageBean> beans = new ArrayList<>();
                beans.addAll(itemCopyBeans);
                setData(beans);
            }
        }

        @Override
        public void getLeaveMessage(List<LeaveMessageBean> list) {
            if (list != null && !list.isEmpty()){
                itemCopyBeans = list;
                // list and itemCopyBeans are the same object, so this in-place reverse also
                // changes the order that setData(list) displays.
                Collections.reverse(itemCopyBeans);
                setData(list);
            }
            // Called even when nothing came back, so an empty result shows the empty view.
            addEmptyView();
        }
    };

    /**
     * Compares only the "yyyy-MM-dd" parts of the given time and the current time; a string that
     * does not parse as "yyyy-MM-dd HH:mm:ss" gives false.
     */
    private boolean isToday(String nowDate) {
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date nowTime = new Date(System.currentTimeMillis());
        Date date1 = null;
        try {
            date1 = formatDate.parse(nowDate);
            String nowTimeStr  =  new SimpleDateFormat("yyyy-MM-dd").format(nowTime);
            String str1        =  new SimpleDateFormat("yyyy-MM-dd").format(date1);
            return nowTimeStr.equals(str1);
        } catch (Exception e) {
            return false;
        }
    }

    //设置数据
    private void setData(List<LeaveMessageBean> list) {

        // An empty or null list leaves the current rows as they are.
        if (list == null || list.isEmpty()){
            return;
        }

        itemBeans.clear();
        String oldDay ="";
        for (LeaveMessageBean t : list){

            // A header row is added before the first message of each day ("yyyy-MM-dd").
            String newDay = StrToDate(t.getTime());
            // The list must already be grouped by day: messages A and B on one day and C on the
            // next give header, A, B, header, C, while a day that reappears later gets a second
            // header. Headers use itemTypes 0 and copy the message time; messages use itemTypes 1.
            if (!newDay.equals(oldDay)) {
                //日期类型
                LeaveMessageBean s = new LeaveMessageBean();
                s.setTime(t.getTime());
                s.itemTypes = 0;
                itemBeans.add(s);
            }
            //文本类型
            t.itemTypes = 1;
            itemBeans.add(t);
            oldDay = newDay;
        }
        // Scrolls to the last row so the most recently listed message is visible.
        mRecyclerView.scrollToPosition(itemBeans.size()-1);
        mAdapter.notifyDataSetChanged();
    }

    private String StrToDate(String t) {
        // Takes the first ten characters, the "yyyy-MM-dd" part of a "yyyy-MM-dd HH:mm:ss" time.
        return t.substring(0, 10);
    }
}
