/*
 * Lets the logged-in user change their password. It checks the three fields in a fixed order, then
 * sends the current and new passwords Base64-encoded along with the user id. The server's "msg"
 * text is shown whatever the result.
 */
package com.drarovo.mansi.activities;

import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovo.mansi.R;
import com.drarovo.mansi.service.ServerResponseCallback;
import com.drarovo.mansi.service.VolleyTaskManager;
import com.drarovo.mansi.util.Prefs;
import com.drarovo.mansi.util.Util;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity implements ServerResponseCallback {

    private EditText et_current_password, et_new_password, et_confirm_password;
    private TextView tv_change_password;
    private String old_password, new_password;
    private Prefs mPrefs;
    private VolleyTaskManager volleyTaskManager;
    /**
     * Set just before the change request goes out; onSuccess clears it.
     */
    private boolean isChangePasswordService = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_change_password);
        mPrefs = new Prefs(this);
        volleyTaskManager = new VolleyTaskManager(this);
        initViews();
    }

    private void initViews() {

        setTopBarName("Change", "Password");

        et_current_password = (EditText) findViewById(R.id.et_current_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);

        tv_change_password = (TextView) findViewById(R.id.tv_change_password);

        tv_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callChangePassword();
            }
        });
    }

    private void callChangePassword() {

        // Each input is trimmed, so leading or trailing spaces are never part of the password that
        // is sent.
        old_password = et_current_password.getText().toString().trim();
        new_password = et_new_password.getText().toString().trim();
        String confirm_password = et_confirm_password.getText().toString().trim();

        // The checks run in order and only the first failure is shown: empty fields, then the new
        // password equal to the current one, then a confirm mismatch.
        if (old_password.matches("") || new_password.matches("") || confirm_password.equals("")) {
            Toast.makeText(ChangePasswordActivity.this, "Please enter all passwords", Toast.LENGTH_SHORT).show();

        } else if (old_password.equals(new_password)) {
            Toast.makeText(ChangePasswordActivity.this, "Current password and new password can not be same", Toast.LENGTH_SHORT).show();
        } else if (!confirm_password.equals(new_password)) {
            Toast.makeText(ChangePasswordActivity.this, "New password and confirm password must be same", Toast.LENGTH_SHORT).show();
        } else {
            if (Util.checkConnectivity(this)) {
                // Each byte array starts empty and is filled with the UTF-8 bytes of a password
                // only when the device is on KITKAT or later.
                byte[] data = new byte[0];
                byte[] data1 = new byte[0];
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    data = old_password.getBytes(StandardCharsets.UTF_8);
                    data1 = new_password.getBytes(StandardCharsets.UTF_8);
                }

                // Base64.DEFAULT ends its output with a newline, which the trim below removes;
                // "abc" becomes "YWJj\n" and is sent as "YWJj".
                String oldpwd = Base64.encodeToString(data, Base64.DEFAULT);
                String newpwd = Base64.encodeToString(data1, Base64.DEFAULT);
                HashMap<String, String> map = new HashMap<>();
                map.put("id", mPrefs.getUserId());
                map.put("old_password", oldpwd.trim());
                map.put("new_password", newpwd.trim());
                isChangePasswordService = true;
                volleyTaskManager.doChangePassword(map, true);
            } else {
                Util.showMessageWithOk(this, getString(R.string.no_internet));
            }
        }
    }

    @Override
    public void onSuccess(JSONObject result) {
        // The reply's "msg" is shown the same way on both branches, so the flag only gets cleared
        // here.
        Log.v("Response: ", result.toString());
        if (isChangePasswordService) {
            isChangePasswordService = false;
            Util.showMessageWithOk(this, result.optString("msg"));
        } else {
            Util.showMessageWithOk(this, result.optString("msg"));
        }
    }

    @Override
    public void onError() {

    }

}
