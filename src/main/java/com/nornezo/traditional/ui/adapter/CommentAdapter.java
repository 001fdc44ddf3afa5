/*
 * Binds comment rows. For each CommentBean, convert fills in the avatar, like count, name, time
 * and comment text, and wires taps on the like area and the content to the
 * ICommentAdapterListener. When a comment has replies, it also adds a toggle that inflates or
 * removes one row per reply inside layout_spread. setkeyWord styles the part of a text that
 * matches a keyword with a TouchableSpan and falls back to plain text when that fails.
 */
package com.nornezo.traditional.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nornezo.traditional.R;
import com.nornezo.traditional.common.Tools;
import com.nornezo.traditional.components.TouchableSpan;
import com.nornezo.traditional.interfaces.ICommentAdapterListener;
import com.nornezo.traditional.model.bean.CommentBean;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    private Context context;
    /**
     * Optional; each click handler checks it for null at the moment of the click, so setting it
     * later also covers rows that were already bound.
     */
    private ICommentAdapterListener listener;

    public void setOnICommentAdapterListener(ICommentAdapterListener listener) {
        this.listener = listener;
    }
    public CommentAdapter(Context context,@Nullable List<CommentBean> data) {
        super(R.layout.item_comment_list, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder holder, final CommentBean item) {
        Tools.setItemImage((ImageView) holder.getView(R.id.img_head), item.getAvatar(), 6);
        holder.setText(R.id.tv_zan_count, item.getPrais_points());
        holder.setText(R.id.tv_name, item.getUser_name());
        TextView tv_desc = holder.getView(R.id.tv_desc);
        TextView tv_time = holder.getView(R.id.tv_time);
        tv_time.setText(item.getTime());

        LinearLayout ll_zan = holder.getView(R.id.ll_zan);
        ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onZanClick(item);
                }
            }
        });
        LinearLayout ll_content = holder.getView(R.id.ll_content);
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });

        // The comment text is its own keyword, so the span covers the whole text.
        setkeyWord(tv_desc, item.getEval_content(), item.getEval_content(), R.color.tv_222222);
        LinearLayout ll_second_comment = holder.getView(R.id.ll_second_comment);
        // Rows are recycled, so the reply section is hidden explicitly when the comment has no
        // replies; otherwise a reused row could still show it.
        if (item.getReply() == null || item.getReply().isEmpty()) {
            ll_second_comment.setVisibility(View.GONE);
        } else {
            LinearLayout layout_spread = holder.getView(R.id.layout_spread);
            LinearLayout ll_spread = holder.getView(R.id.ll_spread);
            ll_spread.setVisibility(View.VISIBLE);
            ll_second_comment.setVisibility(View.VISIBLE);
            // Removes reply views left over from a previous item bound to this recycled row, so
            // each bound row starts collapsed and the label shows the reply count.
            layout_spread.removeAllViews();
            final TextView tv_spread = holder.getView(R.id.tv_spread);
            tv_spread.setText("----展开" + item.getReply().size() + "条回复");
            tv_spread.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Whether layout_spread has children serves as the toggle state. With children
                    // present, a tap collapses the replies and restores the count label; with
                    // none, a tap inflates every reply.
                    if (layout_spread.getChildCount() > 0) {
                        layout_spread.removeAllViews();
                        tv_spread.setText("----展开" + item.getReply().size() + "条回复");
                    } else {
                        for (CommentBean bean : item.getReply()) {
                            // Each reply reuses the comment row layout, inflated without a parent,
                            // and no click listeners are attached to these rows.
                            final View view = LayoutInflater.from(context).inflate(R.layout.item_comment_list, null);
                            ImageView img_head = view.findViewById(R.id.img_head);
                            Tools.setItemImage(img_head, bean.getAvatar(), 6);
                            TextView tv_zan_count = view.findViewById(R.id.tv_zan_count);
                            TextView tv_name = view.findViewById(R.id.tv_name);
                            TextView tv_desc = view.findViewById(R.id.tv_desc);
                            TextView tv_time = view.findViewById(R.id.tv_time);

                            tv_time.setText(bean.getTime());
                            tv_zan_count.setText(bean.getPrais_points());
                            tv_name.setText(bean.getUser_name());
                            // Without a user name the reply shows only its content and an empty
                            // keyword, so the styled range starts at 0 and has no length.
                            // Otherwise the text joins the prefix, the user name, the parent
                            // comment's content and the reply's content, and the span marks the
                            // first place the reply's content appears in it.
                            if (TextUtils.isEmpty(bean.getUser_name())) {
                                setkeyWord(tv_desc, bean.getEval_content(), "", R.color.tv_222222);
                            } else {
                                setkeyWord(tv_desc, "回复：" + bean.getUser_name() + "   "+item.getEval_content()+ "   " +bean.getEval_content()+"  ", bean.getEval_content(), R.color.tv_222222);
                            }
                            layout_spread.addView(view);

                        }
                        tv_spread.setText("----收起全部回复");
                    }

                }
            });
        }


    }

    private void setkeyWord(TextView textView, String content, String keyword, int colorId) {
        try {
            // If the keyword is absent, indexOf returns -1 and setSpan rejects the negative start;
            // the catch then shows the plain text. A null content or keyword also ends up in the
            // catch.
            int startIndex = content.indexOf(keyword);
            SpannableString builder = new SpannableString(content);
            TouchableSpan touchableSpan = new TouchableSpan(null, colorId, colorId, null);
            builder.setSpan(touchableSpan, startIndex, startIndex + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);

        } catch (Exception e) {

            textView.setText(content);
        }

    }
}
