/*
 * Runs a repeating high-accuracy AMap location request and writes each good fix into the static
 * Constants.Latitude, Constants.Longitude and Constants.curCity fields. initAMapLocation builds
 * the client and its options, attaches the private listener and starts locating. Each callback
 * then reports onSuccess or onFail to the caller's listener, which carries no data, so callers
 * read the coordinates from Constants. onDestroy ends the request.
 */
package com.nornezo.traditional.common;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.nornezo.traditional.Constants;

public class AMapLocationUtils {
    public AMapLocationClient mlocationClient;//声明AMapLocationClient类对象，定位发起端
    //声明mLocationOption对象，定位参数
    public AMapLocationClientOption mLocationOption = null;
    private AMapLocationSuccessListener listener;

    /**
     * The listener is stored before the client starts, so the first callback already finds it. The
     * client built here is the one that onDestroy later stops.
     */
    public void initAMapLocation(Context context, int span, AMapLocationSuccessListener listener){
        this.listener = listener;
        //初始化定位
        mlocationClient = new AMapLocationClient(context);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(myAMapLocationListener);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(span);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // This runs only after the option holding the mode and interval has been applied, so the
        // first request already uses them.
        mlocationClient.startLocation();
    }

    /**
     * 声明定位回调监听器
     */
    private AMapLocationListener myAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null location and a nonzero error code both end in onFail, and in either case the
            // Constants fields keep their last good values.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    Constants.Latitude  = amapLocation.getLatitude();//获取纬度
                    Constants.Longitude = amapLocation.getLongitude();//获取经度
                    Constants.curCity = amapLocation.getCity();
                    // The Constants fields are written before onSuccess, so the listener already
                    // sees the new fix when it runs.
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }else{
                    if (listener != null) {
                        listener.onFail();
                    }
                }
            }else{
                if (listener != null) {
                    listener.onFail();
                }
            }
        }
    };

    public void onDestroy() {
        // This does nothing if initAMapLocation was never called; otherwise location stops before
        // the client's own onDestroy runs.
        if(mlocationClient != null){
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    public interface AMapLocationSuccessListener {
        void onSuccess();
        void onFail();
    }
}
