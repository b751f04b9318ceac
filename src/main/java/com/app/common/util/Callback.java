/*
 * Callback taking a variable list of untyped arguments through invoke.
 */
package com.app.common.util;

public interface Callback {
    void invoke(Object... args);
}
