/*
 * Runs a stroke-order search screen. Typed text or a tapped history chip is checked against a free
 * quota, looked up one character at a time in the word DAO on worker threads, and then handed to
 * StrokePracticeActivity. Worker threads pass their results back through two Handlers,
 * lookupHandler and then practiceHandler. These run on the looper of the thread that built the
 * fragment, and practiceHandler touches the views and strokeItems. For non-members, the stored
 * search count links the quota check, recordDailyUsage and resetDailyCountIfExpired. onCreateView
 * must call initCharDao before any search can use charDao.
 */
package com.taltanix.japanesephrases.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taltanix.japanesephrases.R;
import com.taltanix.japanesephrases.activity.ProVersionActivity;
import com.taltanix.japanesephrases.activity.StrokePracticeActivity;
import com.taltanix.japanesephrases.dao.AppDataBase;
import com.taltanix.japanesephrases.model.SvgsTextItem;
import com.taltanix.japanesephrases.utils.ZFlowLayout;

import app.clockin.dao.WordDao;
import app.model.SvgModel;
import app.util.SearchHistory;
import app.util.SecureSettings;
import app.util.SoftKeyboardWatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FragmentStrokeSearch extends Fragment{

    public View rootView;
    public EditText searchInput;
    public TextView keyboardHint;
    public TextView bottomHint;
    public ZFlowLayout historyLayout;
    public ImageView clearButton;
    public RelativeLayout resultLayout;
    /**
     * Text of the latest search. A typed search first stores the raw input here, then
     * lookupHandler replaces it with the filtered text.
     */
    public String searchText = "";
    public WordDao charDao;
    public List<SvgsTextItem> strokeItems = new ArrayList<>();
    public SecureSettings userPrefs;
    /**
     * Both flags are recomputed only for non-members before each search. For members they keep
     * stale values, which is harmless because isMember() alone passes the gate.
     */
    public boolean shortQuery = false;
    public boolean quotaAvailable = false;
    /**
     * freeLimit 14 caps the stored count, and maxShortLength 25 allows at most 24 characters
     * because the check is strictly less than. dailyCount starts at 0 in each new fragment and is
     * the next value recordDailyUsage stores. resetIntervalMillis is 86,400,000 ms, which is 24
     * hours.
     */
    public int freeLimit = 14, maxShortLength = 25, dailyCount, resetIntervalMillis = 86400000;

    /**
     * Acts only if some view in the activity has focus, since its window token is what the input
     * manager needs; otherwise it does nothing.
     */
    public void hideKeyboard(){
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null){
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null){
                inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Settings come first because the listeners and resetDailyCountIfExpired below read
        // membership and the stored count.
        userPrefs = SecureSettings.getInstance(getContext());
        rootView = inflater.inflate(R.layout.fragment_strokesearch, container, false);
        // Sets charDao before any listener can start a lookup that uses it.
        initCharDao();
        searchInput = rootView.findViewById(R.id.searchEdit);
        keyboardHint = rootView.findViewById(R.id.keyboard_text_hint);
        bottomHint = rootView.findViewById(R.id.text_hint);
        historyLayout = rootView.findViewById(R.id.history_view);
        clearButton = rootView.findViewById(R.id.imgClear);
        ImageView clearHistory = rootView.findViewById(R.id.delete);
        resultLayout = rootView.findViewById(R.id.ResponseEmpty);
        // History starts hidden; the keyboard watcher shows it only while the soft keyboard is up.
        historyLayout.setVisibility(View.GONE);
        loadHistoryChips();

        clearHistory.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Clears the stored history and the chips together, so no reload is needed.
                SearchHistory.clearHistory();
                historyLayout.removeAllViews();
            }
        });

        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    Log.i("获得焦点","获得焦点");
                }else{
                    new Thread(new Runnable(){
                        @Override
                        public void run(){
                            hideKeyboard();
                        }
                    }).start();
                }
            }
        });

        RelativeLayout relativeLayout = rootView.findViewById(R.id.HomeFragmentApi);
        relativeLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // A tap clears non-empty text; a tap on an already empty field hides the keyboard
                // instead.
                if (searchInput.getText().toString().length() > 0){
                    searchInput.setText("");
                }else{
                    hideKeyboard();
                }
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL also covers the Enter key from a hardware keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL){
                    // Blank or whitespace-only input returns false, leaving the event unconsumed
                    // and starting nothing.
                    if(TextUtils.isEmpty(searchInput.getText().toString().trim())){
                        return false;
                    }
                    if(!searchInput.getText().toString().equals("")){
                        searchText = searchInput.getText().toString();
                        if(userPrefs.isMember() == false){
                            quotaAvailable = userPrefs.getStrokeSearchCount() <= freeLimit;
                            shortQuery = searchText.length() < maxShortLength ? true : false;
                        }
                        // & binds tighter than |, so this reads: member OR (count <= 14 AND length
                        // < 25). Both operators evaluate every operand. Example: a non-member with
                        // stored count 14 and 10 characters passes, while one with count 15 gets
                        // the upgrade dialog.
                        if(userPrefs.isMember() | quotaAvailable & shortQuery){
                            if(searchText.length() > 0){
                                // Usage is recorded before filtering, so a search where no
                                // character has stroke data still counts toward the quota.
                                recordDailyUsage();
                                // This search's own text: a later search may change the field meanwhile.
                                final String query = searchText;
                                new Thread(new Runnable(){
                                    @Override
                                    public void run(){
                                        // Keep only the characters that have stroke data
                                        StringBuilder validTextBuilder = new StringBuilder();
                                        // Makes one DAO query per character on this worker thread.
                                        // For "ab" where only "a" has data, the message carries
                                        // "a".
                                        for (int i = 0; i < query.length(); i++) {
                                            SvgModel charResult = charDao.getWord(query.charAt(i) + "");
                                            if (charResult != null){
                                                String character = String.valueOf(query.charAt(i));
                                                validTextBuilder.append(character);
                                            }
                                        }
                                        // If no character has stroke data, the text sent becomes
                                        // empty and lookupHandler does nothing.
                                        Message msg = Message.obtain();
                                        msg.obj = validTextBuilder.toString();
                                        // lookupHandler receives the filtered text on its own
                                        // looper thread, not on this worker.
                                        lookupHandler.sendMessage(msg);
                                    }
                                }).start();
                            }
                        }else{
                            showProDialog();
                        }
                    }
                    // Returns true for every non-blank search or Enter action, including one the
                    // quota blocks, so the event is consumed.
                    return true;
                }
                return false;
            }
        });
        // The count reset is checked only here, at view creation. A non-member past the limit is
        // unlocked at the next view creation after the wait, not while this view stays open.
        setupKeyboardListener();
        resetDailyCountIfExpired();
        return rootView;
    }

    public final void initCharDao(){
        AppDataBase appDataBase = AppDataBase.getInstance(getContext());
        charDao = appDataBase.getSheetDao();
    }

    // 加载历史记录
    public final void loadHistoryChips(){
        // Each click listener below captures this array and indexes into it, so a chip keeps the
        // text it was built with even if history changes later.
        final String[] historyRecords = SearchHistory.getInstance(getContext()).getHistory();
        ViewGroup.MarginLayoutParams chipParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels, 10 on each side.
        chipParams.setMargins(10, 10, 10, 10);
        historyLayout.removeAllViews();
        for (int i = 0; i < historyRecords.length; i++){
            // The first null or empty record ends the whole method, so neither it nor any record
            // after it gets a chip.
            if(isNullOrEmpty(historyRecords[i])){
                return;
            }
            View chipView = getLayoutInflater().inflate(R.layout.layout_flow_item_text, null);
            TextView chipText = chipView.findViewById(R.id.flow_item_text);
            chipText.setText(historyRecords[i]);
            historyLayout.addView(chipView, chipParams);
            final int index = i;
            chipText.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Puts the record in the field with the cursor at its end before the quota
                    // check, so the text shows even when the dialog appears.
                    searchInput.setText(historyRecords[index]);
                    searchInput.setSelection(historyRecords[index].length());
                    if(!isNullOrEmpty(historyRecords[index])){
                        searchText = historyRecords[index];
                        if(userPrefs.isMember() == false){
                            quotaAvailable = userPrefs.getStrokeSearchCount() <= freeLimit;
                            shortQuery = searchText.length() < maxShortLength ? true : false;
                        }
                        if(userPrefs.isMember() | quotaAvailable & shortQuery){
                            recordDailyUsage();
                            new Thread(new Runnable(){
                                @Override
                                public void run(){
                                    // Unlike a typed search, the record is not filtered: only its
                                    // first character is looked up. If that character has no
                                    // stroke data, nothing is sent, though usage was already
                                    // recorded. The whole record travels as "cnwords".
                                    SvgModel charInfo = charDao.getWord(historyRecords[index].charAt(0) + "");
                                    if (charInfo != null){
                                        SvgsTextItem stroketext = new SvgsTextItem();
                                        String character = String.valueOf(historyRecords[index].charAt(0));
                                        stroketext.setCnWord(character);
                                        stroketext.setCks(charInfo.getWks());
                                        stroketext.setBks(charInfo.getBck());
                                        Message msg = Message.obtain();
                                        msg.obj = stroketext;
                                        msg.getData().putString("cnwords", historyRecords[index]);
                                        practiceHandler.sendMessage(msg);
                                    }
                                }
                            }).start();
                        }else{
                            showProDialog();
                        }
                    }
                }
            });
        }
    }

    // Resets the search count once the stored waiting period has passed
    public final void resetDailyCountIfExpired(){
        // Members return at once, leaving the stored count as it is.
        if(userPrefs.isMember()){
            return;
        }
        long currentTime = System.currentTimeMillis();
        String leftTimeStr = userPrefs.getSearchLeftTime();
        String gapTimeStr = userPrefs.getSearchBtwLeftTime();
        boolean timeIsEmpty = leftTimeStr.equals("");
        boolean btwIsEmpty = gapTimeStr.equals("");
        // recordDailyUsage writes both strings together. If either is empty, there is no start
        // time or wait to compare, so the count stays.
        if(timeIsEmpty | btwIsEmpty){
            return;
        }
        long timeDiff = currentTime - Long.valueOf(leftTimeStr);
        long gapDuration = Long.valueOf(gapTimeStr);
        // Example: the limit was hit at 18:00 with a stored wait of 21,600,000 ms (6 hours). At
        // 00:30 the difference is 6.5 hours, and the count is reset to 0 only if it is still
        // exactly 15.
        if(timeDiff > gapDuration && userPrefs.getStrokeSearchCount() == freeLimit + 1){
            userPrefs.setStrokeSearchCount(0);
        }
    }

    public final boolean isNullOrEmpty(String value){
        // Null and "" count as empty; whitespace-only text does not.
        return value == null ? true : "".equals(value);
    }

    public final void recordDailyUsage(){
        // Stores dailyCount and then increments it, so successive calls in one fragment write 0,
        // 1, 2 and so on, regardless of the value already stored. The sixteenth call writes 15,
        // and the next quota check fails because 15 > 14.
        if(dailyCount <= freeLimit + 1){
            userPrefs.setStrokeSearchCount(dailyCount);
            dailyCount++;
        }
        // Limit reached: store the current time and the time left until the next midnight
        if(userPrefs.getStrokeSearchCount() == freeLimit + 1){
            // The next recorded search writes 0 again.
            dailyCount = 0;
            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.set(Calendar.SECOND, 0);
            dateCalendar.set(Calendar.MINUTE, 0);
            dateCalendar.set(Calendar.HOUR_OF_DAY, 0);
            dateCalendar.set(Calendar.MILLISECOND, 0);
            long midnightTime = dateCalendar.getTimeInMillis();
            // Today's midnight plus 24 hours gives the next midnight. At 18:00 the stored wait is
            // 6 hours, or 21,600,000 ms.
            long nextResetTime = midnightTime + resetIntervalMillis;
            long currentTime = System.currentTimeMillis();
            long timeUntilReset = nextResetTime - currentTime;
            String timeUntilResetStr = String.valueOf(timeUntilReset);
            String currentTimeStr = String.valueOf(currentTime);
            userPrefs.setSearchLeftTime(currentTimeStr);
            userPrefs.setSearchBtwLeftTime(timeUntilResetStr);
        }
    }

    /**
     * Takes the filtered text of its search (the message's) and builds a practice item from its
     * first character only.
     */
    public Handler lookupHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            // Stores the filtered text on the handler's thread, then runs the DAO lookup on a new
            // worker thread.
            searchText = (String) msg.obj;
            final String text = searchText;
            new Thread(new Runnable(){
                @Override
                public void run(){
                    if (text.length() > 0){
                        // This first character is one whose getWord result was non-null during
                        // filtering.
                        SvgModel charInfo = charDao.getWord(text.charAt(0) + "");
                        SvgsTextItem stroketext = new SvgsTextItem();
                        String character = String.valueOf(text.charAt(0));
                        stroketext.setCnWord(character);
                        stroketext.setCks(charInfo.getWks());
                        stroketext.setBks(charInfo.getBck());
                        Log.i("getBck", stroketext.toString());
                        Message msg = Message.obtain();
                        msg.obj = stroketext;
                        msg.getData().putString("cnwords", text);
                        practiceHandler.sendMessage(msg);
                    }
                }
            }).start();
        }
    };

    /**
     * Opens stroke practice with the item and the text of the search that sent the message.
     */
    public Handler practiceHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            final String text = msg.getData().getString("cnwords");
            // Only this main thread fills the list, with this search's item alone.
            strokeItems.clear();
            strokeItems.add((SvgsTextItem) msg.obj);
            if (strokeItems != null){
                Intent intent = new Intent(getContext(), StrokePracticeActivity.class);
                // The cast holds because strokeItems is created as an ArrayList.
                intent.putParcelableArrayListExtra("stroke", (ArrayList<SvgsTextItem>) strokeItems);
                intent.putExtra("cnwords", text);
                startActivity(intent);
                // One second (1000 ms) after the practice screen starts, non-empty text is saved
                // to history, the chips are rebuilt, and the field and list are emptied.
                Handler searchHandler = new Handler();
                searchHandler.postDelayed(new Runnable(){
                    @Override
                    public void run(){
                        if (!isNullOrEmpty(text)){
                            SearchHistory.getInstance(getActivity()).addHistory(text);
                        }
                        loadHistoryChips();
                        searchInput.setText("");
                        strokeItems.clear();
                    }
                }, 1000L);
            }
        }
    };

    public final void setupKeyboardListener(){
        // While the keyboard is shown, the history chips, result area, bottom hint and clear
        // button appear and the keyboard hint hides; hiding the keyboard reverses all five.
        new SoftKeyboardWatcher(getActivity()).setOnSoftKeyBoardChangeListener(new SoftKeyboardWatcher.KeyboardListener(){
            @Override
            public void onKeyboardHidden(int keyboardSize) {
                historyLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.GONE);
                keyboardHint.setVisibility(View.VISIBLE);
                bottomHint.setVisibility(View.GONE);
                clearButton.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardShown(int keyboardSize) {
                historyLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.VISIBLE);
                keyboardHint.setVisibility(View.GONE);
                bottomHint.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.VISIBLE);
            }
        });
    }

    // 显示Pro版本提示弹窗
    public final void showProDialog(){
        // Shown when a non-member fails the count or length check. The positive button closes the
        // dialog and opens ProVersionActivity.
        AlertDialog.Builder proDialog = new AlertDialog.Builder(getContext());
        proDialog.setTitle(getContext().getString(R.string.upgrade_to_pro));
        proDialog.setMessage(getContext().getString(R.string.daily_Limit));
        proDialog.setNegativeButton(getContext().getString(R.string.dismiss), new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
                dialog.dismiss();
            }
        });
        proDialog.setPositiveButton(getContext().getString(R.string.pro_version), new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
                dialog.dismiss();
                openProVersion();
            }
        });
        final AlertDialog dialogInstance = proDialog.create();
        dialogInstance.show();
        int positiveColor = getResources().getColor(R.color.colorPrimary);
        dialogInstance.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(positiveColor);
        dialogInstance.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
        dialogInstance.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    public void openProVersion(){
        // Opens the upgrade screen; the dialog's positive button calls this.
        Intent overlayIntent = new Intent(getContext(), ProVersionActivity.class);
        startActivity(overlayIntent);
    }
}
