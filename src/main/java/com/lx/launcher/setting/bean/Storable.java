/*
 * Marker type with no methods; the beans that implement it are Serializable.
 */
package com.lx.launcher.setting.bean;

import java.io.Serializable;

public interface Storable extends Serializable {
}
