/*
 * Comment sheet for one video that pages comments from the shared API service and lets the user
 * post, reply to and like them. The constructor copies the builder fields, sizes the root to two
 * thirds of the window, wires up the list and requests page 1 at once. Every request reports back
 * through the single apiListener. Its callbacks change the itemBeans list that the adapter shares
 * and then refresh the adapter. The page and hasMore fields drive the adapter's load-more trigger.
 */
package com.nornezo.traditional.components.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.BasePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.TimeUtil;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.interfaces.ICommentAdapterListener;
import com.nornezo.traditional.interfaces.IInputDialogListener;
import com.nornezo.traditional.model.bean.CommentBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.model.resp.CommentListResp;
import com.nornezo.traditional.network.IWasuDataApiService;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.ui.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentDialog extends BasePickerView implements View.OnClickListener {
    private Context context;
    private IWasuDataApiService mApiService = IWasuDataApiService.getInstance();
    private CommentAdapter commentAdapter;
    private TextView tv_comment_count;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * One-based page number, sent with a page size of 10. It is raised before each load-more
     * request and lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Recomputed after each successful page by comparing the server's total with the number of
     * comments loaded so far.
     */
    private boolean hasMore = true;
    /**
     * This same list instance is handed to the adapter. Callbacks add to it and then call
     * notifyDataSetChanged instead of giving the adapter new data.
     */
    private List<CommentBean> itemBeans = new ArrayList<>();
    private String video_id;
    private String video_type = "1";

    public static class Builder {
        private Context context;

        public ViewGroup decorView;
        public String video_id;
        private String video_type = "1";

        public Builder(Context context, String video_id, String video_type) {
            this.context = context;
            this.video_id = video_id;
            this.video_type = video_type;
        }

        public CommentDialog build() {
            return new CommentDialog(this);
        }
    }

    public CommentDialog(Builder builder) {
        super(builder.context);
        decorView = builder.decorView;
        video_id = builder.video_id;
        video_type = builder.video_type;
        initView(builder.context);
    }

    private void initView(Context context) {
        this.context = context;
        setDialogOutSideCancelable(true);
        initViews(0);
        init();
        initEvents();
        LayoutInflater.from(context).inflate(R.layout.dialog_comment, contentContainer);
        RelativeLayout ll_root = (RelativeLayout) findViewById(R.id.ll_root);
        // The cast requires ll_root's parent in dialog_comment to be a LinearLayout. For a window
        // height of 1920 the root becomes 1920 * 2 / 3 = 1280 pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_root.getLayoutParams();
        params.height = DeviceUtil.getWindowHeight(context) * 2 / 3;
        ll_root.setLayoutParams(params);

        tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
        mRecyclerView = (RecyclerView) findViewById(R.id.comment_list);

        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.et_contact).setOnClickListener(this);

        initRecyclerView();
        getData();
        setOutSideCancelable(true);
    }

    private void getData() {
        mApiService.getCommentList(video_id, page, 10, apiListener);
    }

    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        commentAdapter = new CommentAdapter(context, itemBeans);
        mRecyclerView.setAdapter(commentAdapter);
        commentAdapter.setLoadMoreView(new MyLoadMoreView());
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With true, the adapter stops loading and hides its load-more footer instead of
                // showing an end row.
                if (!hasMore) {
                    commentAdapter.loadMoreEnd(true);
                } else {
                    page++;
                    getData();
                }
            }
        }, mRecyclerView);
        commentAdapter.setOnICommentAdapterListener(new ICommentAdapterListener() {
            @Override
            public void onItemClick(CommentBean bean) {
                showInputDialog(bean);
            }

            @Override
            public void onZanClick(CommentBean bean) {
                // A comment with no id is never sent for liking.
                if (!TextUtils.isEmpty(bean.getComment_id())) {
                    mApiService.praiseComment(bean.getComment_id(), apiListener);
                }
            }
        });
    }

    private void showInputDialog(CommentBean commentBean) {
        // A null bean, or one without an id, opens a box for a top-level comment with an empty
        // reply target and name. Otherwise the box replies to that comment and shows its author's
        // name.
        if (commentBean == null || TextUtils.isEmpty(commentBean.getComment_id())) {
            new InputDialog(context, video_type, video_id, "", "", new IInputDialogListener() {
                @Override
                public void onSendClick(String type, String video_id, String person, String words) {
                    // The new bean holds the signed-in user's avatar and name, the current local
                    // time and the entered text. It goes to the service with the raw fields. The
                    // first argument is null here, where the reply branch below passes the tapped
                    // comment.
                    CommentBean bean = new CommentBean();
                    bean.setAvatar(Constants.userInfoBean.getAvatar());
                    bean.setUser_name(Constants.userInfoBean.getUser_name());
                    bean.setTime(TimeUtil.GetCurData("yyyy-MM-dd HH:mm:ss"));
                    bean.setEval_content(words);
                    bean.setPerson(person);
                    bean.setVideo_id(video_id);
                    mApiService.comment(null, bean, Constants.userInfoBean.getUser_id(), type, video_id, person, words, apiListener);
                }
            }).show();
        } else {
            new InputDialog(context, video_type, video_id, commentBean.getComment_id(), commentBean.getUser_name(), new IInputDialogListener() {
                @Override
                public void onSendClick(String type, String video_id, String person, String words) {
                    CommentBean bean = new CommentBean();
                    bean.setAvatar(Constants.userInfoBean.getAvatar());
                    bean.setUser_name(Constants.userInfoBean.getUser_name());
                    bean.setTime(TimeUtil.GetCurData("yyyy-MM-dd HH:mm:ss"));
                    bean.setEval_content(words);
                    bean.setPerson(person);
                    bean.setVideo_id(video_id);
                    mApiService.comment(commentBean, bean, Constants.userInfoBean.getUser_id(), type, video_id, person, words, apiListener);
                }
            }).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.et_contact:
                showInputDialog(null);
                break;
        }
    }


    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void praiseComment(BaseResp resp, String commentId) {
            // Status "0" counts as success. The matching comment's like count is then raised by
            // one in place, for example "7" becomes "8", without reloading.
            if (resp != null && "0".equals(resp.getStatus())) {
                ToastUtil.toast("点赞成功");
                // A non-numeric count, or a loaded comment with a null id, throws inside the loop.
                // The exception is caught and the list stays as it was.
                try {
                    for (CommentBean bean : itemBeans) {
                        if (bean.getComment_id().equals(commentId)) {
                            bean.setPrais_points("" + (Integer.valueOf(bean.getPrais_points()) + 1));
                            commentAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            } else {
                ToastUtil.toast("点赞失败");
            }
        }

        @Override
        public void getCommentList(CommentListResp commentListResp) {
            if (commentListResp != null) {
                try {
                    tv_comment_count.setText(commentListResp.getCount() + "条评论");
                    if (commentListResp.getCommentList() != null) {
                        itemBeans.addAll(commentListResp.getCommentList());
                    }
                    // With a total of 25 and 10 per page, hasMore stays true after page 1 (10
                    // loaded) and page 2 (20 loaded). It becomes false after page 3 (25 loaded).
                    if (commentListResp.getCount() > itemBeans.size()) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                    commentAdapter.notifyDataSetChanged();
                    commentAdapter.loadMoreComplete();
                    // Returning here skips the failure handling below. A null response, or an
                    // exception in this block, falls through to it.
                    return;
                } catch (Exception e) {
                }
            }
            // The failed page is asked for again when the row is tapped.
            if (page > 1) {
                // Only pages after the first are stepped back, so page never drops below 1.
                page--;
            }
            commentAdapter.loadMoreFail();
        }

        @Override
        public void comment(BaseResp resp, CommentBean rootBean, CommentBean commentBean) {
            if (resp != null && "0".equals(resp.getStatus())) {
                // A non-null root means a reply. The reply is added to the replies of the loaded
                // comment with the same id, and that list is created on the first reply. A root
                // that is not among the loaded comments changes nothing.
                if (rootBean != null) {
                    for (CommentBean bean : itemBeans) {
                        if (rootBean.getComment_id().equals(bean.getComment_id())) {
                            if (bean.getReply() == null) {
                                bean.setReply(new ArrayList<CommentBean>() {
                                });
                                bean.getReply().add(commentBean);
                            } else {
                                bean.getReply().add(commentBean);
                            }
                            commentAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    // A top-level comment is added at the end of the loaded list, and the list
                    // scrolls to that last row.
                    itemBeans.add(commentBean);
                    commentAdapter.notifyDataSetChanged();
                    mRecyclerView.scrollToPosition(itemBeans.size() - 1);
                }
                ToastUtil.toast("评论成功");
            } else {
                ToastUtil.toast("评论失败");
            }
        }
    };

    @Override
    public void dismiss() {
        // The service is told to unsubscribe before the base view is dismissed.
        mApiService.unSubscribe();
        super.dismiss();
    }

    @Override
    public boolean isDialog() {
        return false;
    }
}
