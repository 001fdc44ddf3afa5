package com.nornezo.traditional.components.ptrFrameLayout;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh frame used by every list screen, with the library's classic header (arrow,
 * "下拉刷新"/"释放刷新" text and last-update time). The list inside is the only XML child.
 */
public class CommonPtrFrameLayout extends PtrFrameLayout {

    public CommonPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        setHeaderView(header);
        addPtrUIHandler(header);
    }
}
