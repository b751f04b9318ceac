/*
 * Declares the weather-specific settings that WeatherDragView implements on top of DragViewItem.
 * They cover element type, show-name flags, show type, icon and date type, the label, a refresh
 * request, and city and icon pickers that report back through ActivityResultListener.
 */
package com.solrano.widget.weather;

import com.solrano.widget.ActivityResultListener;
import com.solrano.widget.api.DragViewItem;

public interface WeatherElement extends DragViewItem {
  int getElementType();

  void requestWeatherRefresh();

  int getShowName();

  void setShowName(int showName);

  int getShowType();

  void setShowType(int showType);

  int getIconType();

  void setIconType(int iconType);

  int getDateType();

  void setDateType(int dateType);

  String getLabel();

  void setLabel(String label);

  void pickWeatherCity(int code, ActivityResultListener listener);

  void pickWeatherIcon(int code, ActivityResultListener listener);
}
