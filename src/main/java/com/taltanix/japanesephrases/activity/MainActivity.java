/*
 * Hosts the app's four bottom tabs and, for non-members, its banner and interstitial ads. initTabs
 * fills the tabs list, and setupTabHost turns each TabInfo into a tab whose indicator view it
 * builds. The tab-change listener then sets the title and restyles the indicators by matching the
 * tab id against each label. onCreate runs these in that order, starts ad loading, registers a
 * receiver that restarts the activity when the language changes, and watches the soft keyboard so
 * the banner is hidden while it is open. The interstitialAd field is shared by the load callbacks
 * and showInterstitialAd, which set it, read it and clear it.
 */
package com.taltanix.japanesephrases.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.taltanix.japanesephrases.R;
import com.taltanix.japanesephrases.fragment.CatalogueFragment;
import com.taltanix.japanesephrases.fragment.FragmentStrokeSearch;
import com.taltanix.japanesephrases.fragment.HiraganaHomeFragment;
import com.taltanix.japanesephrases.fragment.SettingsFragment;

import app.util.AdConfig;
import app.util.ResourceUtil;
import app.util.SoftKeyboardWatcher;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * Null until a load succeeds. It is set back to null when the ad is dismissed, when it fails
     * to show, or when a load fails, so showInterstitialAd only acts on a loaded ad.
     */
    public InterstitialAd interstitialAd;
    /**
     * Filled by initTabs. Its order is the tab order, and index i here matches TabWidget child i
     * in setupTabHost.
     */
    public List<TabInfo> tabs = new ArrayList<>();
    /**
     * Mirrors the keyboard state reported by the watcher, so the banner is hidden or restored once
     * per change rather than on every callback.
     */
    public boolean keyboardShown = false;

    /**
     * One bottom tab: icons for the normal and selected states, a label string resource, and the
     * fragment class the tab host creates. The indicator views are built lazily and kept, so
     * setSelected can restyle them later.
     */
    public class TabInfo {
        public String label;
        public int normalIconRes;
        public int selectedIconRes;
        public int labelResId;
        public Class<? extends Fragment> fragmentClass;

        public View indicatorView;
        public ImageView indicatorIcon;
        public TextView titleView;

        public Class<? extends Fragment> getFragmentClass() {
            return fragmentClass;
        }

        /**
         * Resolves the label from labelResId on the first call and caches it; a zero resource id
         * yields an empty string. The label is also used as the tab id, so tab-change matching
         * depends on it.
         */
        public String getLabel() {
            if (labelResId == 0)
                return "";
            if (TextUtils.isEmpty(label)) {
                label = MainActivity.this.getString(labelResId);
            }
            return label;
        }

        public TabInfo(int normalIconRes, int selectedIconRes, int labelResId, Class<? extends Fragment> fragmentClass) {
            this.normalIconRes = normalIconRes;
            this.selectedIconRes = selectedIconRes;
            this.labelResId = labelResId;
            this.fragmentClass = fragmentClass;
        }

        /**
         * Inflates the indicator once and returns the same view on later calls. The icon starts in
         * the normal state; setupTabHost switches the first tab to selected.
         */
        public View createIndicatorView() {
            if (indicatorView == null) {
                indicatorView = MainActivity.this.getLayoutInflater().inflate(R.layout.bottom_navigation_button, null);
                indicatorIcon = indicatorView.findViewById(R.id.navIcon);
                indicatorIcon.setImageResource(normalIconRes);
                titleView = indicatorView.findViewById(R.id.navTitle);
                titleView.setText(getLabel());
            }
            return indicatorView;
        }

        /**
         * Before createIndicatorView has run, both views are null and the call has no effect. The
         * label colour is changed only for tabs that have a label resource.
         */
        public void setSelected(boolean selected) {
            if (indicatorIcon != null) {
                if (selected) {
                    indicatorIcon.setImageResource(selectedIconRes);
                } else
                    indicatorIcon.setImageResource(normalIconRes);
            }
            if (titleView != null && labelResId != 0) {
                if (selected)
                    titleView.setTextColor(MainActivity.this.getResources().getColor(R.color.bottom_tab_selected));
                else
                    titleView.setTextColor(MainActivity.this.getResources().getColor(R.color.bottom_tab_normal));
            }
        }
    }

    /**
     * On a system locale change or the app's own language action, it finishes this activity and
     * starts a fresh instance, which rebuilds the tabs and labels from resources. It then
     * unregisters itself so the finishing instance stops receiving broadcasts.
     */
    public BroadcastReceiver localeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.v("MainActivity", "mReceiver  onReceive  intent.getAction(): " + intent.getAction());
            // The custom action string must match the one added to the filter in onCreate
            // character for character, or the broadcast never reaches this receiver.
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED) || intent.getAction().equals("ACTION_LANGUAGE_CAHNGE")) {
                Log.e("MainActivity","LocaleChangeReceiver Language change");
                finish();
                Intent i = new Intent(MainActivity.this, MainActivity.class);
                startActivity(i);

                context.unregisterReceiver(this);
            }
        }
    };

    /**
     * Clearing first keeps repeated calls from duplicating tabs. The order of the adds fixes the
     * tab order: home, catalogue, stroke search, settings.
     */
    public final void initTabs() {
        tabs.clear();
        tabs.add(new TabInfo(R.drawable.baseline_home_black_24, R.drawable.baseline_home_selected_24, R.string.tab_title_home_letter, HiraganaHomeFragment.class));
        tabs.add(new TabInfo(R.drawable.catalogue_icon, R.drawable.catalogue_selected_icon, R.string.tab_title_catalogue_letter, CatalogueFragment.class));
        tabs.add(new TabInfo(R.drawable.writing_icon, R.drawable.writing_selected_icon, R.string.search, FragmentStrokeSearch.class));
        tabs.add(new TabInfo(R.drawable.baseline_settings_24, R.drawable.baseline_settings_selected_24, R.string.tab_title_setting, SettingsFragment.class));
    }

    public final void setupTabHost() {
        // The layout must contain a FragmentTabHost with the android tabhost id and a container
        // with the tabcontent id, and setup must run before any addTab.
        FragmentTabHost fragmentHost = findViewById(android.R.id.tabhost);

        fragmentHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        for (int i = 0; i < tabs.size(); i++) {
            TabInfo item = tabs.get(i);
            // The tab id is the tab's label, which onTabChanged later compares against resource
            // strings and against each label.
            fragmentHost.addTab(fragmentHost.newTabSpec(item.getLabel()).setIndicator(item.createIndicatorView()), item.getFragmentClass(), null);
            fragmentHost.getTabWidget().getChildAt(i).setBackgroundColor(getResources().getColor(R.color.backgroundColor));
            // Only the first tab is styled as selected here, because the host starts on index 0
            // and the change listener is attached only after all tabs are added.
            if (i == 0)
                item.setSelected(true);
        }
        fragmentHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                Log.v("MainActivity", "MainActivity setOnTabChangedListener:" + tabId);
                // Titles are chosen by comparing the tab id with strings looked up by resource
                // name. Any id that matches none of them falls through to the final else, which is
                // how the settings tab gets its title.
                if (tabId.equals("Index")) {
                    setTitle(2131820856);
                } else if (tabId.equals(ResourceUtil.getStringByName(MainActivity.this, "tab_title_home_letter"))) {
                    setTitle(R.string.tab_title_home_letter);
                } else if (tabId.equals(ResourceUtil.getStringByName(MainActivity.this, "tab_title_catalogue_letter"))) {
                    setTitle(R.string.tab_title_catalogue_letter);
                } else if (tabId.equals(ResourceUtil.getStringByName(MainActivity.this, "search"))) {
                    setTitle(R.string.search);
                } else {
                    setTitle(R.string.player_setting);
                }
                // Marks as selected each tab whose label equals the new id and resets every other
                // tab to its normal icon and colour.
                for (int i = 0; i < tabs.size(); i++) {
                    MainActivity.TabInfo item = tabs.get(i);
                    if (tabId.equals(item.getLabel())) {
                        item.setSelected(true);
                    } else
                        item.setSelected(false);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the theme to provide a support action bar; getSupportActionBar returns null
        // otherwise.
        getSupportActionBar().hide();

        setContentView(R.layout.activity_main);

        // initTabs must run before setupTabHost, which iterates the tabs list.
        initTabs();
        setupTabHost();
        // Looked up before the member check, so onStart and the keyboard listener can also hide
        // the banner for members.
        mAdView = findViewById(R.id.adView);
        if (!sp.isMember()) {

            // Ads are initialised only for non-members. Both loads start only once the SDK reports
            // that initialisation is complete.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    loadInterstitialAd();
                    loadBannerAd();
                }
            });

            // Shows an ad only if one is already loaded. The load above completes asynchronously
            // through its callback.
            if (interstitialAd != null) {
                showInterstitialAd();
            }

        }
        // Registration failures are caught and logged, so the activity still starts, just without
        // language-change handling.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_LOCALE_CHANGED);
            filter.addAction("ACTION_LANGUAGE_CAHNGE");
            // From Android 13 an export flag must be passed. RECEIVER_NOT_EXPORTED limits the
            // custom action to this app's own broadcasts, while the system locale broadcast is
            // still delivered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(localeChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            else registerReceiver(localeChangeReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        registerKeyboardListener();


    }


    @Override
    public void onStart() {
        super.onStart();
        if (!sp.isMember()) {
            if (AdConfig.adPosition == 1) {
                if (interstitialAd == null)
                    loadInterstitialAd();
                else {
                    showInterstitialAd();
                }
            }
        } else {
            if (mAdView != null) {
                Log.i("loadInterstitialAd1", "loadInterstitialAd");
                mAdView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Makes the banner visible and requests an ad. It is called only from the SDK initialisation
     * callback, after mAdView was looked up in onCreate.
     */
    public void loadBannerAd() {
        mAdView.setVisibility(View.VISIBLE);
        // 请求加载广告。
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The listener overrides are empty, so load, open and close events take no action.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
            }

        });
    }

    /**
     * Loads one interstitial into interstitialAd. The full-screen callback clears the field on
     * dismissal or show failure and starts a new load. Impression, show and click also start a
     * load, whose result replaces the field when it completes.
     */
    public final void loadInterstitialAd() {
        InterstitialAd.load(this,
                "",
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i("MainActivity", "onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAd = null;
                                loadInterstitialAd();// load next ad
                                Log.d("MainActivity", "Ad dismissed fullscreen content.");

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAd = null;
                                loadInterstitialAd();// load ad again
                                Log.e("MainActivity", "Ad failed to show fullscreen content.");
                            }

                            @Override
                            public void onAdImpression() {
                                loadInterstitialAd();// load ad again
                                // Called when an impression is recorded for an ad.
                                Log.d("MainActivity", "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d("MainActivity", "Ad showed fullscreen content.");
                                loadInterstitialAd();// load ad again
                            }

                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                loadInterstitialAd();// load ad again
                                Log.d("MainActivity", "Ad was clicked.");
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("MainActivity", loadAdError.toString());
                        // A failed load leaves the field null and is not retried here. The next
                        // onStart with adPosition 1 starts another load.
                        interstitialAd = null;
                    }
                });
    }

    public final void registerKeyboardListener() {
        // The watcher reports keyboard changes for this activity. The banner is hidden while the
        // keyboard is up and restored when it goes away.
        SoftKeyboardWatcher skbWatcher = new SoftKeyboardWatcher(this);
        // Shows or hides the banner as the soft keyboard changes
        skbWatcher.setOnSoftKeyBoardChangeListener(new SoftKeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardHidden(int height) {
                // Restores the banner only if onKeyboardShown hid it, and never for members, whose
                // banner stays gone.
                if (mAdView != null && keyboardShown && !sp.isMember()) {
                    keyboardShown = false;

                    mAdView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onKeyboardShown(int height) {
                if (mAdView != null) {
                    Log.v("MainActivity", "MainActivity setOnTabChangedListener:" + mAdView.toString());
                    if (!keyboardShown) {
                        keyboardShown = true;

                        mAdView.setVisibility(View.GONE);
                    }
                }
            }

        });
    }



    /**
     * Counts calls in adsShowTimes and shows the ad only once the count exceeds AD_RESHOW_TIME;
     * the counter resets only after a show. Example: if AD_RESHOW_TIME were 2, the first two calls
     * would raise the count to 1 and 2, and the third would reach 3 and show a loaded ad. With no
     * ad loaded, the count keeps rising, and the next call that has an ad shows it.
     */
    public final void showInterstitialAd() {
        if (++adsShowTimes > AD_RESHOW_TIME) {
            if (interstitialAd != null) {

                interstitialAd.show(MainActivity.this);
                Log.e("MainActivity","加载广告成功");
                adsShowTimes=0;
            } else {
                Log.e("MainActivity",adsShowTimes+"");
            }
        }
    }

}
