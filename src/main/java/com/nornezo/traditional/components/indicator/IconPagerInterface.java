/*
 * Gives an icon resource id for each page index, and the page count.
 */
package com.nornezo.traditional.components.indicator;

//icons导航接口
public interface IconPagerInterface {
    int getIconResId(int index);

    int getCount();
}
