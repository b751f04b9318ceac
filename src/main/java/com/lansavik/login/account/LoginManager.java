/*
 * Validates login, registration and SMS inputs on the caller's thread, then runs each AccountApi
 * call as an AsyncTask through TaskExecutor and turns the LoginResult into integer codes on a
 * LoginCallback. Bad input is reported at once with onStatusChanged: 0 for an empty field, 1 for a
 * malformed phone or e-mail. No task starts in that case. Calls gated by AppMetaData.isAvailable
 * do nothing at all when it is false. Each task maps known server failure texts to fixed status
 * codes, other failures to 10 and a null result to 4 or 10. Success is reported through onError
 * with a per-operation code.
 */
package com.lansavik.login.account;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import com.lansavik.login.account2.LoginResult;
import com.lansavik.login.account2.PassportClient;
import com.lansavik.login.util.AppMetaData;
import z.hol.task.TaskExecutor;

public class LoginManager {

    /**
     * Set by login and both registration tasks to the account, phone or e-mail they sent. It is
     * set even when the request fails.
     */
    private String lastAccount;
    private AccountApi api;
    private Context context;
    private LoginCallback callback;

    public LoginManager(Activity activity) {
        // The default callback drops every report.
        this(activity, new DefaultLoginCallback());
    }

    public LoginManager(Activity activity, LoginCallback callback) {
        this.context = activity.getApplicationContext();
        // PassportClient supplies the AccountApi that every task below calls.
        this.api = PassportClient.getInstance(context);
        this.callback = callback;
    }

    /**
     * All three notify methods go through getCallback, so a null callback is tolerated.
     */
    public void notifyStatus(int status) {
        getCallback().onStatusChanged(status);
    }

    public void notifyLoading(int current) {
        getCallback().onLoading(current);
    }

    public void notifyError(int code) {
        getCallback().onError(code);
    }

    public LoginCallback getCallback() {
        // A null callback is not stored; a fresh no-op default is built on each call.
        return callback == null ? new DefaultLoginCallback() : callback;
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public void login(String account, String password) {
        // The non-short-circuit | evaluates both checks. A null or empty value in either field
        // gives status 0 and no request.
        if (TextUtils.isEmpty(account) | TextUtils.isEmpty(password)) {
            notifyStatus(0);
        } else if (AppMetaData.isAvailable(context)) {
            TaskExecutor.execute(new LoginTask(account, password));
        }
    }

    public void checkAccount(String account) {
        // There is no validation or availability check here, and the task's result never reaches
        // the callback.
        TaskExecutor.execute(new CheckAccountTask(account));
    }

    public void fetchMessage() {
        // Completion is signalled only as onError(5); the fetched string is not passed on.
        TaskExecutor.execute(new FetchMessageTask());
    }

    public void registerByPhone(String account, String password, String phone, String code) {
        // All four fields are required, and emptiness is checked before the phone format. For
        // example, a valid phone with an empty code still gives 0.
        if (TextUtils.isEmpty(account) | TextUtils.isEmpty(password) | TextUtils.isEmpty(phone) | TextUtils.isEmpty(code)) {
            notifyStatus(0);
        } else if (!LoginChecker.isPhoneNumber(phone)) {
            notifyStatus(1);
        } else {
            if (AppMetaData.isAvailable(context)) {
                TaskExecutor.execute(new RegisterPhoneTask(account, password, phone, code));
            }
        }
    }

    public void registerByEmail(String account, String email, String code) {
        if (TextUtils.isEmpty(account) | TextUtils.isEmpty(email) | TextUtils.isEmpty(code)) {
            notifyStatus(0);
        } else if (!LoginChecker.isEmail(email)) {
            notifyStatus(1);
        } else {
            if (AppMetaData.isAvailable(context)) {
                TaskExecutor.execute(new RegisterEmailTask(account, email, code));
            }
        }
    }

    public void verifyCode(String code) {
        // The value is passed on unchecked, so null or empty values still reach the API.
        if (AppMetaData.isAvailable(context)) {
            TaskExecutor.execute(new VerifyCodeTask(code));
        }
    }

    public void sendSmsCode(String phone, String purpose) {
        // Only the phone format is checked; purpose is forwarded as given.
        if (!LoginChecker.isPhoneNumber(phone)) {
            notifyStatus(1);
        } else {
            if (AppMetaData.isAvailable(context)) {
                TaskExecutor.execute(new SendSmsCodeTask(phone, purpose));
            }
        }
    }

    /**
     * Registers with account, password, phone and SMS code; loading code 1 marks a registration.
     */
    private class RegisterPhoneTask extends AsyncTask<Void, Void, LoginResult> {

        private String account;
        private String password;
        private String phone;
        private String code;

        public RegisterPhoneTask(String account, String password, String phone, String code) {
            this.account = account;
            this.password = password;
            this.phone = phone;
            this.code = code;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground, so this loading report
            // always precedes the result report.
            notifyLoading(1);
        }

        @Override
        protected LoginResult doInBackground(Void... params) {
            // Runs on a background thread; the blocking API call has to stay here, not in
            // onPostExecute.
            return request();
        }

        @Override
        protected void onPostExecute(LoginResult result) {
            // onPostExecute runs on the main thread, so every callback fires there.
            handleResult(result);
        }

        protected LoginResult request() {
            return api.registerByPhone(account, password, phone, code);
        }

        protected void handleResult(LoginResult result) {
            super.onPostExecute(result);
            // The phone, not the account name, becomes lastAccount.
            lastAccount = phone;
            if (result != null) {
                // Failure texts are compared exactly, ignoring case: phone number already exists
                // gives 3, wrong verification code 6, try sending later 7, daily send limit
                // exceeded 8. Any other text gives 10.
                if (result.isFailed()) {
                    if ("手机号已存在".equalsIgnoreCase(
                            result.errorMessage)) {
                        notifyStatus(3);
                    } else if ("效验码错误".equalsIgnoreCase(result.errorMessage)) {
                        notifyStatus(6);
                    } else if ("请稍后再尝试发送短信".equalsIgnoreCase(result.errorMessage)) {
                        notifyStatus(7);
                    } else if ("已经超过当日发送次数".equalsIgnoreCase(result.errorMessage)) {
                        notifyStatus(8);
                    } else {
                        notifyStatus(10);
                    }
                } else {
                    // Success is reported as onError(1), the same code RegisterEmailTask uses.
                    notifyError(1);
                }
            } else {
                // A null result gives 4 here, while VerifyCodeTask and SendSmsCodeTask give 10.
                notifyStatus(4);
            }
        }
    }

    /**
     * Same flow as RegisterPhoneTask, with one known failure text.
     */
    private class RegisterEmailTask extends AsyncTask<Void, Void, LoginResult> {

        private String account;
        private String email;
        private String code;

        public RegisterEmailTask(String account, String email, String code) {
            this.account = account;
            this.email = email;
            this.code = code;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            notifyLoading(1);
        }

        @Override
        protected LoginResult doInBackground(Void... params) {
            return request();
        }

        @Override
        protected void onPostExecute(LoginResult result) {
            handleResult(result);
        }

        protected LoginResult request() {
            return api.registerByEmail(account, email, code);
        }

        protected void handleResult(LoginResult result) {
            super.onPostExecute(result);
            // The e-mail address becomes lastAccount.
            lastAccount = email;
            if (result != null) {
                if (result.isFailed()) {
                    // Only the e-mail-already-exists text maps to 3; every other failure is 10.
                    if ("邮箱已存在".equalsIgnoreCase(result.errorMessage)) {
                        notifyStatus(3);
                    } else {
                        notifyStatus(10);
                    }
                } else {
                    notifyError(1);
                }
            } else {
                notifyStatus(4);
            }
        }
    }

    /**
     * This task has no onPreExecute, so no loading report is sent.
     */
    private class VerifyCodeTask extends AsyncTask<Void, Void, LoginResult> {

        private String code;

        public VerifyCodeTask(String code) {
            this.code = code;
        }

        @Override
        protected LoginResult doInBackground(Void... params) {
            return request();
        }

        @Override
        protected void onPostExecute(LoginResult result) {
            handleResult(result);
        }

        protected LoginResult request() {
            return api.verifyCode(code);
        }

        protected void handleResult(LoginResult result) {
            super.onPostExecute(result);
            // A failure and a null result both give 10, so the callback cannot tell them apart.
            // Success gives onError(1).
            if (result != null) {
                if (result.isFailed()) {
                    notifyStatus(10);
                } else {
                    notifyError(1);
                }
            } else {
                notifyStatus(10);
            }
        }
    }

    /**
     * This task sends no loading report and leaves lastAccount unchanged.
     */
    private class SendSmsCodeTask extends AsyncTask<Void, Void, LoginResult> {

        private String phone;
        private String purpose;

        public SendSmsCodeTask(String phone, String purpose) {
            this.phone = phone;
            this.purpose = purpose;
        }

        @Override
        protected LoginResult doInBackground(Void... params) {
            return request();
        }

        @Override
        protected void onPostExecute(LoginResult result) {
            handleResult(result);
        }

        protected LoginResult request() {
            return api.sendSmsCode(phone, purpose);
        }

        protected void handleResult(LoginResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.isFailed()) {
                    // The try-later text gives 7, the daily limit 8 and phone already registered
                    // 9. Any other failure gives 10.
                    if ("请稍后再尝试发送短信".equalsIgnoreCase(result.errorMessage)) {
                        notifyStatus(7);
                    } else if ("已经超过当日发送次数".equalsIgnoreCase(result.errorMessage)) {
                        notifyStatus(8);
                    } else if ("手机已经注册".equalsIgnoreCase(result.errorMessage)) {
                        notifyStatus(9);
                    } else {
                        notifyStatus(10);
                    }
                } else {
                    // Success is onError(3), distinct from the registration codes.
                    notifyError(3);
                }
            } else {
                notifyStatus(10);
            }
        }
    }

    /**
     * Signs in; loading code 0 distinguishes a login from registration (1).
     */
    private class LoginTask extends AsyncTask<Void, Void, LoginResult> {
        private String account;
        private String password;

        public LoginTask(String account, String password) {
            this.account = account;
            this.password = password;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            notifyLoading(0);
        }

        @Override
        protected LoginResult doInBackground(Void... params) {
            return request();
        }

        @Override
        protected void onPostExecute(LoginResult result) {
            handleResult(result);
        }

        protected LoginResult request() {
            return api.login(account, password);
        }

        protected void handleResult(LoginResult result) {
            super.onPostExecute(result);
            // lastAccount is set before the result is inspected, so failed attempts also update
            // it.
            lastAccount = account;
            if (result != null) {
                if (result.isFailed()) {
                    // Wrong account or password gives 2, and e-mail not yet activated gives 5. The
                    // literal token_error gives 11 and, unlike the others, is matched
                    // case-sensitively. Any other failure gives 10.
                    if ("帐号或密码不正确".equalsIgnoreCase(result.errorMessage)) {
                        notifyStatus(2);
                    } else if ("邮箱尚未激活，请查收邮件并按指示激活".equalsIgnoreCase(result.errorMessage)) {
                        notifyStatus(5);
                    } else if ("token_error".equals(result.errorMessage)) {
                        notifyStatus(11);
                    } else {
                        notifyStatus(10);
                    }
                } else {
                    // Success is onError(0).
                    notifyError(0);
                }
            } else {
                // A null result gives status 4, as in the registration tasks.
                notifyStatus(4);
            }
        }
    }

    /**
     * The check runs, but handleResult only calls the base method, so nothing is reported.
     */
    private class CheckAccountTask extends AsyncTask<Void, Void, LoginResult> {
        private String account;

        public CheckAccountTask(String account) {
            this.account = account;
        }

        @Override
        protected LoginResult doInBackground(Void... params) {
            return request();
        }

        @Override
        protected void onPostExecute(LoginResult result) {
            handleResult(result);
        }

        protected LoginResult request() {
            return api.checkAccount(account);
        }

        protected void handleResult(LoginResult result) {
            super.onPostExecute(result);
        }
    }

    private class FetchMessageTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return request();
        }

        @Override
        protected void onPostExecute(String message) {
            handleResult(message);
        }

        protected String request() {
            return api.fetchMessage();
        }

        protected void handleResult(String message) {
            super.onPostExecute(message);
            // Fires onError(5) whatever the message is, including null.
            notifyError(5);
        }
    }

    /**
     * Fallback used when no callback is given or the callback is null; it drops all three kinds of
     * report.
     */
    public static class DefaultLoginCallback implements LoginCallback {
        @Override
        public void onStatusChanged(int status) {
            // Ignored.
        }

        @Override
        public void onLoading(int current) {
            // Ignored.
        }

        @Override
        public void onError(int code) {
            // Ignored.
        }
    }
}
