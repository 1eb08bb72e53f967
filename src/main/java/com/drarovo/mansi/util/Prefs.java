/*
 * Keeps the signed-in user's details as key-value pairs in one private SharedPreferences file.
 * Every getter and setter goes through getPrefs, so all share that file and its keys; writes use
 * apply, which updates the in-memory values at once and saves to disk in the background. Missing
 * strings come back as an empty string and missing ints as 0, and clearPrefsData wipes every key
 * at once.
 */
package com.drarovo.mansi.util;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * Stores the signed-in user's details in the app's own SharedPreferences file.
 * The file is opened on every call, because this class may be built before an Activity's context is attached.
 * */

public class Prefs {
    /**
     * Changing this name or any key below leaves values already saved under the old name unread,
     * since reads would then look in a new file or key.
     */
    private static final String PREFS_NAME = "mansi_user_prefs";

    private static final String KEY_LOGIN_STATUS = "login_status";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_EMAIL = "user_email";
    private static final String KEY_USER_STATE = "user_state";
    private static final String KEY_USER_DISTRICT = "user_district";
    private static final String KEY_USER_BLOCK = "user_block";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_ROLE = "user_role";
    private static final String KEY_USER_ROLE_ID = "user_role_id";
    private static final String KEY_USER_IMAGE = "user_image";
    private static final String KEY_VOLUNTEERS = "volunteers";
    private static final String KEY_MPR_ID = "mpr_id";

    private Context mContext;

    public Prefs(Context context) {
        mContext = context;
    }

    /**
     * Asks the Context on each call; Android hands back the same shared instance for one name, so
     * repeated lookups do not reload the file.
     */
    private SharedPreferences getPrefs() {
        return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns an empty string when the key is missing, so callers cannot tell a missing value from
     * a stored empty one.
     */
    private String getString(String key) {
        return getPrefs().getString(key, "");
    }

    /**
     * Android's editor treats a null value as a removal, so after setting null the matching getter
     * returns an empty string.
     */
    private void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public void setLoginStatus(boolean loginStatus) {
        getPrefs().edit().putBoolean(KEY_LOGIN_STATUS, loginStatus).apply();
    }

    public String getUserId() {
        return getString(KEY_USER_ID);
    }

    public void setUserId(String userId) {
        putString(KEY_USER_ID, userId);
    }

    public void setUserEmail(String userEmail) {
        putString(KEY_USER_EMAIL, userEmail);
    }

    public String getUserState() {
        return getString(KEY_USER_STATE);
    }

    public void setUserState(String userState) {
        putString(KEY_USER_STATE, userState);
    }

    public String getUserDistrict() {
        return getString(KEY_USER_DISTRICT);
    }

    public void setUserDistrict(String userDistrict) {
        putString(KEY_USER_DISTRICT, userDistrict);
    }

    public String getUserBlock() {
        return getString(KEY_USER_BLOCK);
    }

    public void setUserBlock(String userBlock) {
        putString(KEY_USER_BLOCK, userBlock);
    }

    public String getUserName() {
        return getString(KEY_USER_NAME);
    }

    public void setUserName(String userName) {
        putString(KEY_USER_NAME, userName);
    }

    public String getUserRole() {
        return getString(KEY_USER_ROLE);
    }

    public void setUserRole(String userRole) {
        putString(KEY_USER_ROLE, userRole);
    }

    public int getUserRoleId() {
        return getPrefs().getInt(KEY_USER_ROLE_ID, 0);
    }

    public void setUserRoleId(int userRoleId) {
        getPrefs().edit().putInt(KEY_USER_ROLE_ID, userRoleId).apply();
    }

    public String getUserImage() {
        return getString(KEY_USER_IMAGE);
    }

    public void setUserImage(String userImage) {
        putString(KEY_USER_IMAGE, userImage);
    }

    // Comma separated volunteer ids
    public String getVolunteers() {
        return getString(KEY_VOLUNTEERS);
    }

    public void setVolunteers(String volunteers) {
        putString(KEY_VOLUNTEERS, volunteers);
    }

    // Returns 0 when no MPR id has been stored
    public Integer getMPRId() {
        return getPrefs().getInt(KEY_MPR_ID, 0);
    }

    /**
     * A null id removes the key rather than storing a value, so setMPRId(null) followed by
     * getMPRId() gives 0; a non-null id is unboxed and stored as an int.
     */
    public void setMPRId(Integer mprId) {
        if (mprId == null) {
            getPrefs().edit().remove(KEY_MPR_ID).apply();
        } else {
            getPrefs().edit().putInt(KEY_MPR_ID, mprId).apply();
        }
    }

    /**
     * Removes every key in the file, including login status, role id and MPR id, so later reads
     * return their defaults.
     */
    public void clearPrefsData() {
        getPrefs().edit().clear().apply();
    }
}
