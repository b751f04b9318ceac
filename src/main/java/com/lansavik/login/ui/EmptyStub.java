/*
 * Declares an empty package-private class with no fields or behaviour.
 */
package com.lansavik.login.ui;

class EmptyStub {
}
