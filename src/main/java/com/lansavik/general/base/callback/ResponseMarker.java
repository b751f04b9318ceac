package com.lansavik.general.base.callback;

/**
 * メンバーを持たないマーカーインターフェース。
 */
public interface ResponseMarker {

}
