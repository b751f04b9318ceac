/*
 * Empty package-private class with no members or behavior.
 */
package com.lansavik.login.account;

class AccountPlaceholder {
}
