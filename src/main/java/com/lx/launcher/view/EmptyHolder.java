/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.lx.launcher.view;

class EmptyHolder {
}
