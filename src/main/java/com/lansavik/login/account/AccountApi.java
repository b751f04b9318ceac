/*
 * Declares the backend account operations: login, account check, phone and e-mail registration,
 * code verification and SMS sending, each returning a LoginResult. fetchMessage returns a plain
 * string. LoginManager calls them off the main thread.
 */
package com.lansavik.login.account;

import com.lansavik.login.account2.LoginResult;

public interface AccountApi {

    LoginResult login(String account, String password);

    LoginResult checkAccount(String account);

    LoginResult registerByPhone(String account, String password, String phone, String code);

    LoginResult registerByEmail(String account, String email, String code);

    LoginResult verifyCode(String email);

    LoginResult sendSmsCode(String phone, String purpose);

    String fetchMessage();
}
