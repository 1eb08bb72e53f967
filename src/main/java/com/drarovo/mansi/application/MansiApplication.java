/*
 * Process-wide holder that opens the local database at start-up and owns one lazily created Volley
 * request queue.
 */
package com.drarovo.mansi.application;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.drarovo.mansi.database.DBHelper;

public class MansiApplication extends Application {

    private static MansiApplication mInstance;
    private RequestQueue mRequestQueue;
    public DBHelper mDbHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        mInstance = this;
        mDbHelper = new DBHelper(this);
        mDbHelper.getWritableDatabase();
        mDbHelper.openDataBase();
    }

    public static synchronized MansiApplication getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // The queue is created on the first request and reused after that.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // The tag lets callers find or cancel these requests as a group.
        req.setTag(tag);
        mRequestQueue.add(req);
    }
}
