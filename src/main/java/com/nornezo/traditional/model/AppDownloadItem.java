/*
 * A plain holder whose public fields describe one downloadable app entry. It adds no logic to the
 * Serializable BaseBean.
 */
package com.nornezo.traditional.model;

import com.nornezo.traditional.model.bean.BaseBean;

public class AppDownloadItem extends BaseBean {
    public int id;
    public int type;
    public int activation;
    public String app_image;
    public String app_name;
    public String app_url;
    public String app_package;
    public String channel;
    public String avoid_area;
    public String app_desc;
}
