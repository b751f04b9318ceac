/*
 * Single-method listener that receives an event as a variable number of untyped arguments.
 */
package com.solrano.common.util;

public interface Callback {

     public void onEvent( Object...data);
}
