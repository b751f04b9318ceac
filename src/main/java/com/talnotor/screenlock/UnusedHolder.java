/*
 * Declares an empty package-private class with no members.
 */
package com.talnotor.screenlock;

class UnusedHolder {
}
