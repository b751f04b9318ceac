/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.solrano.widget;

class PlaceholderWidget  {
}
