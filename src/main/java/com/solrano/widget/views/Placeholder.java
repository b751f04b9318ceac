/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.solrano.widget.views;

class Placeholder {
}
