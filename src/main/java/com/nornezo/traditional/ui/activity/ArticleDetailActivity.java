/*
 * Shows one article as a list whose header holds the title and the article HTML in a WebView, with
 * paged comments below it, and lets the user collect, share, comment and praise. Startup reads the
 * article id from the intent and asks for the detail. The detail reply builds the header once and
 * only then asks for the first comment page, so later steps rely on article_id and
 * articleDetailBean being set. Every server reply comes back through the one apiListener, whose
 * callbacks change the comment list, paging fields and collect flag and then refresh the adapter.
 * Requests that carry a user id read it from the shared Constants.userInfoBean.
 */
package com.nornezo.traditional.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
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
import com.nornezo.traditional.common.QQAPIUtil;
import com.nornezo.traditional.common.TimeUtil;
import com.nornezo.traditional.common.ToastUtil;
import com.nornezo.traditional.common.WXAPIUtil;
import com.nornezo.traditional.components.dialog.InputDialog;
import com.nornezo.traditional.components.dialog.ShareDialog;
import com.nornezo.traditional.components.ptrFrameLayout.MyLoadMoreView;
import com.nornezo.traditional.interfaces.ICommentAdapterListener;
import com.nornezo.traditional.interfaces.IInputDialogListener;
import com.nornezo.traditional.interfaces.IShareDialogListener;
import com.nornezo.traditional.model.bean.ArticleDetailBean;
import com.nornezo.traditional.model.bean.CommentBean;
import com.nornezo.traditional.model.resp.BaseResp;
import com.nornezo.traditional.model.resp.CommentListResp;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jingbin.progress.WebProgress;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_collect)
    ImageView img_collect;

    @BindView(R.id.img_share)
    ImageView img_share;

    /**
     * These four views live in the list header rather than the activity layout, so they stay null
     * until addHeadView inflates it; getCommentList writes tv_comment_count and so relies on the
     * header existing first.
     */
    TextView tv_comment_count;
    TextView tv_article_name;
    WebView webView;
    WebProgress mProgress;

    private LinearLayoutManager linearLayoutManager;
    private CommentAdapter commentAdapter;
    /**
     * Rows shown below the header: each comment page is appended here and locally posted comments
     * are added, each change followed by notifyDataSetChanged.
     */
    private List<CommentBean> itemBeans = new ArrayList<>();
    private View headView;

    private String article_id;
    private ArticleDetailBean articleDetailBean;

    /**
     * page is the last comment page asked for, starting at 1 with 20 items per request; hasMore is
     * recomputed from the server's total after each page and stops further loads when false.
     */
    private int page = 1;
    private boolean hasMore = true;

    /**
     * Tracks whether articleDetailBean has a non-empty collect_id and picks which request the
     * collect icon sends.
     */
    private boolean isCollect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        ButterKnife.bind(this);
        // The requests go out here, but the header and comment callbacks in apiListener use
        // commentAdapter, which initRecyclerView creates on the next line.
        getBundle(getIntent());
        initRecyclerView();
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_ArticleDetail;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, so no key is handled by this screen itself.
        return false;
    }

    private void getBundle(Intent intent) {
        // Without the extra, article_id stays null and getData still runs.
        if (intent.hasExtra("article_id"))
            article_id = intent.getStringExtra("article_id");
        getData();
    }

    @OnClick({R.id.btn_back, R.id.et_contact, R.id.img_collect, R.id.img_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.et_contact:
                // Null opens the dialog for a top-level comment on the article rather than a
                // reply.
                showInputDialog(null);
                break;
            case R.id.img_collect:
                // Ignored until the detail has loaded, since a cancel needs its collect_id.
                if (articleDetailBean == null)
                    break;
                // collect sends the user id, article id and type "5"; cancelCollect sends only the
                // stored collect_id. The matching apiListener callbacks flip isCollect and swap
                // the icon.
                if (!isCollect) {
                    mApiService.collect(Constants.userInfoBean.getUser_id(), article_id, "5", apiListener);
                } else {
                    mApiService.cancelCollect(articleDetailBean.getCollect_id(), apiListener);
                }
                break;

            case R.id.img_share:
                // doShareClick returns at once while the detail is still null.
                doShareClick(articleDetailBean);
                break;
        }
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
                // The adapter calls this when the list is scrolled to its end; with no more pages
                // the footer shows its end state, otherwise the next page is asked for and
                // apiListener.getCommentList appends it.
                if (!hasMore) {
                    commentAdapter.loadMoreEnd(true);
                } else {
                    // page is raised before the request; a failed reply in getCommentList steps it
                    // back.
                    page++;
                    mApiService.getCommentList(article_id, page, 20, apiListener);
                }
            }
        }, mRecyclerView);

        commentAdapter.setOnICommentAdapterListener(new ICommentAdapterListener() {
            @Override
            public void onItemClick(CommentBean commentData) {
                showInputDialog(commentData);
            }

            @Override
            public void onZanClick(CommentBean commentData) {
                // Comments with an empty id are not sent for praise.
                if (!TextUtils.isEmpty(commentData.getComment_id()))
                    mApiService.praiseComment(commentData.getComment_id(), apiListener);
            }
        });
    }

    private void showInputDialog(CommentBean commentBean) {
        // A comment with an id makes this a reply: the dialog gets that id and its author's name,
        // and the parent is passed to mApiService.comment so apiListener.comment can attach the
        // reply under it. Otherwise a top-level comment is posted with a null parent.
        if (commentBean != null && !TextUtils.isEmpty(commentBean.getComment_id())) {
            new InputDialog(context, "5", article_id, commentBean.getComment_id(), commentBean.getUser_name(), new IInputDialogListener() {
                @Override
                public void onSendClick(String videotype, String videoId, String person, String evalContent) {
                    // The bean is filled with the current user's avatar and name and the current
                    // time so it can be shown as soon as the post succeeds, without reloading the
                    // list.
                    CommentBean comment = new CommentBean();
                    comment.setAvatar(Constants.userInfoBean.getAvatar());
                    comment.setUser_name(Constants.userInfoBean.getUser_name());
                    comment.setTime(TimeUtil.GetCurData("yyyy-MM-dd HH:mm:ss"));
                    comment.setEval_content(evalContent);
                    comment.setPerson(person);
                    comment.setVideo_id(videoId);

                    mApiService.comment(commentBean, comment, Constants.userInfoBean.getUser_id(), videotype, videoId, person, evalContent, apiListener);
                }
            }).show();
        } else {
            new InputDialog(context, "5", article_id, "", "", new IInputDialogListener() {
                @Override
                public void onSendClick(String videotype, String videoId, String person, String evalContent) {
                    CommentBean comment = new CommentBean();
                    comment.setAvatar(Constants.userInfoBean.getAvatar());
                    comment.setUser_name(Constants.userInfoBean.getUser_name());
                    comment.setTime(TimeUtil.GetCurData("yyyy-MM-dd HH:mm:ss"));
                    comment.setEval_content(evalContent);
                    comment.setPerson(person);
                    comment.setVideo_id(videoId);

                    mApiService.comment(null, comment, Constants.userInfoBean.getUser_id(), videotype, videoId, person, evalContent, apiListener);
                }
            }).show();
        }
    }

    /**
     * Also reports a play of this article with type "5".
     */
    private void getData() {
        // The detail reply drives the rest: apiListener.getArticleDetail builds the header and
        // then asks for the first comment page.
        mApiService.getArticleDetail(Constants.userInfoBean.getUser_id(), article_id, apiListener);

        mApiService.play(Constants.userInfoBean.getUser_id(), article_id, "5", apiListener);
    }

    private void addHeadView() {

        // The header is built once. A later detail response only refreshes the collect state below.
        if (headView == null) {
            // Inflated with the RecyclerView as parent but not attached, so it gets the list's
            // layout params and is added later through addHeaderView.
            headView = LayoutInflater.from(this).inflate(R.layout.layout_article_detail, mRecyclerView, false);

            tv_comment_count = (TextView) headView.findViewById(R.id.tv_comment_count);
            // A tap anywhere on the header scrolls the list back to its first position.
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRecyclerView.smoothScrollToPosition(0);
                }
            });
            tv_article_name = (TextView) headView.findViewById(R.id.tv_article_name);
            tv_article_name.setText(articleDetailBean.getArticle_name());

            webView = (WebView) headView.findViewById(R.id.webView);
            mProgress = (WebProgress) headView.findViewById(R.id.progress);
            mProgress.setColor("#D81B60");
            mProgress.setColor("#00D81B60", "#D81B60");
            // The progress bar follows the page load and is hidden once progress reaches 100.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    mProgress.setWebProgress(progress);
                    if (progress == 100) {
                        mProgress.hide();
                    }
                }
            });
            mProgress.show();
            // The content passes through getHtml so images fit the width; with a null base URL the
            // page is loaded as about:blank.
            webView.loadDataWithBaseURL(null, getHtml(articleDetailBean.getArticle_content()), "text/html", "utf-8", null);
            // Done only when the header is first built, so a repeated detail reply adds no second
            // header.
            commentAdapter.addHeaderView(headView);
        }

        // Runs on every detail reply so the icon follows the server: an empty collect_id shows
        // ico_colloct_n, a non-empty one ico_colloct_p.
        isCollect = !TextUtils.isEmpty(articleDetailBean.getCollect_id());
        if (!isCollect)
            img_collect.setImageResource(R.mipmap.ico_colloct_n);
        else
            img_collect.setImageResource(R.mipmap.ico_colloct_p);
    }

    private void doShareClick(final ArticleDetailBean articleDetailBean) {
        if (articleDetailBean == null)
            return;
        // The third argument tells the dialog whether the article is already collected, judged
        // from its collect_id.
        new ShareDialog.Builder(context, articleDetailBean, !TextUtils.isEmpty(articleDetailBean.getCollect_id()), false, true, false, new IShareDialogListener() {
            @Override
            public void onShareClick(int type, Object obj) {
                ArticleDetailBean bean = (ArticleDetailBean) obj;
                // The share link is Constants.H5_article with the article id filled in, the same
                // URL that onLinkClick copies.
                String url = String.format(Constants.H5_article, bean.getArticle_id());
                // Types 0 and 1 both go through shareUrlToWx, differing only in its last argument,
                // and both report share channel "1"; type 2 goes through QQAPIUtil and reports
                // "2". Other types do nothing.
                if (type == 0) {
                    WXAPIUtil.getInstance().shareUrlToWx(url, bean.getArticle_name(),bean.getArticle_name(), 0);
                    mApiService.share(Constants.userInfoBean.getUser_id(), bean.getArticle_id(), "5", "1", apiListener);
                } else if (type == 1) {
                    WXAPIUtil.getInstance().shareUrlToWx(url, bean.getArticle_name(),bean.getArticle_name(), 1);
                    mApiService.share(Constants.userInfoBean.getUser_id(), bean.getArticle_id(), "5", "1", apiListener);
                } else if (type == 2) {
                    QQAPIUtil.getInstance().doShare(ArticleDetailActivity.this.getActivity(), url, bean.getArticle_name(), bean.getArticle_name());
                    mApiService.share(Constants.userInfoBean.getUser_id(), bean.getArticle_id(), "5", "2", apiListener);
                }
            }

            @Override
            public void onTasteClick(Object obj) {
                ArticleDetailBean bean = (ArticleDetailBean) obj;
            }

            @Override
            public void onLinkClick(Object obj) {
                ArticleDetailBean bean = (ArticleDetailBean) obj;
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", String.format(Constants.H5_article, bean.getArticle_id()));
                clipboard.setPrimaryClip(clip);
                ToastUtil.toast("地址已复制到系统剪贴板");
            }

            @Override
            public void onCollectClick(Object obj) {
                ArticleDetailBean bean = (ArticleDetailBean) obj;
                // Chooses collect or cancel from the bean's own collect_id rather than from
                // isCollect.
                if (TextUtils.isEmpty(bean.getCollect_id())) {
                    mApiService.collect(Constants.userInfoBean.getUser_id(), bean.getArticle_id(), "5", apiListener);
                } else
                    mApiService.cancelCollect(bean.getCollect_id(), apiListener);
            }

            @Override
            public void onReportClick(Object obj) {

            }
        }).build().show();
    }

    /**
     * One listener serves every request this screen sends; only the overridden callbacks react to
     * a reply.
     */
    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getArticleDetail(ArticleDetailBean resp) {
            // A null reply leaves the screen without a header and sends no comment request.
            if (resp != null) {
                articleDetailBean = resp;
                tv_title.setText("戏曲名家评戏");
                addHeadView();
                // page is still 1 on the first detail load, so this fetches the first 20 comments.
                mApiService.getCommentList(article_id, page, 20, apiListener);
            }
        }

        @Override
        public void collect(String collect_id, String targetId) {
            // An empty collect_id counts as failure; on success the id is stored on the bean so a
            // later cancel can send it.
            if (!TextUtils.isEmpty(collect_id)) {
                ToastUtil.toast("收藏成功");
                isCollect = true;
                articleDetailBean.setCollect_id(collect_id);
                img_collect.setImageResource(R.mipmap.ico_colloct_p);
            } else {
                ToastUtil.toast("收藏失败");
            }
        }

        @Override
        public void cancelCollect(BaseResp resp, String collect_id) {
            // Only status "0" counts as success; clearing collect_id keeps the bean in line with
            // isCollect.
            if (resp != null && "0".equals(resp.getStatus())) {
                ToastUtil.toast("取消收藏成功");
                isCollect = false;
                articleDetailBean.setCollect_id("");
                img_collect.setImageResource(R.mipmap.ico_colloct_n);
            } else {
                ToastUtil.toast("取消收藏失败");
            }
        }

        @Override
        public void getCommentList(CommentListResp resp) {
            if (resp != null) {
                try {
                    // getCount is the server's total across all pages, not the size of this page.
                    tv_comment_count.setText(resp.getCount() + "条评论");
                    if (resp.getCommentList() != null)
                        itemBeans.addAll(resp.getCommentList());

                    // Example: with a total of 45, after pages 1 and 2 the list holds 40, so
                    // hasMore stays true; after page 3 it holds 45 and hasMore turns false.
                    if (resp.getCount() > itemBeans.size()) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                    commentAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
            }
            commentAdapter.notifyDataSetChanged();
            // Success lets the footer load again; a null reply puts it in its failed state.
            // Example: if page 3 fails, page returns to 2, so the next load raises it to 3 again.
            if (resp != null) {
                commentAdapter.loadMoreComplete();
            } else {
                // The failed page is asked for again when the row is tapped.
                if (page > 1)
                    page--;
                commentAdapter.loadMoreFail();
            }
        }

        @Override
        public void comment(BaseResp resp, CommentBean pComment, CommentBean comment) {
            // On success the new comment is shown locally instead of reloading: a reply joins its
            // parent's reply list, a top-level comment goes to the end of the list, which then
            // scrolls to it.
            if (resp != null && "0".equals(resp.getStatus())) {

                if (pComment != null) {
                    for (CommentBean commentData : itemBeans) {
                        // Only the entries of itemBeans are matched; replies held inside their
                        // reply lists are not searched, and the loop stops at the first match.
                        if (pComment.getComment_id().equals(commentData.getComment_id())) {
                            if (commentData.getReply() == null) {
                                commentData.setReply(new ArrayList<CommentBean>() {
                                });
                                commentData.getReply().add(comment);
                            } else
                                commentData.getReply().add(comment);
                            commentAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    itemBeans.add(comment);
                    commentAdapter.notifyDataSetChanged();
                    mRecyclerView.scrollToPosition(itemBeans.size() - 1);
                }
                ToastUtil.toast("评论成功");
            } else {
                ToastUtil.toast("评论失败");
            }
        }

        @Override
        public void praiseComment(BaseResp resp, String commentId) {
            // The reply carries only the id, so the matching comment's count is raised locally: an
            // empty count becomes "1", otherwise it is parsed and increased, for example "7"
            // becomes "8".
            if (!TextUtils.isEmpty(commentId)) {
                for (CommentBean commentData : itemBeans) {
                    if (commentId.equals(commentData.getComment_id())) {
                        if (TextUtils.isEmpty(commentData.getPrais_points())) {
                            commentData.setPrais_points("1");
                        } else {
                            int index = Integer.valueOf(commentData.getPrais_points()) + 1;
                            commentData.setPrais_points("" + index);
                        }
                        commentAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    };

    /**
     * Parses the article HTML with Jsoup, sets width="100%" and height="auto" on each img tag and
     * returns the whole document as a string, with the html and body wrappers Jsoup adds around
     * fragments. If anything throws, an empty string is returned and the WebView shows an empty
     * page.
     */
    private String getHtml(String html) {
        try {
            Document doc = Jsoup.parse(html);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                // scale images to the page width
                element.attr("width", "100%").attr("height", "auto");
            }
            return doc.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
