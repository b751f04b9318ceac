/*
 * Persists the signed-in account's string fields (message, user id, token, face, nickname, e-mail,
 * phone) in one private SharedPreferences file named account-data. Each setter writes a single key
 * and commits synchronously, so the value is on disk when the call returns. Getters return null
 * for keys never written. A lazily created shared instance can be used, or callers can construct
 * their own, which reads the same file.
 */
package com.lansavik.login.account;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountStore {

    private static AccountStore instance;

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static AccountStore getInstance(Context context) {
        if (instance == null) {
            instance = new AccountStore(context.getApplicationContext());
        }
        return instance;
    }

    private Context context;
    private SharedPreferences prefs;

    /**
     * Both constructor paths reduce the context to the application context, so no activity is
     * held.
     */
    public AccountStore(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("account-data", Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor openEditor() {
        return prefs.edit();
    }

    public void setMessage(String message) {
        // commit() blocks until the write finishes, unlike apply(), so the stored value is
        // readable as soon as this returns.
        openEditor().putString("msg", message).commit();
    }

    public String getMessage() {
        return prefs.getString("msg",null);
    }

    public void setUserId(String user_id){
        openEditor().putString("user_id", user_id).commit();
    }

    public String getUserId() {
        return prefs.getString("user_id", null);
    }

    public void setToken(String token){
        openEditor().putString("token", token).commit();
    }

    public String getToken() {
        return prefs.getString("token", null);
    }

    public void setUserFace(String mChatFace) {
        openEditor().putString("user_face", mChatFace).commit();
    }

    public void setNickname(String nickname) {
        openEditor().putString("nickname", nickname).commit();
    }

    public String getNickname() {
        return prefs.getString("nickname", null);
    }

    public void setEmail(String mEmail) {
        openEditor().putString("email", mEmail).commit();
    }

    public void setPhone(String mPhone) {
        openEditor().putString("phone", mPhone).commit();
    }

    /** The name the user signs in with: the e-mail address, else the phone number. */
    public String getUsername() {
        // The phone lookup runs first as the default argument; its value is returned only when no
        // e-mail key is stored.
        return prefs.getString("email", prefs.getString("phone", null));
    }
}
