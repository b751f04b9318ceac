/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.solrano.common.view;

class ViewPlaceholder {
	
}
