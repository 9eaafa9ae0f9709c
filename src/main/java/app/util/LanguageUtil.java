/*
 * Chooses and applies the app's display locale from a saved language index, where -1 means
 * following the application's own locale. initLanguage must run first: it fills languageNames and
 * languageList from two resource string arrays, then applies the saved choice. The index is stored
 * under KEY_LANGUAGE. getSavedLanguageIndex falls back to matching the application locale against
 * languageList. getLocale turns an index into a Locale, and setLanguage or wrapContext push it
 * into a Context. getLanguageCode caches an uppercase code in languageCode, which setLanguage
 * clears.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.taltanix.japanesephrases.utils.ProjectApplication;

import java.util.LinkedList;
import java.util.Locale;

public final class LanguageUtil {

    public static String TAG = "LanguageLocale";
    /**
     * Filled only by initLanguage; lookups use lowercased codes, so an entry matches only if it is
     * stored in lowercase, and indexOf returns its first occurrence.
     */
    public static LinkedList<String> languageList = new LinkedList<>();
    /**
     * Default names are replaced by the resource array in initLanguage; getLanguageName indexes
     * this array with the saved language index.
     */
    public static  String[] languageNames = { "English", "中文简体", "中文繁體", "한국어", "Español",
            "Português", "Русский", "Bahasa Indonesia", "Tiếng Việt", "ภาษาไทย",
            "\u0627\u0644\u0639\u064e\u0631\u064e\u0628\u0650\u064a\u064e\u0651\u0629",
            "Bahasa Melayu", "Français", "Deutsch", "Italiano", "हिन्दी", "Türkçe", "မြန်မာဘာသာ" };
    /**
     * Cache for getLanguageCode; null until first computed and reset by every setLanguage call.
     */
    public static String  languageCode;

    /**
     * Applies the locale for an index to the context's resources and persists the index, including
     * -1, so a later getSavedLanguageIndex re-derives the language from the application locale.
     */
    public static void setLanguage(Context context, int language) {
        // Clearing the cache makes the next getLanguageCode recompute from the new index.
        languageCode = null;
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale;
        if (language != -1)
            locale = getLocale(language);
        else
            locale = ProjectApplication.getInstance().getResources().getConfiguration().locale;
        // From Android N the locale is set on the configuration object; older versions assign the
        // field and push it with updateConfiguration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        Log.i(TAG, "language setLanguage = " + language + ",locale: " + locale);

        UserPrefs.getDefault().putInt("KEY_LANGUAGE", language);
    }

    /**
     * On N and later this returns a new context and leaves the saved preference untouched; on
     * older versions it mutates the given context and saves the index.
     */
    public static Context wrapContext(Context context, int language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocaleContext(context, language);
        } else {
            setLanguage(context, language);
            return context;
        }
    }

    public static Context createLocaleContext(Context context, int language) {
        Configuration configuration = context.getResources().getConfiguration();
        Locale locale;
        if (language != -1)
            locale = getLocale(language);
        else
            locale = ProjectApplication.getInstance().getResources().getConfiguration().locale;
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * Returns the stored index, or when none is stored derives one from the application locale.
     * For example, locale zh_TW gives "zh_TW", split into ["zh","TW"], and "tw" is looked up in
     * languageList. A locale with language "fr" looks up "fr" alone, and no match ends in 0.
     */
    public static int getSavedLanguageIndex() {
        int index = UserPrefs.getDefault().getInt("KEY_LANGUAGE", -1);
        if (index == -1) {
            String language = ProjectApplication.getInstance().getResources().getConfiguration().locale.getLanguage();
            // getLanguage alone drops the region, so only Chinese gets it appended.
            if (language.equals("zh")) {
                // Chinese keeps its region (zh_TW, zh_HK), which the branch below reads
                language = language + "_" + ProjectApplication.getInstance().getResources().getConfiguration().locale.getCountry();
            }
            Log.e(TAG, "language="+language);
            String[] languageArray = language.split("_");
            for (int i = 0; i < languageArray.length; i++) {
                String item = languageArray[i].toLowerCase(Locale.US);
                if (item.contains("zh")) {
                    if (languageArray.length > 1) {
                        try {
                            String local = languageArray[1].toLowerCase(Locale.US);
                            int locationId = languageList.indexOf(local);
                            if (locationId != -1) {
                                return locationId;
                            } else {
                                // The region is not in the list, so index 2 is used, which
                                // getLocale maps to Locale.TAIWAN.
                                return 2;
                            }
                        } catch (Exception e) {
                            return 1;
                        }
                    } else {
                        // Chinese with no region maps to index 1, which is simplified Chinese in
                        // getLocale.
                        return 1;
                    }
                } else {
                    int locationId = languageList.indexOf(item);
                    if (locationId != -1) {
                        return locationId;
                    }
                }
            }
            return 0;
        }
        return index;
    }

    /**
     * Computes the code once per setLanguage. For example, a list entry "tw" becomes "TW" and then
     * "CN", "ja" becomes "JP", and an index past the list end gives "EN".
     */
    public static String getLanguageCode(){
        if(TextUtils.isEmpty(languageCode)){
            Log.i(TAG, "language_CODE:"+languageCode);
            int language = getSavedLanguageIndex();
            if (language>languageList.size()-1){
                languageCode = "EN";
            }
            else{
                languageCode = languageList.get(language).toUpperCase(Locale.US);
            }

            if(TextUtils.equals(languageCode,"JA")){
                languageCode="JP";
            }else if(TextUtils.equals(languageCode,"TW") || TextUtils.equals(languageCode,"HK")){
                languageCode="CN";   //繁体中文
            }
        }

        return languageCode;
    }

    /**
     * Indices 1 and 2 are fixed Chinese locales regardless of the list; any other in-range index
     * uses the list entry as a bare language code, and anything else, including -1, becomes
     * English.
     */
    public static Locale getLocale(int language) {
        if (language == 1) {
            return Locale.SIMPLIFIED_CHINESE;
        }  else  if (language == 2) {
            return Locale.TAIWAN;
        } else {
            int size = languageList.size();
            if (language >= 0 && language < size)
                return new Locale(languageList.get(language));
            else
                return new Locale("en");
        }
    }

    /**
     * Relies on languageNames having an entry for every index getSavedLanguageIndex can return.
     */
    public static String getLanguageName() {
        return languageNames[getSavedLanguageIndex()];
    }

    /**
     * Entries are appended, not replaced, so the list grows with each call; it then applies the
     * stored index, which is -1 if none was saved.
     */
    public static void initLanguage(Context context) {
        languageNames = context.getResources().getStringArray(2130903043);
        for (String item : context.getResources().getStringArray(2130903042)) {
            languageList.add(item);
        }
        int language = UserPrefs.getDefault().getInt("KEY_LANGUAGE", -1);
        Log.i(TAG,"language initLanguage = " + language);
        setLanguage(context, language);
    }
}
