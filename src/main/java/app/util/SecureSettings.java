/*
 * Wraps a SecuredPreferenceStore as a process-wide singleton and offers typed accessors for app
 * state. This state covers listening time, learning streaks, rating prompts, per-lesson progress
 * and records, display and playlist switches, membership and account details, sync times and
 * download flags. The constructor initializes the store with a key built through StringCodec and
 * keeps the store and one shared editor in static fields. Every put writes through that editor and
 * calls apply, while sync commits through the same editor. The named getters and setters only pick
 * a key and a default for those generic methods.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import app.util.codec.StringCodec;

import devliving.online.securedpreferencestore.DefaultRecoveryHandler;
import devliving.online.securedpreferencestore.SecuredPreferenceStore;

import java.io.UnsupportedEncodingException;

/**
 * 对一些敏感信息进行加密保存的设置信息类，
 */
public class SecureSettings {

    /**
     * Set by getInstance on its first call. The store and editor below are static too, so all
     * callers share one store.
     */
    public static SecureSettings instance;
    public static SecuredPreferenceStore secureStore;
    public static SecuredPreferenceStore.Editor editor;

    public static SecureSettings getInstance(Context context) {
        if (instance == null) {
            instance = new SecureSettings(context);
        }
        return instance;
    }

    public SecureSettings(Context context) {
        context.getApplicationContext();
        byte[] encryptionKey = new byte[0];
        try {
            encryptionKey = StringCodec.convert("YOUR_SECURE_STORE_KEY").getBytes();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // Initialization errors are only printed, and getSharedInstance is called next whether
            // or not init succeeded.
            SecuredPreferenceStore.init(context, "securedStore", "vss", encryptionKey, new DefaultRecoveryHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
        secureStore = SecuredPreferenceStore.getSharedInstance();
        // One editor is created here and reused by every put. A direct call to the public
        // constructor re-runs init and replaces both static fields.
        editor = secureStore.edit();
    }

    /**
     * apply follows the SharedPreferences contract: the value is visible to reads at once, and the
     * disk write happens in the background.
     */
    public final void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public final void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public final void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.apply();
    }

    public final void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public final void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }


    public final int getInt(String key, int defValue) {
        return secureStore.getInt(key, defValue);
    }

    public final long getLong(String key, long defValue) {
        return secureStore.getLong(key, defValue);
    }

    public final float getFloat(String key, float defValue) {
        return secureStore.getFloat(key, defValue);
    }

    public final boolean getBoolean(String key, boolean defValue) {
        return secureStore.getBoolean(key, defValue);
    }

    /**
     * Unlike the other getters, this one takes no default, so a missing key returns the empty
     * string.
     */
    public final String getString(String key) {
        return secureStore.getString(key, "");
    }

    /**
     * Writes what the puts applied to disk at once.
     */
    public void sync() {
        // Uses the same shared editor as the puts, but commit makes the caller wait for the write
        // instead of queuing it.
        editor.commit();
    }


    // EV_DAY_PL_TIME：一天的听力时长
    public void setDayPlTime(long dayPlTime) {
        putLong("EV_DAY_PL_TIME", dayPlTime);
    }

    public long getDayPlTime() {
        // Returns 15 * 60 * 1000 = 900,000 ms, which is fifteen minutes, when nothing has been
        // stored.
        return getLong("EV_DAY_PL_TIME", 15 * 60 * 1000);
    }


    public void setPlCount(long plCount) {
        putLong("KEY_PL_COUNT", plCount);
    }

    public long getPlCount() {
        return getLong("KEY_PL_COUNT", 0);
    }


    public void setRateTime(int rateTime) {
        putInt("KEY_RATE_TIME", rateTime);
    }

    public int getRateTime() {
        return getInt("KEY_RATE_TIME", 0);
    }

    public void setRate(boolean isRate) {
        putBoolean("KEY_RATE", isRate);
    }

    public boolean isRate() {
        return getBoolean("KEY_RATE", false);
    }

    public void setConsecutiveDays(long consecutiveDays) {
        putLong("LIANXUXUEXI", consecutiveDays);
    }

    public long getConsecutiveDays() {
        return getLong("LIANXUXUEXI", 0);
    }

    public void setAccumulatedDays(long accumulatedDays) {
        putLong("LEIJIXUEXI", accumulatedDays);
    }

    public long getAccumulatedDays() {
        return getLong("LEIJIXUEXI", 0);
    }

    public void setWritingProcess(int index, int cIndex, int process) {
        // The key joins both numbers as text with no separator: index 3 and cIndex 5 give
        // KEY_WRITING_PROCESS_35. getWritingProcess builds the same key.
        putInt("KEY_WRITING_PROCESS_" + index + cIndex, process);
    }

    public int getWritingProcess(int index, int cIndex) {
        return getInt("KEY_WRITING_PROCESS_" + index + cIndex, 0);
    }

    public void setCatalogueRewarded(boolean isRewarded, int index) {
        // Each index has its own flag, so index 4 uses KEY_CATALOGUE_REWARDED_4. Unset indexes
        // read as false.
        putBoolean("KEY_CATALOGUE_REWARDED_" + index, isRewarded);
    }

    public boolean isCatalogueRewarded(int index) {
        return getBoolean("KEY_CATALOGUE_REWARDED_" + index, false);
    }

    public void setStrokeSearchCount(int strokeSearchCount) {
        Log.i("TAG", "Is count!-----------" + strokeSearchCount);
        putInt("KEY_STROKE_SEARCH_COUNT", strokeSearchCount);
    }

    public int getStrokeSearchCount() {
        // Returns -5, not 0, when the count has never been set. getLifeCount uses the same
        // default.
        return getInt("KEY_STROKE_SEARCH_COUNT", -5);
    }

    public void setSearchLeftTime(String searchLeftTime) {
        putString("KEY_SEARCH_LEFT_TIME", searchLeftTime);
    }

    public String getSearchLeftTime() {
        return getString("KEY_SEARCH_LEFT_TIME");
    }

    public void setSearchBtwLeftTime(String searchLeftTime) {
        putString("KEY_SEARCH_BTW_LEFT_TIME", searchLeftTime);
    }

    public String getSearchBtwLeftTime() {
        return getString("KEY_SEARCH_BTW_LEFT_TIME");
    }

    public void setLifeCount(int lifeCount) {
        putInt("KEY_LIFE_COUNT", lifeCount);
    }

    public void setLifeLeftTime(String lifeLeftTime) {
        putString("KEY_LIFE_LEFT_TIME", lifeLeftTime);
    }


    public void setClickLetterTime(int clickLetterTime) {
        putInt("KEY_CLICK_LETTER_TIME", clickLetterTime);
    }

    public int getClickLetterTime() {
        return getInt("KEY_CLICK_LETTER_TIME", 0);
    }

    public String getLifeLeftTime() {
        return getString("KEY_LIFE_LEFT_TIME");
    }

    public int getLifeCount() {
        return getInt("KEY_LIFE_COUNT", -5);
    }

    public void setPlayerSpeed(float rate) {
        putFloat("KEY_PLAYER_SPEED", rate);
    }

    public float getPlayerSpeed() {
        // An unset speed reads as 1f.
        return getFloat("KEY_PLAYER_SPEED", 1f);
    }

    // 记录发音、翻译、译音的显示与否
    public void setDonotSpeakTranslate(boolean isDonotSpeakTranslate) {
        putBoolean("KEY_DONOT_SPEAK_TRANSLATE", isDonotSpeakTranslate);
    }

    public boolean isDonotSpeakTranslate() {
        return getBoolean("KEY_DONOT_SPEAK_TRANSLATE", false);
    }

    public void setDonotShowTranslate(boolean isDonotShowTranslate) {
        putBoolean("KEY_DONOT_SHOW_TRANSLATE", isDonotShowTranslate);
    }

    public boolean isDonotShowTranslate() {
        return getBoolean("KEY_DONOT_SHOW_TRANSLATE", false);
    }

    public void setDonotShowTransliterate(boolean isDonotShowTransliterate) {
        putBoolean("KEY_DONOT_SHOW_TRANSLITERATE", isDonotShowTransliterate);
    }

    public boolean isDonotShowTransliterate() {
        return getBoolean("KEY_DONOT_SHOW_TRANSLITERATE", false);
    }

    // Playlist settings: play in sequence, reverse order
    public void setSequenceEnabled(boolean isSequenceEnabled) {
        putBoolean("KEY_SEQUENCE_ENABLED", isSequenceEnabled);
    }

    public boolean isSequenceEnabled() {
        return getBoolean("KEY_SEQUENCE_ENABLED", false);
    }

    public void setReverseEnabled(boolean isReverseEnabled) {
        putBoolean("KEY_REVERSE_ENABLED", isReverseEnabled);
    }

    public boolean isReverseEnabled() {
        return getBoolean("KEY_REVERSE_ENABLED", false);
    }

    public void setPersonalRecord(int record, int index, int cIndex) {
        // Keyed the same way as writing progress, so index 2 and cIndex 7 give
        // KEY_PERSONAL_RECORD_27. Unset records read as 0.
        putInt("KEY_PERSONAL_RECORD_" + index + cIndex, record);
    }

    public int getPersonalRecord(int index, int cIndex) {
        return getInt("KEY_PERSONAL_RECORD_" + index + cIndex, 0);
    }

    public void setMember(boolean isMember) {
        putBoolean("KEY_MEMBER", isMember);
    }

    public boolean isMember() {
        return getBoolean("KEY_MEMBER", false);
    }

    public void setMemberExpiredDate(String memberExpiredDate) {
        putString("KEY_MEMBER_EXPIRED_DATE", memberExpiredDate);
    }

    public void setCurrentSku(String currentSku) {
        putString("KEY_CURRENT_SKU", currentSku);
    }

    public void setLogin(boolean isLogin) {
        putBoolean("KEY_LOGIN", isLogin);
    }

    public boolean isLogin() {
        return getBoolean("KEY_LOGIN", false);
    }

    public void setUuid(String uuid) {
        putString("KEY_UUID", uuid);
    }

    public String getUuid() {
        return getString("KEY_UUID");
    }

    public void setEmail(String email) {
        putString("KEY_EMAIL", email);
    }

    public String getEmail() {
        return getString("KEY_EMAIL");
    }

    public void setUserName(String userName) {
        putString("KEY_USERNAME", userName);
    }

    public String getUserName() {
        return getString("KEY_USERNAME");
    }

    public void setUserId(String userId) {
        putString("KEY_USERID", userId);
    }

    public String getUserId() {
        return getString("KEY_USERID");
    }

    public void setToken(String token) {
        putString("KEY_TOKEN", token);
    }

    public String getToken() {
        return getString("KEY_TOKEN");
    }

    public void setLastSyncTime(long lastSyncTime) {
        putLong("KEY_LAST_SYNC_TIME", lastSyncTime);
    }

    public void setLastUploadTime(long lastUploadTime) {
        putLong("KEY_LAST_UPLOAD_TIME", lastUploadTime);
    }

    public void setLastDownloadTime(long lastDownloadTime) {
        putLong("KEY_LAST_DOWNLOAD_TIME", lastDownloadTime);
    }

    public void setSyncInterval(long syncInterval) {
        putLong("KEY_SYNC_INTERVAL", syncInterval);
    }

    public void setFirstInApp(boolean isFirst) {
        putBoolean("KEY_FIRST_IN_APP", isFirst);
    }

    public boolean isFirstInApp() {
        // Reads false when unset, so it is true only after setFirstInApp(true) has been stored.
        return getBoolean("KEY_FIRST_IN_APP", false);
    }

    public void setAgreePrivacy(boolean b) {
        putBoolean("KEY_IS_AGREE_PRIVACY", b);
    }

    public boolean isAgreePrivacy() {
        return getBoolean("KEY_IS_AGREE_PRIVACY", false);
    }

    public boolean isResDownloadedByIndex(int index) {
        // The key holds only the index, such as KEY_ISDOWNLOAD_RES_2, while isResDownloaded puts a
        // page name between the prefix and the index.
        String key = "KEY_ISDOWNLOAD_RES_" + index;
        return getBoolean(key, false);
    }

    public boolean isResDownloaded(int index, String resPageName) {
        // The key is the prefix, then the page name, then the index: page kana and index 2 give
        // KEY_ISDOWNLOAD_RES_kana2.
        return getBoolean("KEY_ISDOWNLOAD_RES_" + resPageName + index, false);
    }
}
