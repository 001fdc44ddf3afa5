/*
 * Application entry point. On process start it keeps itself in a static field for getInstance and
 * gives the context to ContextHolder. It then sets the map search SDK's privacy flags and fills
 * Constants.provinces from the bundled city list.
 */
package com.nornezo.traditional;

import android.app.Application;

import com.amap.api.services.core.ServiceSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.bean.ProvinceBean;
import com.nornezo.traditional.base.BaseActivity;
import com.nornezo.traditional.common.ContextHolder;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    public static MyApplication app;
    /** 当前打开的页面 */
    public static List<BaseActivity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so that getInstance and ContextHolder.getContext return this instance for the
        // rest of startup.
        app = this;
        ContextHolder.initial(this);
        // The map search SDK works only once the user has been shown and has agreed to its privacy terms.
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        loadProvinces();
    }

    /** 省市数据（assets/city.json），地区选择用 */
    private void loadProvinces() {
        try (Reader in = new InputStreamReader(getAssets().open("city.json"), StandardCharsets.UTF_8)) {
            // Replaces the empty default list; if the asset cannot be read, the IOException is
            // printed and the previous list stays.
            Constants.provinces = new Gson().fromJson(in, new TypeToken<List<ProvinceBean>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
