/*
 * Holds one section of a search result: a name, a type string and the raw SearchBean items parsed
 * from the JSON list array. Callers choose one of five converters to turn the same raw items into
 * short-video, long-video, live, article or course beans. Each converter builds a new list and
 * copies a fixed set of fields per item, so the returned beans are separate objects from the
 * entries of searchList. Nothing in the class uses type to pick a converter; that choice is left
 * to the caller.
 */
package com.nornezo.traditional.model.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAllBean extends BaseBean {

    private String name;
    private String type;
    /**
     * Null when the JSON had no non-null list key or the empty constructor was used; the
     * converters treat null and empty the same way.
     */
    private List<SearchBean> searchList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<SearchBean> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<SearchBean> searchList) {
        this.searchList = searchList;
    }

    /**
     * Returns a new list with one ShortVideoBean per item, in the same order, copying only the id,
     * picture, tag, title and time. When searchList is null or empty it returns an empty list,
     * never null. Calling it twice gives two independent lists.
     */
    public List<ShortVideoBean> getShortVideoList() {
        List<ShortVideoBean> mBeans = new ArrayList<>();
        if (searchList != null && !searchList.isEmpty()) {
            for (SearchBean result : searchList) {
                ShortVideoBean listBean = new ShortVideoBean();
                listBean.setVideo_id(result.getVideo_id());
                listBean.setVideo_pic(result.getVideo_pic());
                listBean.setVideo_tag(result.getVideo_tag());
                listBean.setVideo_title(result.getVideo_title());
                listBean.setTime(result.getTime());
                mBeans.add(listBean);
            }
        }
        return mBeans;
    }

    /**
     * Follows the same pattern but copies twelve fields, including play, collect_id, praise_id and
     * the three video_url fields; any other field keeps the default of a new LongVideoBean.
     */
    public List<LongVideoBean> getLongVideoList() {
        List<LongVideoBean> mBeans = new ArrayList<>();
        if (searchList != null && !searchList.isEmpty()) {
            for (SearchBean result : searchList) {
                LongVideoBean listBean = new LongVideoBean();
                listBean.setVideo_id(result.getVideo_id());
                listBean.setVideo_pic(result.getVideo_pic());
                listBean.setVideo_tag(result.getVideo_tag());
                listBean.setVideo_title(result.getVideo_title());
                listBean.setCollect_id(result.getCollect_id());
                listBean.setTime(result.getTime());
                listBean.setPlay(result.getPlay());
                listBean.setVideo_url_hd(result.getVideo_url_hd());
                listBean.setVideo_url_fhd(result.getVideo_url_fhd());
                listBean.setVideo_url_sd(result.getVideo_url_sd());
                listBean.setVideo_info(result.getVideo_info());
                listBean.setPraise_id(result.getPraise_id());
                mBeans.add(listBean);
            }
        }
        return mBeans;
    }

    /**
     * Maps each item to a LiveBean by copying eleven live-related fields, including id and praise;
     * the item's video and article fields are not carried over.
     */
    public List<LiveBean> getLiveVideoList() {
        List<LiveBean> mBeans = new ArrayList<>();
        if (searchList != null && !searchList.isEmpty()) {
            for (SearchBean result : searchList) {
                LiveBean listBean = new LiveBean();
                listBean.setNumber(result.getNumber());
                listBean.setLive_id(result.getLive_id());
                listBean.setLive_pic(result.getLive_pic());
                listBean.setLive_location(result.getLive_location());
                listBean.setLive_time(result.getLive_time());
                listBean.setIs_charge(result.getIs_charge());
                listBean.setLive_title(result.getLive_title());
                listBean.setLive_user_type(result.getLive_user_type());
                listBean.setStatus(result.getStatus());
                listBean.setId(result.getId());
                listBean.setPraise(result.getPraise());
                mBeans.add(listBean);
            }
        }
        return mBeans;
    }

    /**
     * Copies six fields per item. collect_id comes from the same SearchBean field the video
     * converters read, so every converter sees the same value.
     */
    public List<ArticleBean> getArticleList() {
        List<ArticleBean> mBeans = new ArrayList<>();
        if (searchList != null && !searchList.isEmpty()) {
            for (SearchBean result : searchList) {
                ArticleBean listBean = new ArticleBean();
                listBean.setArticle_id(result.getArticle_id());
                listBean.setArticle_pic(result.getArticle_pic());
                listBean.setCollect_id(result.getCollect_id());
                listBean.setArticle_name(result.getArticle_name());
                listBean.setTime(result.getTime());
                listBean.setClass_name(result.getClass_name());
                mBeans.add(listBean);
            }
        }
        return mBeans;
    }

    /**
     * Copies the widest set, nineteen fields mixing slide, live, video and videoset values, so one
     * CourseBean can carry any of them. It returns an empty list when searchList is null or empty.
     */
    public List<CourseBean> getCourseList() {
        List<CourseBean> mBeans = new ArrayList<>();
        if (searchList != null && !searchList.isEmpty()) {
            for (SearchBean result : searchList) {
                CourseBean listBean = new CourseBean();
                listBean.setSlide_pic(result.getSlide_pic());
                listBean.setVideo_type(result.getVideo_type());
                listBean.setVideo_id(result.getVideo_id());
                listBean.setNumber(result.getNumber());
                listBean.setLive_id(result.getLive_id());
                listBean.setLive_pic(result.getLive_pic());
                listBean.setStatus(result.getStatus());
                listBean.setPrice(result.getPrice());
                listBean.setLive_title(result.getLive_title());
                listBean.setSlide_title(result.getSlide_title());
                listBean.setTime(result.getTime());
                listBean.setPlay(result.getPlay());
                listBean.setCollect_id(result.getCollect_id());
                listBean.setVideoset_id(result.getVideoset_id());
                listBean.setVideoset_pic(result.getVideoset_pic());
                listBean.setVideoset_name(result.getVideoset_name());
                listBean.setVideoset_info(result.getVideoset_info());
                listBean.setEffective_time(result.getEffective_time());
                listBean.setIs_charge(result.getIs_charge());
                mBeans.add(listBean);
            }
        }
        return mBeans;
    }

    /**
     * searchList is created only when a non-null list key exists, and each element is parsed with
     * SearchBean's JSON constructor in array order. An element that is not a JSON object makes
     * getJSONObject throw, and that ends construction.
     */
    public SearchAllBean(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            if (jsonObject.has("name") && !jsonObject.isNull("name")) {
                this.name = jsonObject.getString("name");
            }
            if (jsonObject.has("type") && !jsonObject.isNull("type")) {
                this.type = jsonObject.getString("type");
            }
            if (jsonObject.has("list") && !jsonObject.isNull("list")) {
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                if (jsonArray != null) {
                    searchList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        searchList.add(new SearchBean(jsonArray.getJSONObject(i)));
                    }
                }
            }
        }
    }

    /**
     * Leaves name, type and searchList null; the converters still return empty lists in that
     * state.
     */
    public SearchAllBean() {
    }
}
