/*
 * Shows a VIP membership screen with a two-page swipeable intro, a row of indicator dots, a price
 * loaded from the server and a buy button that starts an Alipay purchase. In onCreate,
 * initPagerViews builds the pages and the dots together from pageLayoutIds, and VipPagerAdapter
 * then serves those same views. loadPrice posts a signed request, and its handler decrypts the
 * reply with that request's AES key before filling priceView. A purchase runs from the buy
 * button's login and membership checks to a bottom payment sheet, whose Alipay row calls
 * createAlipayOrder. Its handler decrypts the order string and runs PayTask on a worker thread,
 * which posts the result to payHandler for the final dialog.
 */
package com.taltanix.japanesephrases.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.taltanix.japanesephrases.R;

import app.util.AppUtil;
import app.util.NetworkUtil;
import app.common.lib.util.PayResult;
import app.util.crypto.AesCipher;
import app.util.crypto.RandomStrings;
import app.util.crypto.RequestSigner;
import app.util.crypto.ResponseDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhifubaoVipMembershipActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener
{
    public ViewPager pager;
	public VipPagerAdapter pagerAdapter;
    /**
     * Holds one inflated view per entry of pageLayoutIds, in the same order, while dotContainer
     * gets one dot per entry. Index i therefore means the same page in the pager, in pageViews and
     * among the dots.
     */
    public List<View> pageViews = new ArrayList<View>();
    public int[] pageLayoutIds = { R.layout.view_zhifubao_vip_membership1, R.layout.view_zhifubao_vip_membership2 };
    public LinearLayout dotContainer;
    /**
     * Tells onPageSelected which dot to disable. It starts at 0 to match the dot that onCreate
     * enables.
     */
    public int currentPage = 0;
    public TextView priceView;
    /**
     * Both fields are replaced every time openPaymentSheet runs, so they always refer to the most
     * recently built sheet.
     */
    public Dialog dialog;
	public View dialogView;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity.
     * handleMessage therefore runs on the UI thread even though the payment thread is the one that
     * sends to it. what 1 carries the map returned by payV2, and what 2 is only logged.
     */
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Log.i("VipMembershipActivity","SDK_PAY_FLAG");
                    try {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // Only the 9000 branch changes stored state. Every other status only
                            // shows a dialog and leaves membership unchanged.
                            sp.setMember(true);
                            new AlertDialog.Builder(ZhifubaoVipMembershipActivity.this)
                                    .setTitle("交易提示")
                                    .setMessage("购买成功")
                                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            Intent intent = new Intent(ZhifubaoVipMembershipActivity.this, MainActivity.class);
                                            startActivity(intent);
                                        }

                                    })
                                    .show()
                                    .getButton(DialogInterface.BUTTON_POSITIVE)
                                    .setTextColor(getResources().getColor(
                                            R.color.button_text_ok));
                        }
                        else if (TextUtils.equals(resultStatus, "4000")) {
                            // 支付失败
                            new AlertDialog.Builder(ZhifubaoVipMembershipActivity.this)
                                    .setTitle("交易提示")
                                    .setMessage("支付失败")
                                    .setPositiveButton("好的", null)
                                    .show()
                                    .getButton(DialogInterface.BUTTON_POSITIVE)
                                    .setTextColor(getResources().getColor(
                                            R.color.button_text_ok));
                        }
                        else if (TextUtils.equals(resultStatus, "5000")) {
                            // 重复请求
                            new AlertDialog.Builder(ZhifubaoVipMembershipActivity.this)
                                    .setTitle("交易提示")
                                    .setMessage("重复请求")
                                    .setPositiveButton("好的", null)
                                    .show()
                                    .getButton(DialogInterface.BUTTON_POSITIVE)
                                    .setTextColor(getResources().getColor(
                                            R.color.button_text_ok));
                        }
                        else if (TextUtils.equals(resultStatus, "6001")) {
                            // 用户中途取消
                            new AlertDialog.Builder(ZhifubaoVipMembershipActivity.this)
                                    .setTitle("交易提示")
                                    .setMessage("交易取消")
                                    .setPositiveButton("好的", null)
                                    .show()
                                    .getButton(DialogInterface.BUTTON_POSITIVE)
                                    .setTextColor(getResources().getColor(
                                            R.color.button_text_ok));
                        }
                        else if (TextUtils.equals(resultStatus, "6002")) {
                            // 网络连接出错
                            new AlertDialog.Builder(ZhifubaoVipMembershipActivity.this)
                                    .setTitle("交易提示")
                                    .setMessage("网络连接出错")
                                    .setPositiveButton("好的", null)
                                    .show()
                                    .getButton(DialogInterface.BUTTON_POSITIVE)
                                    .setTextColor(getResources().getColor(
                                            R.color.button_text_ok));
                        }
                        else {
                            // 其它支付错误
                            AlertDialog dialog = new AlertDialog.Builder(ZhifubaoVipMembershipActivity.this)
                                    .setTitle("交易提示")
                                    .setMessage("购买失败，请稍后重试，如有疑问请联系客服。")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("联系客服", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            Intent QQIntent = new Intent("android.intent.action.SENDTO");
                                            QQIntent.setData(Uri.parse("mailto:support@mail.example"));
                                            QQIntent.putExtra(Intent.EXTRA_SUBJECT, "Korean Phrases Feedback & Help");
                                            QQIntent.putExtra(Intent.EXTRA_TEXT, "");
                                            startActivity(QQIntent);
                                        }

                                    })
                                    .show();
                            // getButton returns the buttons only after show(). That is why the
                            // dialog is kept in a variable and its buttons are coloured
                            // afterwards.
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                    .setTextColor(getResources().getColor(R.color.button_text_ok));
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                                    .setTextColor(getResources().getColor(R.color.button_text_cancel));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // Nothing in this class sends what 2, so this branch only logs.
                case 2: {
                    Log.i("VipMembershipActivity","SDK_AUTH_FLAG");
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before the findViewById calls below, or they would return
		// null.
		setContentView (R.layout.activity_chinese_vip_membership);
		this.setTitle(R.string.vip_membership);
		
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        
        pager = findViewById(R.id.viewPagerVipMembership);
        dotContainer = findViewById(R.id.layoutDotContainer);
        priceView = findViewById(R.id.textViewPrice);
        // This must run before initPager and before getChildAt(0), because it fills pageViews,
        // which the adapter counts, and adds the dots. With an empty pageLayoutIds, getChildAt(0)
        // would return null.
        initPagerViews();
        initPager();
        dotContainer.getChildAt(0).setEnabled(true);
		// The listener is added after dot 0 is enabled, so currentPage and the enabled dot start
		// out in agreement.
		pager.addOnPageChangeListener(this);
		
		setupBuyButton();
		
		// The loading dialog is shown here and dismissed by loadPrice's response handler.
		loadingDialog.show();
		try {
			loadPrice();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		    // The action bar's up arrow closes this screen, which returns to the previous
		    // activity.
		    case android.R.id.home:
		        finish();
		        return true;
		}
		return super.onOptionsItemSelected(item);
	}

    @Override
    public void onPageSelected(int position) {
        // Example: swiping from page 0 to page 1 disables dot 0, enables dot 1 and sets
        // currentPage to 1. Exactly one dot stays enabled.
        dotContainer.getChildAt(currentPage).setEnabled(false);
        dotContainer.getChildAt(position).setEnabled(true);
        currentPage = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public final void initPagerViews() {
        for (int pagerLayoutId : pageLayoutIds) {
            // Inflating with a null parent means the views are not attached yet. The adapter adds
            // each one to the pager's container in instantiateItem.
            View view = LayoutInflater.from(this).inflate(pagerLayoutId, null);
            pageViews.add(view);

            // Create a dot view in the view dotContainer, as a reaction to
            // ViewPager scrolling
            View dotItemView = new View(this);
            dotItemView.setBackgroundResource(R.drawable.index_dot_bg);
            dotItemView.setEnabled(false);
            // The size and margin are raw pixels, not dp. Each dot is 13 by 13 with a 15-pixel gap
            // on its left.
            LinearLayout.LayoutParams layoutParamsForDot = new LinearLayout.LayoutParams(
                    13, 13);
            layoutParamsForDot.leftMargin = 15;
            dotContainer.addView(dotItemView, layoutParamsForDot);
        }
    }
    
    public final void initPager() {
        pagerAdapter = new VipPagerAdapter();
        pager.setAdapter(pagerAdapter);
    }
    
    public final void setupBuyButton(){
    	View buyButton = findViewById(R.id.buttonBuy);
    	buyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("VipMembershipActivity", "点击购买");
				try {
					// The checks run in order. If isLogin is false, a login prompt appears. A
					// logged-in member is told the purchase already exists. Only a logged-in
					// non-member reaches openPaymentSheet.
					if (sp.isLogin()) {
						if (sp.isMember()) {
							new AlertDialog.Builder(ZhifubaoVipMembershipActivity.this)
							.setTitle("提示")
							.setMessage("您已经购买了Pro版本，无需再次购买。")
							.setPositiveButton("好的", null)
							.show()
							.getButton(DialogInterface.BUTTON_POSITIVE)
							.setTextColor(getResources().getColor(
									R.color.button_text_ok));
						}
						else {
			    			openPaymentSheet();
						}
		    		}
		    		else {
		    			// The dialog is kept in a variable because both buttons are recoloured
		    			// after show(). The positive button opens LoginActivity, and this screen
		    			// stays open underneath.
		    			AlertDialog dialog = new AlertDialog.Builder(ZhifubaoVipMembershipActivity.this)
						.setTitle("提示")
						.setMessage("您需要登陆以后才能购买。")
						.setNegativeButton("取消", null)
						.setPositiveButton("登陆", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								Intent intent = new Intent(ZhifubaoVipMembershipActivity.this, LoginActivity.class);
				                startActivity(intent);
							}

						})
						.show();
						dialog.getButton(DialogInterface.BUTTON_POSITIVE)
								.setTextColor(getResources().getColor(
										R.color.button_text_ok));
						dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
								.setTextColor(getResources().getColor(
										R.color.button_text_cancel));
		    		}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
    		
    	});
    }
    
    /**
     * Builds a new bottom sheet on every call. Only the Alipay row gets a listener, and that
     * listener is this activity's onClick.
     */
    public final void openPaymentSheet(){
    	dialog = new Dialog(ZhifubaoVipMembershipActivity.this, R.style.ActionSheetDialogStyle);
		dialogView = LayoutInflater.from(ZhifubaoVipMembershipActivity.this).inflate(R.layout.view_payment_sheet, null);
		LinearLayout zhifubaoButton = dialogView.findViewById(R.id.layoutPayWithZhifubao);
		zhifubaoButton.setOnClickListener(this);
        // 将布局设置给Dialog
        dialog.setContentView(dialogView);
        // 获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        // 设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 获得窗体的属性
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With BOTTOM gravity, a y offset of 0 puts the sheet flush against the bottom edge, and
        // MATCH_PARENT makes it span the full width. The changed attributes take effect only after
        // setAttributes below.
        lp.y = 0;// 设置Dialog距离底部的距离
        // 将属性设置给窗体
        lp.width =android.view.WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
    
    public final void createAlipayOrder() throws Exception{
    	// A new 16-character key is made for each request. The handler below captures this same
    	// key, so each reply is decrypted only with the key generated for its own request.
    	final String aesKey = RandomStrings.generate(16);
		// The TreeMap keeps the parameters sorted by key, so RequestSigner.sign always receives
		// them in the order accessToken, deviceBrand, userId.
		TreeMap<String, Object> paramsMap = new TreeMap<String, Object>();
		paramsMap.put("accessToken", sp.getToken());
		paramsMap.put("userId", sp.getUserId());
		paramsMap.put("deviceBrand", AppUtil.getBrand());
		
		ArrayList pairs = RequestSigner.sign(paramsMap, aesKey);
    	
    	// This handler is created on the thread that calls createAlipayOrder, which is the UI
    	// thread when reached from onClick. It dismisses the loading dialog first, whatever the
    	// outcome.
    	Handler createOrderHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
                loadingDialog.dismiss();
				super.handleMessage(msg);
				
				JSONObject responseJson = null;
				
				// arg1 1 means the response text is in obj, and arg1 0 is logged as a connection
				// failure. Other values are ignored.
				switch (msg.arg1) {
				case 1:
					String response = (String)msg.obj;
					Log.d("VipMembershipActivity", response);
					try {
						responseJson = new JSONObject(response);
						int responseCode = responseJson.getInt("msg");
						Log.d("VipMembershipActivity", "msg: " + responseCode);
						// Only 20002 continues. The data field is AES-decrypted with aesKey,
						// passed through ResponseDecoder.decode, and parsed again as JSON. Any
						// other code is dropped without a message to the user.
						switch (responseCode) {
						case 20002:
							String responseData = responseJson.getString("data");
							String decryptedData = AesCipher.decrypt(responseData, aesKey);
							String decodedData = ResponseDecoder.decode(decryptedData);
							responseJson = new JSONObject(decodedData);
							// The key is read as "orderIfo", and it must match that name exactly
							// in the decoded reply.
							final String orderInfo = responseJson.getString("orderIfo");
					    	Log.i("VipMembershipActivity", "orderIfo: " + orderInfo);
							// payV2 blocks until the payment flow ends, so it runs on a new thread
							// rather than the UI thread. Its result map is sent to payHandler with
							// what 1.
							Runnable payRunnable = new Runnable() {
					            @Override
					            public void run() {
					                PayTask alipay = new PayTask(ZhifubaoVipMembershipActivity.this);
					                Map<String, String> result = alipay.payV2(orderInfo, true);
					                Log.i("VipMembershipActivity", result.toString());
					                Message msg = new Message();
					                msg.what = 1;
					                msg.obj = result;
					                payHandler.sendMessage(msg);
					            }
					        };
							new Thread(payRunnable).start();
							break;
						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
	
					break;
				case 0:
					Log.d("VipMembershipActivity", "连接失败 connect error");
					break;
				default:
					break;
				}
			}
    	};
		NetworkUtil.postRequest(pairs, NetworkUtil.getServerUrl()+"/chaojia_ssm_app/inAppPurchase/alipayJapaneseGGCreatOrder.do", createOrderHandler);
    }
    
    /**
     * Uses the same signed and encrypted protocol as createAlipayOrder, but sends no deviceBrand
     * and expects 20009 as its success code.
     */
    public final void loadPrice() throws Exception{
    	final String aesKey = RandomStrings.generate(16);
		TreeMap<String, Object> paramsMap = new TreeMap<String, Object>();
		paramsMap.put("accessToken", sp.getToken());
		paramsMap.put("userId", sp.getUserId());
		
		ArrayList pairs = RequestSigner.sign(paramsMap, aesKey);
    	
    	Handler createOrderHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				JSONObject responseJson = null;
				
				switch (msg.arg1) {
				case 1:
					String response = (String)msg.obj;
					Log.d("VipMembershipActivity", response);
					try {
						responseJson = new JSONObject(response);
						int responseCode = responseJson.getInt("msg");
						Log.d("VipMembershipActivity", "msg: " + responseCode);
						switch (responseCode) {
						case 20009:
							String responseData = responseJson.getString("data");
							String decryptedData = AesCipher.decrypt(responseData, aesKey);
							String decodedData = ResponseDecoder.decode(decryptedData);
							responseJson = new JSONObject(decodedData);
							String price = responseJson.getString("price");
					    	// The price is shown after the yen sign U+00A5. For example, a price
					    	// of "30" is displayed as ¥30.
					    	priceView.setText("\u00A5" + price);
							break;
						default:
							Log.d("VipMembershipActivity", "获取价格失败");
							break;
						}
		                // The loading dialog is dismissed after both the success code and any
		                // other code, once the outer reply has been parsed.
		                loadingDialog.dismiss();
					} catch (JSONException e) {
						e.printStackTrace();
					}
	
					break;
				case 0:
					Log.d("VipMembershipActivity", "连接失败 connect error");
					// A failed connection leaves priceView unchanged, and only the loading dialog
					// is cleared.
					loadingDialog.dismiss();
					break;
				default:
					break;
				}
			}
    	};
		NetworkUtil.postRequest(pairs, NetworkUtil.getServerUrl()+"/chaojia_ssm_app/inAppPurchase/alipayGetJapaneseGGPrice.do", createOrderHandler);
    }
    
    @Override
	public void onClick(View v) {
		// The Alipay row of the payment sheet is the only view in this class that uses this
		// listener.
		switch (v.getId()) {
		case R.id.layoutPayWithZhifubao:
			try {
				// The loading dialog stays up until createAlipayOrder's handler receives a reply.
				// The payment sheet itself is not dismissed here.
				loadingDialog.show();
				createAlipayOrder();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Serves the pre-inflated views in pageViews instead of creating new ones. instantiateItem
	 * returns the view itself, so isViewFromObject can compare by identity. destroyItem detaches a
	 * view but keeps it in pageViews, so it can be added again later.
	 */
	public class VipPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }
    }

}
