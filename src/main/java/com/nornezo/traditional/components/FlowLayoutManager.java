/*
 * RecyclerView layout manager that places every adapter item in rows from the left padding,
 * starting a new row when an item would pass the right padding, and keeps one vertical scroll
 * offset. onLayoutChildren recomputes all positions and the total content height, and
 * scrollVerticallyBy clamps the offset against that height and shifts the attached children.
 */
package com.nornezo.traditional.components;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items left to right and wraps to a new row when the next one does not fit (tag clouds).
 * All items are laid out at once, which suits the short keyword lists it serves; it scrolls
 * vertically when the content is taller than the view.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Pixels scrolled from the top, kept within 0 to max(0, content height minus view height).
     */
    private int mVerticalOffset = 0;
    private int mTotalHeight = 0;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // The left-padding check puts an item wider than the row on a row of its own instead
            // of leaving an empty row before it.
            if (left + w > right && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Children are placed in content coordinates moved up by the current offset, so a
            // relayout keeps the scroll position.
            layoutDecoratedWithMargins(child, left, top - mVerticalOffset, left + w, top + h - mVerticalOffset);
            left += w;
            lineHeight = Math.max(lineHeight, h);
        }
        mTotalHeight = top + lineHeight + getPaddingBottom();
        // If the content shrank, e.g. total 800 in a 600 view with offset 300, the offset is
        // clamped to 200 and the children moved down by 100.
        int offset = Math.max(0, Math.min(mVerticalOffset, mTotalHeight - getHeight()));
        offsetChildrenVertical(mVerticalOffset - offset);
        mVerticalOffset = offset;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, mTotalHeight - getHeight());
        int target = Math.max(0, Math.min(mVerticalOffset + dy, max));
        // Returning only the amount actually scrolled tells RecyclerView when the list has hit its
        // top or bottom.
        int consumed = target - mVerticalOffset;
        mVerticalOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
