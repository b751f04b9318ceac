/*
 * Abstract Handler base that adds no members of its own.
 */
package com.solrano.common.handler;

import android.os.Handler;

public abstract class BaseHandler extends Handler {
}
