/*
 * Hosts the search screen: it loads saved history words from shared preferences and requests hot
 * words from the API, shows both as chip lists laid out in flowing rows, and runs a search when
 * the keyboard search action is pressed or a chip is tapped. Each search moves the keyword to the
 * front of historyWords, writes the list back as one "~~"-joined string, hides the history/hot
 * scroll area and shows contentLayout with a freshly built seven-tab ViewPager. The history and
 * hot adapters hold the same list objects as historyWords and hotWords, so those lists are changed
 * in place and the adapters are then notified.
 */
package com.nornezo.traditional.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nornezo.traditional.R;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.DeviceUtil;
import com.nornezo.traditional.common.SharedPreferencesUtils;
import com.nornezo.traditional.components.FlowLayoutManager;
import com.nornezo.traditional.components.NestedRecyclerView;
import com.nornezo.traditional.components.SpaceItemDecoration;
import com.nornezo.traditional.components.indicator.TabPageIndicator;
import com.nornezo.traditional.network.IWasuDataListener;
import com.nornezo.traditional.panel.PanelInfo;
import com.nornezo.traditional.panel.PanelManage;
import com.nornezo.traditional.ui.adapter.SearchHistoryAdapter;
import com.nornezo.traditional.ui.adapter.SearchHotAdapter;
import com.nornezo.traditional.ui.adapter.SearchTabLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity {
    /**
     * Saved search keywords, newest first; the same list object is handed to SearchHistoryAdapter,
     * so it is edited in place and the adapter is then notified.
     */
    private List<String> historyWords = new ArrayList<>();
    /**
     * Hot keywords from the API; shared with SearchHotAdapter and refilled in place by
     * apiListener.
     */
    private List<String> hotWords = new ArrayList<>();
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.searchInputEditxt)
    EditText searchInputEditxt;
    @BindView(R.id.searchCancelBtn)
    TextView searchCancelBtn;
    @BindView(R.id.searchHistoryLayout)
    LinearLayout searchHistoryLayout;
    @BindView(R.id.clearHistoryBtn)
    ImageView clearHistoryBtn;
    @BindView(R.id.history_recycler)
    NestedRecyclerView history_recycler;
    private SearchHistoryAdapter searchHistoryAdapter;
    @BindView(R.id.searchHotLayout)
    LinearLayout searchHotLayout;
    @BindView(R.id.hot_recycler)
    NestedRecyclerView hot_recycler;
    private SearchHotAdapter searchHotAdapter;
    @BindView(R.id.ll_history_hot)
    ScrollView ll_history_hot;
    @BindView(R.id.deleteContentImg)
    ImageView deleteContentImg;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.indicator)
    TabPageIndicator indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Set in onCreate before initView; hindInput does nothing while it is still null.
     */
    private InputMethodManager imm = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binds the annotated view fields and click handlers; initView and everything after it in
        // onCreate rely on them.
        ButterKnife.bind(this);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initView();
        // Requested only after initView so that searchHotAdapter already exists when apiListener
        // receives the words.
        mApiService.getSearchHotWord(apiListener);
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // Returns false, so this panel consumes no key itself.
        return false;
    }

    @Override
    public int getPanelID() {
        return PanelInfo.ID_Search;
    }

    /**
     * Receives the hot-word reply; a null list leaves the current hot words unchanged, otherwise
     * the shared list is emptied, refilled and the adapter is notified.
     */
    IWasuDataListener apiListener = new IWasuDataListener() {
        @Override
        public void getSearchHotWord(List<String> data) {
            if (data != null) {
                hotWords.clear();
                hotWords.addAll(data);
                searchHotAdapter.notifyDataSetChanged();
            }
        }
    };


    @Override
    public void onPause() {
        // Hides the keyboard before the activity leaves the foreground.
        hindInput();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btn_back, R.id.searchCancelBtn, R.id.clearHistoryBtn, R.id.deleteContentImg})
    public void onClick(View v) {
        // Back and cancel both close this panel through PanelManage; clearing the input also hides
        // deleteContentImg again by way of afterTextChanged.
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.searchCancelBtn:
                PanelManage.getInstance().PopView(null);
                break;
            case R.id.clearHistoryBtn:
                clearHistory();
                break;
            case R.id.deleteContentImg:
                searchInputEditxt.setText("");
                break;
            default:
                break;
        }

    }

    /**
     * 初始化view内容
     */
    private void initView() {
        /*
         * 搜索文字改变监听，对删除键的显示隐藏处理
         */
        searchInputEditxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text made only of spaces counts as empty, so for example "  " trims to "" and
                // the clear icon stays hidden.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    deleteContentImg.setVisibility(View.VISIBLE);
                } else {
                    deleteContentImg.setVisibility(View.GONE);
                }
            }
        });

        /*
         * 点击事件监听，隐藏软键盘，展示结果
         */
        searchInputEditxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search, and only with non-blank
                // trimmed text; returning false leaves the action to default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchContent = searchInputEditxt.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchContent)) {
                        search(searchContent);
                    }
                }
                return false;
            }
        });

        initHistory();
        initHotWord();
    }


    private void hindInput() {
        if (imm != null) {
            // Hides the soft keyboard through both input method calls, each given the input
            // field's window token.
            imm.hideSoftInputFromInputMethod(searchInputEditxt.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(searchInputEditxt.getWindowToken(), 0);
        }
    }

    private void initHistory() {
        //历史记录
        String historyStr = SharedPreferencesUtils.getInstance().get("s_history");
        // The stored value is keywords each followed by "~~"; split drops the trailing empty piece
        // and the check below skips empty ones between separators, so "b~~a~~c~~" gives [b, a, c].
        if (historyStr != null && !historyStr.equals("")) {
            String[] strs = historyStr.split("~~");
            for (String str : strs) {
                if(str!=null && !str.equals("")){
                    historyWords.add(str);
                }
            }
        }
        // The history section is shown only when at least one saved keyword was read.
        if (historyWords.isEmpty()) {
            searchHistoryLayout.setVisibility(View.GONE);
        } else {
            searchHistoryLayout.setVisibility(View.VISIBLE);
        }

        // Lays history chips out in flowing rows with 6dp spacing; nested scrolling is switched
        // off for this list, which sits inside the ll_history_hot ScrollView.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(DeviceUtil.dp2px(getActivity(), 6));
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        history_recycler.addItemDecoration(itemDecoration);
        history_recycler.setLayoutManager(flowLayoutManager);
        history_recycler.setNestedScrollingEnabled(false);
        searchHistoryAdapter = new SearchHistoryAdapter(this, historyWords);
        history_recycler.setAdapter(searchHistoryAdapter);
        searchHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the shared historyWords list; the word is put into the input
                // field, so getKeyWord returns it, before the search runs.
                String history = historyWords.get(position);
                if (!TextUtils.isEmpty(history)) {
                    searchInputEditxt.setText(history);
                    search(history);
                }
            }
        });

    }


    /**
     * Moves the keyword to the front and saves the whole list: with [a, b, c] and keyword b the
     * list becomes [b, a, c] and "b~~a~~c~~" is stored, while a new keyword d gives [d, a, b, c].
     */
    private void addToHistory(String keyword) {
        searchHistoryLayout.setVisibility(View.VISIBLE);
        if (historyWords.contains(keyword)) {
            historyWords.remove(keyword);
        }
        historyWords.add(0, keyword);
        StringBuilder builder = new StringBuilder();
        for (String str : historyWords) {
            builder.append(str);
            builder.append("~~");
        }
        // The stored string always ends with "~~"; initHistory relies on split to discard the
        // empty piece after it.
        SharedPreferencesUtils.getInstance().put("s_history", builder.toString());
        searchHistoryAdapter.setNewData(historyWords);
        searchHistoryAdapter.notifyDataSetChanged();
    }

    private void clearHistory() {
        // An empty stored string is read back by initHistory as no history, so the section stays
        // hidden on the next start.
        SharedPreferencesUtils.getInstance().put("s_history", "");
        searchHistoryLayout.setVisibility(View.GONE);
        historyWords.clear();
        searchHistoryAdapter.setNewData(historyWords);
        searchHistoryAdapter.notifyDataSetChanged();
    }

    private void initHotWord() {
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(DeviceUtil.dp2px(getActivity(), 6));
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        hot_recycler.addItemDecoration(itemDecoration);
        hot_recycler.setLayoutManager(flowLayoutManager);
        hot_recycler.setNestedScrollingEnabled(false);
        searchHotAdapter = new SearchHotAdapter(this, hotWords);
        hot_recycler.setAdapter(searchHotAdapter);
        searchHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String hotStr = hotWords.get(position);
                if (!TextUtils.isEmpty(hotStr)) {
                    searchInputEditxt.setText(hotStr);
                    search(hotStr);
                }
            }
        });
    }

    /**
     * Hides the keyboard, records the keyword, swaps the history/hot area for contentLayout and
     * rebuilds the result pager on every call.
     */
    private void search(String str) {
        hindInput();
        addToHistory(str);
        ll_history_hot.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        initIndicator();
    }

    /**
     * Returns the input text as typed, without the trimming applied before a search; if reading it
     * throws, an empty string is returned instead.
     */
    public String getKeyWord() {
        try {
            return searchInputEditxt.getText().toString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Selects a result tab by its index among the seven titles set up by initIndicator.
     */
    public void setCurrentItem(int position) {
        indicator.setCurrentItem(position);
    }

    /**
     * 搜索结果
     */
    private void initIndicator() {
        // Seven fixed tab titles; a new SearchTabLayoutAdapter is attached on every search and the
        // indicator starts at the first tab.
        List<String> pageTitles = new ArrayList<String>();
        pageTitles.add("全部");
        pageTitles.add("短视频");
        pageTitles.add("一通直播");
        pageTitles.add("名家直播");
        pageTitles.add("名曲");
        pageTitles.add("名家戏评");
        pageTitles.add("课程");
        SearchTabLayoutAdapter pagerAdapter = new SearchTabLayoutAdapter(getSupportFragmentManager(), pageTitles, 0, viewPager);
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        indicator.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
