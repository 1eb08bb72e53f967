/*
 * Signs a user in. The sign-in click checks that both fields are filled and the device is online,
 * then callLogin posts the user name, a Base64 form of the password and a stored device token. The
 * reply reaches onSuccess, which acts only while isLoginService is set. When fl_archive is "N", it
 * copies the reply into a LoginObject, saves those values to Prefs, marks the user as logged in
 * and opens the home screen; any other reply shows the server's msg. A second button toggles
 * whether the password is visible.
 */
package com.drarovo.mansi.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.drarovo.mansi.R;
import com.drarovo.mansi.objects.LoginObject;
import com.drarovo.mansi.service.ServerResponseCallback;
import com.drarovo.mansi.service.VolleyTaskManager;
import com.drarovo.mansi.util.Prefs;
import com.drarovo.mansi.util.Util;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, ServerResponseCallback {
    private EditText et_userName, et_password;
    private TextView tv_signIn, tv_show_password;
    private Context mContext;
    private VolleyTaskManager volleyTaskManager;
    private Prefs mPrefs;
    /**
     * isLoginService marks a pending login so onSuccess ignores other replies; isPasswordShown
     * tracks the current state of the visibility toggle.
     */
    private boolean isLoginService = false, isPasswordShown = false;
    private String userName, password;
    String regId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        mContext = this;
        volleyTaskManager = new VolleyTaskManager(mContext);
        mPrefs = new Prefs(mContext);
        intViews();
    }

    private void intViews() {
        et_userName = findViewById(R.id.et_userName);
        et_userName.setAlpha((float) 0.65);
        et_password = findViewById(R.id.et_password);
        et_password.setAlpha((float) 0.65);
        tv_signIn = findViewById(R.id.tv_signIn);
        tv_signIn.setOnClickListener(this);
        tv_show_password = findViewById(R.id.tv_show_password);
        tv_show_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_signIn:
                userName = et_userName.getText().toString();
                password = et_password.getText().toString();
                // matches("") is true only for empty text, so a field holding only spaces passes
                // this check.
                if (userName.matches("") || password.matches("")) {
                    Toast.makeText(this, "Please enter all fields", Toast.LENGTH_SHORT).show();
                } else {
                    if (Util.checkConnectivity(mContext)) {
                        callLogin();
                        // The keyboard is hidden after the request is sent, using the clicked
                        // view's window token to identify the window.
                        if (v != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    } else {
                        Util.showMessageWithOk(mContext, getString(R.string.no_internet));
                    }
                }
                break;
            case R.id.tv_show_password:
                // Switching between the password and visible-password input variations masks or
                // reveals the text; the label names the action the next tap will take.
                if (isPasswordShown) {
                    tv_show_password.setText("Show");
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isPasswordShown = false;
                } else {
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isPasswordShown = true;
                    tv_show_password.setText("Hide");
                }
                break;
        }
    }

    private void callLogin() {
        HashMap<String, String> map = new HashMap<>();
        // The password is sent Base64-encoded
        byte[] data = new byte[0];
        // Below KitKat the array stays empty, so an empty string is encoded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            data = password.getBytes(StandardCharsets.UTF_8);
        }
        // Base64.DEFAULT ends the output with a newline, which trim removes below; for example,
        // "abc" encodes to "YWJj".
        String encodedPassword = Base64.encodeToString(data, Base64.DEFAULT);
        // The token is read from the "prefs" file under "regId" and is null if nothing was stored
        // there.
        regId = mContext.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("regId", null);
        map.put("user_name", userName);
        map.put("password", encodedPassword.trim());
        map.put("device_token", regId);
        Log.v("Login", userName);
        isLoginService = true;
        volleyTaskManager.doLogin(map, true);
    }

    @Override
    public void onSuccess(JSONObject json) {
        Log.v("Response: ", json.toString());
        if (isLoginService) {
            isLoginService = false;
            // Only a fl_archive of "N" counts as a successful login; any other value, including a
            // missing key that optString returns as an empty string, shows the reply's msg.
            if (json.optString("fl_archive").equals("N")) {
                LoginObject mLoginObject = new LoginObject();
                // optInt and optString return 0 and an empty string for absent keys, so missing
                // fields are stored as those defaults instead of failing.
                mLoginObject.setId(json.optInt("id"));
                mLoginObject.setRoleDisplayName(json.optString("role_display_name"));
                mLoginObject.setEmail(json.optString("email"));
                mLoginObject.setMsg(json.optString("msg"));
                mLoginObject.setName(json.optString("name"));
                mLoginObject.setBlockId(json.optString("block_id"));
                mLoginObject.setStateId(json.optString("state_id"));
                mLoginObject.setDistrictId(json.optString("district_id"));
                mLoginObject.setRole(json.optString("role"));
                mLoginObject.setRoleId(json.optInt("role_id"));
                mLoginObject.setThumbImage(json.optString("thumb_image"));
                mLoginObject.setVolunteers(json.optString("volunteers"));
                mPrefs.setLoginStatus(true);
                // The numeric id is saved as text; LeaveActivity sends it back as id and user_id.
                mPrefs.setUserId(String.valueOf(mLoginObject.getId()));
                mPrefs.setUserEmail(mLoginObject.getEmail());
                mPrefs.setUserState(mLoginObject.getStateId());
                mPrefs.setUserDistrict(mLoginObject.getDistrictId());
                mPrefs.setUserBlock(mLoginObject.getBlockId());
                mPrefs.setUserName(mLoginObject.getName());
                mPrefs.setUserRole(mLoginObject.getRoleDisplayName());
                mPrefs.setUserRoleId(mLoginObject.getRoleId());
                mPrefs.setUserImage(mLoginObject.getThumbImage());
                mPrefs.setVolunteers(mLoginObject.getVolunteers());
                openHome();
            } else {
                Util.showMessageWithOk(mContext, json.optString("msg"));
            }
        }
    }

    private void openHome() {
        Intent intent = new Intent(mContext, HomeActivity.class);
        startActivity(intent);
        // finish removes this screen so pressing Back on the home screen does not return to the
        // login form.
        finish();
    }

    @Override
    public void onError() {

    }
}
