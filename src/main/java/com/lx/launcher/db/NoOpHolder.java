/*
 * Package-private class with no members and no behavior of its own.
 */
package com.lx.launcher.db;

class NoOpHolder {
}
