package com.taltanix.japanesephrases.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;
import com.taltanix.japanesephrases.R;

import e.b.a.a.a;
import e.b.a.a.b;
import e.b.a.a.e_2;
import e.b.a.a.g_2;
import e.b.a.a.h_2;
import e.b.a.a.i_2;
import e.b.a.a.l_2;
import e.b.a.a.m_2;
import e.b.a.a.n;
import e.b.a.a.o;
import e.b.a.a.p;

import java.util.ArrayList;
import java.util.List;

public class ProVersionActivity extends SwipeActivity implements ViewPager.OnPageChangeListener {

    private static final String TAG = "ProVersionActivity";

    private int currentPage = 0;
    private ViewPager viewPager;
    private PageAdapter pageAdapter;
    private LinearLayout indicatorLayout;
    private TextView priceText;

    private List<View> pages = new ArrayList<>();
    private int[] pageLayoutIds = new int[]{R.layout.vip_page1, R.layout.vip_page2};

    e_2 billingClient;
    private boolean billingReady = false;
    private boolean purchaseRequested = false; // 标志位

    o purchaseUpdateListener = new o() {
        @Override
        public void a(@NonNull i_2 billingResult, @Nullable  List<n> list) {
            Log.e(TAG, billingResult.toString());
            switch (billingResult.b()) {
                case 0: {
                    for(n purchase: list) {
                        Log.e(TAG, "onPurchasesUpdated BillingResponseCode.OK:" + purchase.toString());
                        if (purchase.b()==1 ) {
                            Log.e(TAG, "测试环境，不商品核销:" + purchase.toString());
                            consumePurchase(purchase.c());
                        }
                    }
                    sp.setProVersion(true);
                    Toast toast = Toast.makeText(ProVersionActivity.this, R.string.restore_purchase_success, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }
                case 1: {
                    Toast toast = Toast.makeText(ProVersionActivity.this, R.string.purchase_canceled, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }
                case 7: {
                    sp.setProVersion(true);
                    Toast toast = Toast.makeText(ProVersionActivity.this, R.string.purchase_success, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }
                default: {
                    Toast toast = Toast.makeText(ProVersionActivity.this, R.string.purchase_failed, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }
            }
        }
    };

    // 核销
    public void consumePurchase(String purchaseToken) {
        if (billingClient != null && billingClient.c()) {
            a.a_2 paramsBuilder = a.b();
            paramsBuilder.b(purchaseToken);
            a params = paramsBuilder.a();
            billingClient.a(params, acknowledgeListener);
        }
    }
    b acknowledgeListener = new b() {
        @Override
        public void a(@NonNull i_2 billingResult) {
            sp.setProVersion(true);
            Log.e(TAG, "onAcknowledgePurchaseResponse:核销回调" + billingResult);
        }
    };
    private Handler mainHandler = new Handler(Looper.myLooper() == null ?
            Looper.getMainLooper() : Looper.myLooper());
    private Runnable retryConnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (billingClient.b() == 0) {
                billingClient.g(billingStateListener);
            }
        }
    };
    g_2 billingStateListener = new g_2() {
        @Override
        public void a(@NonNull i_2 billingResult) {
            Log.i(TAG, "onBillingSetupFinished" + billingResult);
            if (billingResult.b() == 0) {
                Log.i(TAG, "BillingClient.BillingResponseCode.OK");
                billingReady = true;
                // 初始化成功后，检查是否需要启动支付流程
                queryProductDetails();
            }
        }
        @Override
        public void b() {
            mainHandler.postDelayed(retryConnectRunnable, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_layout);
        this.setTitle(R.string.pro_version);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setSwipeAnyWhere(true);

        priceText = findViewById(R.id.price);
        viewPager = findViewById(R.id.view_pager);
        indicatorLayout = findViewById(R.id.indicator_layout);
        initPages();
        initPagerAdapter();

        indicatorLayout.getChildAt(0).setEnabled(true);
        viewPager.addOnPageChangeListener(this);

        setupExtras();
        setupPurchaseButton();

        loadingDialog.show();

        // 初始化支付流程
        e_2.a builder = e_2.e(this);
        builder.c(purchaseUpdateListener);
        builder.b();
        billingClient = builder.a();
        billingClient.g(billingStateListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        indicatorLayout.getChildAt(currentPage).setEnabled(false);
        indicatorLayout.getChildAt(position).setEnabled(true);
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void initPages() {
        for (int pageLayoutId : pageLayoutIds) {
            View page = LayoutInflater.from(this).inflate(pageLayoutId, null);
            pages.add(page);

            View dot = new View(this);
            dot.setBackgroundResource(R.drawable.dots_bg);
            dot.setEnabled(false);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(18, 18);
            lp.leftMargin = 15;
            indicatorLayout.addView(dot, lp);
        }
    }

    private void initPagerAdapter() {
        pageAdapter = new PageAdapter();
        viewPager.setAdapter(pageAdapter);
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position);
            container.addView(view);
            return view;
        }
    }



    private void setupPurchaseButton() {
        View purchaseBtnView = findViewById(R.id.purchase_btn);
        purchaseBtnView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onClick(View v) {
                Log.e(TAG, "purchaseBtnView onClick");
                purchaseRequested = true; // 标记用户请求购买
                if (billingReady) {
                    queryProductDetails();
                } else {
                    billingClient.g(billingStateListener);
                }

            }
        });
    }

    private void setupExtras(){
    }
    // 查询商品详细信息
    private void queryProductDetails() {
        p.b.a productBuilder = p.b.a();
        productBuilder.b("japanese_pro_test");
        productBuilder.c("inapp");

        List<p.b> productInfo = ImmutableList.of(productBuilder.a());

        p.a paramsBuilder = p.a();
        paramsBuilder.b(productInfo);
        p queryProductDetailsParams = paramsBuilder.a();

        billingClient.f(queryProductDetailsParams, new m_2() {
            @Override
            public void a(i_2 billingResult, List<l_2> list) {
                if (billingResult.b() == 0 && list != null) {
                        for (l_2 productDetails : list) {
                            Log.d("ProductDetails", "Product ID: " + productDetails.c());
                            Log.d("ProductDetails", "Title: " + productDetails.e());
                            Log.d("ProductDetails", "Description: " + productDetails.a());
                        }
                        Log.e(TAG, billingResult.toString());
                        if (list.size() > 0) {
                            Log.e(TAG, list.get(0).toString());  // 商品所有信息
                            priceText.setText(list.get(0).b().a());
                            loadingDialog.dismiss();
                            // 如果用户之前请求过购买，且初始化完成，继续发起购买请求
                            if (purchaseRequested) {
                                h_2.b.a skuDetailsParamsBuilder = h_2.b.a();
                                skuDetailsParamsBuilder.b(list.get(0));
                                List<h_2.b> productList = ImmutableList.of(skuDetailsParamsBuilder.a());
                                h_2.a builder = h_2.a();
                                builder.b(productList);
                                // 启动购买流程
                                ProVersionActivity activity = ProVersionActivity.this;
                                h_2 billingFlowParams = builder.a();
                                Log.e(TAG, "launchBillingFlowResult:" + billingClient.d(activity, billingFlowParams).b());
                                purchaseRequested = false; // 请求完成后重置标志位
                            }
                        }
                } else {
                    // 处理失败
                    Log.e("BillingError", "Error code: " + billingResult.b());
                }
            }
        });
    }


}
