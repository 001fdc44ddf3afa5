package com.nornezo.traditional.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.nornezo.traditional.R;
import com.nornezo.traditional.events.DefineEvent;
import com.nornezo.traditional.network.IWasuDataApiService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * 功能：对fragment的初始化，事件注册等操作的封装
 */
public class BaseFragment extends Fragment {
    protected Context context;// 上下文
    protected Gson gson;
    protected IWasuDataApiService mApiService;
    private static final String TAG = "BaseFragment";
    protected ProgressDialog mProgress;

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     *
     * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // These fields are set only once the view exists, so they are still null in onCreate or
        // earlier.
        super.onViewCreated(view, savedInstanceState);
        gson = new Gson();
        mApiService = IWasuDataApiService.getInstance();
        context = getActivity();
        //注册事件
        registEventBus();
    }

    /**
     * Called when the fragment's activity has been created and this
     * fragment's view hierarchy instantiated.  It can be used to do final
     * initialization once these pieces are in place, such as retrieving
     * views or restoring state.  It is also useful for fragments that use
     * {@link #setRetainInstance(boolean)} to retain their instance,
     * as this callback tells the fragment when it is fully associated with
     * the new activity instance.  This is called after {@link #onCreateView}
     * and before {@link #onViewStateRestored(Bundle)}.
     *
     * @param savedInstanceState If the fragment is being re-created from
     *                           a previous saved state, this is the state.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onViewCreated, so context is already set; subclasses that override initDatas
        // must call super or mProgress stays null.
        super.onActivityCreated(savedInstanceState);
        //初始化数据
        initDatas();
    }

    /**
     * 初始化actionbar
     */
    protected void initActionBar(){

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed and cleared before the fragment is destroyed, so no later call
        // can use it.
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
        unRegistEventBus();
        super.onDestroy();
    }

    protected void initDatas() {
        // The dialog is only built here; subclasses decide when to show it.
        mProgress = new ProgressDialog(getActivity());
        mProgress.setTitle("");
        mProgress.setMessage(getString(R.string.player_loading_msg));
        mProgress.setIndeterminate(true);
        getScreenWidthAndHeight();
    }

    /**
     * 获取手机屏幕宽度
     */
    private void getScreenWidthAndHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    }


    public void registEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegistEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPostEventBus(DefineEvent event) {

    }
}
