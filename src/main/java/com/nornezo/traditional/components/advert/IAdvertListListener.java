/*
 * Callback that BannerView invokes with the advert whose banner page was clicked.
 */
package com.nornezo.traditional.components.advert;

import com.nornezo.traditional.model.bean.AdvertBean;

public interface IAdvertListListener {
    public void onItemClick(AdvertBean bean);
}
