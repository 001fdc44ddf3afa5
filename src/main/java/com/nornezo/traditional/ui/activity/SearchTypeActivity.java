/*
 * Shows one kind of search result list for a keyword passed in the Intent. onCreate binds the
 * title view, reads the keyWord, search_type and search_name extras, then initView adds a single
 * list fragment chosen by search_type to the frameLayout container under the tag "search". Values
 * "1" to "6" each pick a different fragment class, built with the type and keyword; an empty or
 * any other value adds nothing. The back button closes the panel through PanelManage.
 */
package com.nornezo.traditional.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.fragment.ListSearchArticleFragment;
import com.nornezo.traditional.ui.fragment.ListSearchCourseFragment;
import com.nornezo.traditional.ui.fragment.ListSearchLiveFragement;
import com.nornezo.traditional.ui.fragment.ListSearchLiveTradFragement;
import com.nornezo.traditional.ui.fragment.ListSearchLongVideoFragement;
import com.nornezo.traditional.ui.fragment.ListSearchShoreVideoFragement;

public class SearchTypeActivity extends BaseActivity {
    /**
     * Filled from Intent extras by getBundle and left null when an extra is absent; keyWord and
     * search_type are passed on to the chosen result fragment.
     */
    private String keyWord, search_type, search_name;
    @BindView(R.id.title)
    TextView title;
    private FragmentManager fragmentManager;
    private FragmentTransaction mTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach_type);
        // Binding must come first because getBundle writes to title, and getBundle must run before
        // initView, which reads search_type.
        ButterKnife.bind(this);
        getBundle(getIntent());
        initView();
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_SearchType;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    private void getBundle(Intent it) {
        if(it.hasExtra("keyWord")){
            keyWord = it.getStringExtra("keyWord");
        }
        if(it.hasExtra("search_type")){
            search_type = it.getStringExtra("search_type");
        }
        if(it.hasExtra("search_name")){
            search_name = it.getStringExtra("search_name");
            // The title changes only when search_name is supplied.
            title.setText(search_name);
        }
    }

    @OnClick({     R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                PanelManage.getInstance().PopView(null);
                break;
            default:
                break;
        }


    }

    private void initView(){
        fragmentManager = getSupportFragmentManager();
        // When a fragment tagged "search" already exists, for example one the fragment manager
        // restored after the activity was recreated, no second one is added.
        if(fragmentManager.findFragmentByTag("search") != null){
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(TextUtils.isEmpty(search_type)){
            return;
        }
        // For example search_type "4" adds ListSearchLongVideoFragement; every branch adds and
        // shows its fragment under the same "search" tag, so the check above finds it.
        if(search_type.equals("1")){
            ListSearchShoreVideoFragement searchShoreVideoFragement = ListSearchShoreVideoFragement.newInstance(search_type , keyWord);
            transaction.add(R.id.frameLayout ,searchShoreVideoFragement, "search" );
            transaction.show(searchShoreVideoFragement );
        }else if(search_type.equals("2")){
            ListSearchLiveFragement searchLiveFragement = ListSearchLiveFragement.newInstance(search_type , keyWord);
            transaction.add(R.id.frameLayout ,searchLiveFragement, "search" );
            transaction.show(searchLiveFragement );
        }else if(search_type.equals("3")){
            ListSearchLiveTradFragement searchLiveTradFragement = ListSearchLiveTradFragement.newInstance(search_type , keyWord);
            transaction.add(R.id.frameLayout ,searchLiveTradFragement, "search" );
            transaction.show(searchLiveTradFragement );
        }else if(search_type.equals("4")){
            ListSearchLongVideoFragement searchLongVideoFragement = ListSearchLongVideoFragement.newInstance(search_type , keyWord);
            transaction.add(R.id.frameLayout ,searchLongVideoFragement, "search" );
            transaction.show(searchLongVideoFragement );
        }else if(search_type.equals("5")){
            ListSearchArticleFragment searchArticleFragment = ListSearchArticleFragment.newInstance(search_type , keyWord);
            transaction.add(R.id.frameLayout ,searchArticleFragment, "search" );
            transaction.show(searchArticleFragment );
        }else if(search_type.equals("6")){
            ListSearchCourseFragment searchCourseFragment = ListSearchCourseFragment.newInstance(search_type , keyWord);
            transaction.add(R.id.frameLayout ,searchCourseFragment, "search" );
            transaction.show(searchCourseFragment );
        }else{
            return;
        }
        // The transaction goes on the back stack, and commitAllowingStateLoss lets it commit even
        // after the activity state has been saved.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

}
