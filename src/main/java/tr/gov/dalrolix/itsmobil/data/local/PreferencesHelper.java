/*
 * Persists app state in a private SharedPreferences file named "its": a search history kept
 * most-recent-first as one JSON string, a user-valid flag, three per-feature switches, the locale
 * and a production-mode flag. Search history is read whole, changed in memory and written back
 * whole, so storeSearchHistoryItem relies on getSearchHistoryItems to load the current list first.
 * Most writes use apply, which returns at once and saves in the background; setProductMode instead
 * uses commit and reports whether the write succeeded.
 */
package tr.gov.dalrolix.itsmobil.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tr.gov.dalrolix.itsmobil.data.local.model.SearchHistoryItem;

public class PreferencesHelper {

    private static final String PREF_SEARCH_HISTORY_ITEMS
            = "PreferencesHelper.pref_search_history_items";

    private static final String PREF_IS_USER_VALID
            = "PreferencesHelper.pref_is_user_valid";

    private static final String ENABLE_UNDEFINED_PRODUCT_NOTIFICATION
            = "PreferencesHelper.enable_undefined_product_notification";

    private static final String ENABLE_SIDE_EFFECT_NOTIFICATION
            = "PreferencesHelper.enable_side_effect_notification";

    private static final String ENABLE_FIND_DRUG_STORE
            = "PreferencesHelper.enable_find_drug_store";

    private SharedPreferences mPreferences;

    public PreferencesHelper(Context context) {
        this.mPreferences = context.getSharedPreferences("its", Context.MODE_PRIVATE);
    }

    /**
     * Moves the item to the front of the history, or inserts it there if it is new. remove relies
     * on SearchHistoryItem.equals, which compares only drugGTIN, drugSn and drugBn, so a stored
     * entry with the same codes but an older date or another name is replaced. Example: stored [A,
     * B, C] plus a new item equal to B gives [B', A, C]. The list has no size cap. If
     * serialization throws, the error is printed and the stored history stays as it was.
     */
    public void storeSearchHistoryItem(SearchHistoryItem item) {
        List<SearchHistoryItem> searchHistoryItems = getSearchHistoryItems();
        searchHistoryItems.remove(item);
        searchHistoryItems.add(0, item);
        try {
            String json = LoganSquare.serialize(searchHistoryItems);
            mPreferences.edit().putString(PREF_SEARCH_HISTORY_ITEMS, json).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<SearchHistoryItem> getSearchHistoryItems() {
        String searchHistory = mPreferences.getString(PREF_SEARCH_HISTORY_ITEMS, null);
        // An absent key, an empty string or an empty JSON object all mean there is no history, and
        // an empty list is returned rather than null.
        if (searchHistory == null || searchHistory.isEmpty() || searchHistory.equals("{}")) {
            return new ArrayList<>();
        }

        try {
            return LoganSquare.parseList(searchHistory, SearchHistoryItem.class);
        } catch (Exception e) {
            return new ArrayList<>();
        }

    }

    /**
     * Deletes the whole history key; the next read takes the absent-key branch and returns an
     * empty list.
     */
    public void removeSearchHistoryItems() {
        mPreferences.edit().remove(PREF_SEARCH_HISTORY_ITEMS).apply();
    }

    public boolean isUserValid() {
        // Reads as false until setUserValid has stored a value.
        return mPreferences.getBoolean(PREF_IS_USER_VALID, false);
    }

    public void setUserValid(boolean isUserValid) {
        mPreferences.edit().putBoolean(PREF_IS_USER_VALID, isUserValid).apply();
    }

    /**
     * featureName must be one of the three literal names below, each mapped to its prefixed key;
     * any other name matches no case and nothing is written.
     */
    public void setPrefIsFeatureEnable(String featureName, Boolean featureStatus) {
        switch (featureName) {
            case "enable_undefined_product_notification":
                mPreferences.edit()
                        .putBoolean(ENABLE_UNDEFINED_PRODUCT_NOTIFICATION, featureStatus)
                        .apply();
                break;
            case "enable_side_effect_notification":
                mPreferences.edit()
                        .putBoolean(ENABLE_SIDE_EFFECT_NOTIFICATION, featureStatus)
                        .apply();
                break;
            case "enable_find_drug_store":
                mPreferences.edit()
                        .putBoolean(ENABLE_FIND_DRUG_STORE, featureStatus)
                        .apply();
                break;
        }
    }

    /**
     * Unset features and unknown names both read as false.
     */
    public boolean getPrefIsFeatureEnable(String featureName) {
        switch (featureName) {
            case "enable_undefined_product_notification":
                return mPreferences.getBoolean(ENABLE_UNDEFINED_PRODUCT_NOTIFICATION, false);
            case "enable_side_effect_notification":
                return mPreferences.getBoolean(ENABLE_SIDE_EFFECT_NOTIFICATION, false);
            case "enable_find_drug_store":
                return mPreferences.getBoolean(ENABLE_FIND_DRUG_STORE, false);
            default:
                return false;
        }
    }

    public void setLocale(String currentLocale) {
        mPreferences.edit().putString("locale", currentLocale).apply();
    }

    public String getLocale() {
        // When no locale has been saved this returns the four-character text "null", not a null
        // reference, so callers compare against that string.
        return mPreferences.getString("locale", "null");
    }

    public boolean setProductMode(boolean isProduction) {
        // commit writes synchronously and returns true only if the value reached storage, unlike
        // the apply calls used elsewhere in this class.
        return mPreferences.edit().putBoolean("isProduction", isProduction).commit();
    }

    public boolean getProductMode() {
        // production mode unless explicitly turned off
        return mPreferences.getBoolean("isProduction", true);
    }

}
