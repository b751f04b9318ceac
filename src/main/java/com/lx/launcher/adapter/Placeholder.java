/*
 * Empty package-private class with no members or behavior.
 */
package com.lx.launcher.adapter;

class Placeholder {

}
