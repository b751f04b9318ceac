/*
 * Empty package-private class that declares no fields or methods.
 */
package com.lx.launcher.adapter;

class PlaceholderHolder {
}
