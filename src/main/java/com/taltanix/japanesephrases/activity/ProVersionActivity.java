/*
 * Shows a two-page swipeable promotion with dot indicators and sells one in-app product through
 * Google Play Billing, marking the user as a member in sp when a purchase succeeds. onCreate
 * builds the pages and connects the BillingClient. Once setup reports OK, queryProductDetails
 * fetches the product, shows its formatted price and dismisses the loading dialog. A click on the
 * purchase button sets purchaseRequested, and the next successful details query launches the
 * billing flow and clears that flag, so a click made before the connection is ready is carried out
 * once it is. Results arrive in purchaseUpdateListener, which acknowledges purchased items and
 * shows a toast for each response code, and lost connections are retried after one second through
 * mainHandler.
 */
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

import com.google.common.collect.ImmutableList;
import com.taltanix.japanesephrases.R;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

public class ProVersionActivity extends SwipeActivity implements ViewPager.OnPageChangeListener {

    private static final String TAG = "ProVersionActivity";

    /**
     * Index of the page whose indicator dot is enabled; onPageSelected uses it to turn the old dot
     * off before turning the new one on.
     */
    private int currentPage = 0;
    private ViewPager viewPager;
    private PageAdapter pageAdapter;
    private LinearLayout indicatorLayout;
    private TextView priceText;

    /**
     * Pages are inflated once in initPages and reused by PageAdapter, so each View is added to and
     * removed from the pager rather than inflated again; pages and the dots in indicatorLayout
     * share indexes.
     */
    private List<View> pages = new ArrayList<>();
    /**
     * One page and one indicator dot are created per id, in this order.
     */
    private int[] pageLayoutIds = new int[]{R.layout.vip_page1, R.layout.vip_page2};

    BillingClient billingClient;
    /**
     * Set true only in onBillingSetupFinished after an OK result; the purchase button uses it to
     * choose between querying details and starting a connection.
     */
    private boolean billingReady = false;
    /**
     * Cleared right after the billing flow is launched, so each click launches at most one flow.
     */
    private boolean purchaseRequested = false; // 标志位

    /**
     * Receives every purchase result from the billing flow, because it is registered on the
     * builder in onCreate.
     */
    PurchasesUpdatedListener purchaseUpdateListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable  List<Purchase> list) {
            Log.e(TAG, billingResult.toString());
            // These are BillingClient response codes: 0 is OK, 1 is USER_CANCELED, 7 is
            // ITEM_ALREADY_OWNED, and any other code shows the failure toast.
            switch (billingResult.getResponseCode()) {
                case 0: {
                    // On OK, each purchase in PURCHASED state (1) is passed to consumePurchase;
                    // membership is set after the loop whatever each purchase's state was.
                    for(Purchase purchase: list) {
                        Log.e(TAG, "onPurchasesUpdated BillingResponseCode.OK:" + purchase.toString());
                        if (purchase.getPurchaseState()==1 ) {
                            Log.e(TAG, "测试环境，不商品核销:" + purchase.toString());
                            consumePurchase(purchase.getPurchaseToken());
                        }
                    }
                    sp.setMember(true);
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
                // An item the account already owns is treated as bought and grants membership
                // without any further billing call.
                case 7: {
                    sp.setMember(true);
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
        // Sends an acknowledgement request for the token; when the client is null or not
        // connected, nothing is sent and no retry is queued.
        if (billingClient != null && billingClient.isReady()) {
            AcknowledgePurchaseParams.Builder paramsBuilder = AcknowledgePurchaseParams.newBuilder();
            paramsBuilder.setPurchaseToken(purchaseToken);
            AcknowledgePurchaseParams params = paramsBuilder.build();
            billingClient.acknowledgePurchase(params, acknowledgeListener);
        }
    }
    /**
     * Sets membership on every acknowledgement callback, whatever its response code, and logs the
     * result.
     */
    AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
            sp.setMember(true);
            Log.e(TAG, "onAcknowledgePurchaseResponse:核销回调" + billingResult);
        }
    };
    /**
     * Uses the looper of the thread creating the activity, falling back to the main looper when
     * that thread has none, so retries and their removal in onDestroy use the same queue.
     */
    private Handler mainHandler = new Handler(Looper.myLooper() == null ?
            Looper.getMainLooper() : Looper.myLooper());
    /**
     * Reconnects only while the client reports DISCONNECTED (0), so a retry never starts a second
     * connection while one is CONNECTING or CONNECTED.
     */
    private Runnable retryConnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (billingClient.getConnectionState() == 0) {
                billingClient.startConnection(billingStateListener);
            }
        }
    };
    /**
     * Shared by onCreate, the retry runnable and the purchase button, so every connection attempt
     * ends in the same setup handling.
     */
    BillingClientStateListener billingStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
            Log.i(TAG, "onBillingSetupFinished" + billingResult);
            // On OK the details query runs at once; it fills in the price and, if
            // purchaseRequested is set, also launches the purchase.
            if (billingResult.getResponseCode() == 0) {
                Log.i(TAG, "BillingClient.BillingResponseCode.OK");
                billingReady = true;
                // 初始化成功后，检查是否需要启动支付流程
                queryProductDetails();
            } else {
                // On a setup failure only the loading dialog is closed; billingReady stays false,
                // so the next button click calls startConnection again.
                loadingDialog.dismiss();
            }
        }
        @Override
        public void onBillingServiceDisconnected() {
            // Retries one second later; onDestroy removes any retry still waiting.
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

        // Turns on the first dot to match page 0, which is shown first without a call to
        // onPageSelected.
        indicatorLayout.getChildAt(0).setEnabled(true);
        viewPager.addOnPageChangeListener(this);

        setupExtras();
        setupPurchaseButton();

        // The dialog stays up until setup fails or the first successful details response with at
        // least one product dismisses it.
        loadingDialog.show();

        // 初始化支付流程
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.setListener(purchaseUpdateListener);
        // The billing library requires this before build(); purchases can then arrive in PENDING
        // state, and the OK branch acknowledges none of those.
        builder.enablePendingPurchases();
        billingClient = builder.build();
        billingClient.startConnection(billingStateListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a queued reconnect so it cannot run after the activity is destroyed.
        mainHandler.removeCallbacks(retryConnectRunnable);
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
        // Turns the previous dot off before turning the new one on, so exactly one dot is lit;
        // moving from page 0 to 1 turns dot 0 off and dot 1 on.
        indicatorLayout.getChildAt(currentPage).setEnabled(false);
        indicatorLayout.getChildAt(position).setEnabled(true);
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void initPages() {
        for (int pageLayoutId : pageLayoutIds) {
            // Inflated with a null parent because the pager adds each page itself in
            // instantiateItem.
            View page = LayoutInflater.from(this).inflate(pageLayoutId, null);
            pages.add(page);

            View dot = new View(this);
            dot.setBackgroundResource(R.drawable.dots_bg);
            dot.setEnabled(false);

            // Dots are 18 by 18 with a 15 left margin, all in raw pixels rather than dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(18, 18);
            lp.leftMargin = 15;
            indicatorLayout.addView(dot, lp);
        }
    }

    private void initPagerAdapter() {
        pageAdapter = new PageAdapter();
        viewPager.setAdapter(pageAdapter);
    }

    /**
     * Serves the pages built in advance; the object returned for each position is the View itself,
     * which is why isViewFromObject compares by identity.
     */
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
            // Removes the same prebuilt view so instantiateItem can add it again when the page
            // comes back into range.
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
                // When setup has finished, the click goes straight to the details query, which
                // launches the flow because the flag is now set; otherwise it starts a connection
                // whose OK result runs that same query.
                if (billingReady) {
                    queryProductDetails();
                } else {
                    billingClient.startConnection(billingStateListener);
                }

            }
        });
    }

    private void setupExtras(){
    }
    // 查询商品详细信息
    private void queryProductDetails() {
        // Describes a single one-time (inapp) product, and the first entry of the response is
        // taken as that product.
        QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
        productBuilder.setProductId("japanese_pro_test");
        productBuilder.setProductType("inapp");

        List<QueryProductDetailsParams.Product> productInfo = ImmutableList.of(productBuilder.build());

        QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
        paramsBuilder.setProductList(productInfo);
        QueryProductDetailsParams queryProductDetailsParams = paramsBuilder.build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                // A failed or null response only logs the code, and the loading dialog stays
                // visible.
                if (billingResult.getResponseCode() == 0 && list != null) {
                        for (ProductDetails productDetails : list) {
                            Log.d("ProductDetails", "Product ID: " + productDetails.getProductId());
                            Log.d("ProductDetails", "Title: " + productDetails.getTitle());
                            Log.d("ProductDetails", "Description: " + productDetails.getDescription());
                        }
                        Log.e(TAG, billingResult.toString());
                        // An empty list also leaves the dialog open and launches no purchase.
                        if (list.size() > 0) {
                            Log.e(TAG, list.get(0).toString());  // 商品所有信息
                            // Takes the price from the one-time offer, which is the offer type
                            // that inapp products carry.
                            priceText.setText(list.get(0).getOneTimePurchaseOfferDetails().getFormattedPrice());
                            loadingDialog.dismiss();
                            // 如果用户之前请求过购买，且初始化完成，继续发起购买请求
                            if (purchaseRequested) {
                                BillingFlowParams.ProductDetailsParams.Builder skuDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                                skuDetailsParamsBuilder.setProductDetails(list.get(0));
                                List<BillingFlowParams.ProductDetailsParams> productList = ImmutableList.of(skuDetailsParamsBuilder.build());
                                BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                                builder.setProductDetailsParamsList(productList);
                                // 启动购买流程
                                ProVersionActivity activity = ProVersionActivity.this;
                                BillingFlowParams billingFlowParams = builder.build();
                                // launchBillingFlow opens the Play purchase screen and returns at
                                // once; the outcome comes later through purchaseUpdateListener,
                                // and only the launch code is logged here.
                                Log.e(TAG, "launchBillingFlowResult:" + billingClient.launchBillingFlow(activity, billingFlowParams).getResponseCode());
                                // Cleared whatever the launch code was, so another attempt needs
                                // another click.
                                purchaseRequested = false; // 请求完成后重置标志位
                            }
                        }
                } else {
                    // 处理失败
                    Log.e("BillingError", "Error code: " + billingResult.getResponseCode());
                }
            }
        });
    }


}
