/*
 * Builds the place list in two steps. onCreate sets up the list over the shared places list, and
 * searchPlaces then starts one asynchronous nearby search whose callback adds to that list and
 * refreshes the adapter. Both a row tap and the tv_no_place button end in choose, so the result
 * leaves this screen only by event, after which the panel is popped.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.Constants;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.events.PlaceEvent;
import com.nornezo.traditional.model.bean.LocationBean;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.VideoPublicPlaceAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Panel 41: places within 1000 m of the user (map POI search around Constants.Latitude and
 * Longitude), the current one ("cur") marked. Picking a place, or "no place" (an empty name),
 * posts it as a PlaceEvent for the publish screen and closes the list. Without a search answer the
 * list stays empty.
 */
public class VideoPublicPlaceActivity extends BaseActivity {

    /**
     * The adapter holds this same list, so the search callback only has to add rows and notify.
     */
    private final List<LocationBean> places = new ArrayList<>();
    private VideoPublicPlaceAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_public_place);
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both buttons; any view other than back counts as choosing no
                // place.
                if (v.getId() == R.id.btn_back) {
                    PanelManage.getInstance().PopView(null);
                } else {
                    choose("");
                }
            }
        };
        findViewById(R.id.btn_back).setOnClickListener(clicks);
        findViewById(R.id.tv_no_place).setOnClickListener(clicks);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VideoPublicPlaceAdapter(this, places);
        if (getIntent().hasExtra("cur")) {
            // Only the name matters for the mark; the address and distance are left empty.
            mAdapter.setCurPlace(new LocationBean(getIntent().getStringExtra("cur"), "", ""));
        }
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the name goes out; the address and distance shown in the row stay in this
                // screen.
                choose(places.get(position).getName());
            }
        });
        recyclerView.setAdapter(mAdapter);
        searchPlaces();
    }

    private void choose(String place) {
        // Subscribers get the name before this panel is popped.
        EventBus.getDefault().post(new PlaceEvent(place));
        PanelManage.getInstance().PopView(null);
    }

    private void searchPlaces() {
        // An empty keyword and type ask for places of any kind; only the first page, of up to 30,
        // is fetched.
        PoiSearch.Query query = new PoiSearch.Query("", "");
        query.setPageSize(30);
        query.setPageNum(1);
        try {
            PoiSearch poiSearch = new PoiSearch(this, query);
            // The search covers a circle with a radius of 1000 metres around the stored
            // coordinates.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Constants.Latitude, Constants.Longitude), 1000));
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    // On an error code or a missing result the callback returns without changing
                    // the list.
                    if (rCode != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
                        return;
                    }
                    for (PoiItem poi : poiResult.getPois()) {
                        // Distance is shown with an "m" suffix, e.g. 250 becomes "250m".
                        places.add(new LocationBean(poi.getTitle(), poi.getSnippet(), poi.getDistance() + "m"));
                    }
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                }
            });
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            // The search is not allowed (privacy not agreed): no places are offered.
        }
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_VideoPublicPlace;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // Reports every key as not handled here.
        return false;
    }
}
