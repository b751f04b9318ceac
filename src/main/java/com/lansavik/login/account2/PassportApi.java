/*
 * Names the passport-backed account API; it adds nothing to AccountApi.
 */
package com.lansavik.login.account2;

import com.lansavik.login.account.AccountApi;

public interface PassportApi extends AccountApi {
}
