/*
 * Payment contract pairing application lifecycle hooks with billing steps: configure rules,
 * initialize with parameters, query product details, start a purchase by product id, and receive
 * activity results.
 */
package com.yg.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.annotation.Keep;

import com.yg.configs.PayConfig;

import modules.PayInitParams;

/**
 * Keep marks the interface so code shrinking does not remove or rename it.
 */
@Keep
public interface IPay {

    void doApplication(Context context);

    void doAttachBaseContext(Context base);

    void doOnLowMemory() ;
    void doOnConfigurationChanged(Configuration configuration) ;

    void doOnTrimMemory() ;

    void doOnTerminate() ;

    /**
     * 设置支付规则
     */
    void  setConfig(PayConfig config);

    /**
     * 获取支付数据
     */
    void queryAllProductDetail();


    /**
     * 初始化支付服务
     */
    void init(Context context  , PayInitParams initParams);

    /**
     * 对 Activity onActivityResult 的拦截
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 根据物品id发起订单请求
     */
    void purchaseIntentReq(String productId) ;
}
