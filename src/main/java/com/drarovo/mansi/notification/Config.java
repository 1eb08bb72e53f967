/*
 * Holds the preferences file name under which the messaging token is saved.
 */
package com.drarovo.mansi.notification;

public class Config {
    public static final String SHARED_PREF = "prefs";
}
