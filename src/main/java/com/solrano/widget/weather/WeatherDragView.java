/*
 * Draws one weather value on a DragLayer canvas, either as styled, rotatable text or, for element
 * type 773 with show type 2, as a scaled icon bitmap. The constructor loads the item's
 * WidgetItemData, prepares the text paint, fetches the forecast for its date type, builds the edit
 * menu and computes the text. The view registers with WeatherManager on attach and unregisters
 * through update() on detach; while registered, onWeatherUpdated refetches the forecast. Each
 * setter stores its value in info and then recomputes the text, bitmap, bounds or paint.
 */
package com.solrano.widget.weather;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.solrano.widget.ActivityResultListener;
import com.solrano.widget.DragLayer;
import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.DragViewState;
import com.solrano.widget.api.WeatherPrefs;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.WidgetItemData;
import com.solrano.widget.menu.item.BackgroundMenu;
import com.solrano.widget.menu.item.ColorMenu;
import com.solrano.widget.menu.item.DeleteMenu;
import com.solrano.widget.menu.item.HotspotMenu;
import com.solrano.widget.menu.item.LevelMenu;
import com.solrano.widget.menu.item.PositionMenu;
import com.solrano.widget.weather.settings.WeatherElementSettingsView;
import com.solrano.widget.menu.size.SizeMenu;
import com.solrano.widget.plugins.status.AngleItem;
import com.solrano.widget.plugins.status.SizeItem;
import com.solrano.widget.plugins.status.StyleItem;
import com.solrano.widget.plugins.status.TextStyleItem;
import com.solrano.widget.plugins.status.UpperItem;

public class WeatherDragView extends DragView implements WeatherElement, WeatherManager.WeatherListener {
    /**
     * Element type passed to the constructor. updateText switches on it, for types 769 to 775, to
     * choose which value to show.
     */
    private int viewIndex;
    /**
     * Icon loaded from WeatherManager for type 773. scaledBitmap is the copy that is actually
     * drawn and measured, and it is rebuilt whenever the scale or the icon changes.
     */
    private Bitmap iconBitmap;
    private Bitmap scaledBitmap;
    /**
     * Several WidgetItemData fields hold other values here. color is the text size, gravity the
     * text colour, index the angle and bold the upper-case flag. priority is the icon scale
     * percentage, startX the show-name flags, startY the show type, endX the date type, endY the
     * icon type and url the label.
     */
    private WidgetItemData info;
    private WeatherPrefs dateHelper;
    /**
     * Forecast for info.endX. It may be null, and updateText then shows an unknown-value message
     * instead.
     */
    private DragViewState weatherData;
    private Paint textPaint;
    /**
     * Skew factor set by applyTextStyle; getViewWidth adds room for it.
     */
    private float skewX;
    /**
     * Smallest scale percentage for the icon, computed in scaleBitmap. It stays 0 until an icon
     * with a side under 100 px has been scaled.
     */
    private int minScale;

    @Override
    public int getViewIndex() {
        return this.viewIndex;
    }

    @Override
    public WidgetItemData getChangedInfo() {
        return this.info;
    }

    /**
     * Creates and stores default data only when info is null; otherwise it returns the existing
     * data unchanged.
     */
    @Override
    public WidgetItemData getDefaultChangedInfo() {
        WidgetItemData changedInfo;
        if (this.info != null) {
            changedInfo = this.info;
        } else {
            changedInfo = new WidgetItemData();
            this.applyDefaults(changedInfo);
            this.info = changedInfo;
        }
        return changedInfo;
    }

    /**
     * Defaults are text size 40, show-name flags 3 (city and country both on), show type 1, date
     * type 1 and icon type 2. The label comes from the comma string, which updateText places
     * between the city and the country.
     */
    public void applyDefaults(WidgetItemData info) {
        super.applyDefaults(info);
        info.gravity = -16711936;
        info.color = 40;
        info.bold = false;
        info.text = "";
        info.startX = 3;
        info.startY = 1;
        info.endX = 1;
        info.endY = 2;
        info.url = this.getContext().getString(WidgetResources.String.comma);
    }

    /**
     * Registers as a WeatherManager listener so weather updates reach this view while it is
     * attached.
     */
    @Override
    protected void onAttachedToWindow() {
        WeatherManager.getInstance(this.getContext()).addListener(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // update() removes the listener that onAttachedToWindow registered.
        this.update();
        super.onDetachedFromWindow();
    }

    /**
     * Unregisters this view from WeatherManager; onDetachedFromWindow relies on this.
     */
    @Override
    public void update() {
        WeatherManager.getInstance(this.getContext()).removeListener(this);
    }

    /**
     * Text mode rotates the canvas first and draws inside the anchor offset computed by
     * computeBounds. Icon mode draws unrotated from the origin, since updateText zeroes the anchor
     * for it. super.onDraw runs before restore, so whatever the base class draws shares the
     * rotation.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        if (!this.isIconMode()) {
            this.applyRotation(canvas);
        }
        if (this.isIconMode()) {
            if (this.scaledBitmap == null) {
                this.scaledBitmap = this.scaleBitmap(this.iconBitmap);
            }

            canvas.drawRect(0.0F, 0.0F, (float)(this.getViewWidth() + this.anchorX), (float)(this.getViewHeight() + this.anchorY), this.backPaint);
            if (this.scaledBitmap != null) {
                canvas.drawBitmap(this.scaledBitmap, 0.0F, 0.0F, this.textPaint);
            }
        } else {
            canvas.drawRect((float)this.anchorX, (float)this.anchorY, (float)(this.getViewWidth() + this.anchorX), (float)(this.getViewHeight() + this.anchorY), this.backPaint);
            if (this.info.bold) {
                // The baseline sits at 80% of the text height below anchorY; height 50 and anchorY
                // 10 put it at y 50. Upper-case mode draws an upper-cased copy and leaves
                // info.text as stored.
                canvas.drawText(this.info.text.toUpperCase(), (float)this.anchorX, 0.8F * (float)this.getViewHeight() + (float)this.anchorY, this.textPaint);
            } else {
                canvas.drawText(this.info.text, (float)this.anchorX, 0.8F * (float)this.getViewHeight() + (float)this.anchorY, this.textPaint);
            }
        }

        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (this.isIconMode()) {
            this.paint.setStrokeWidth(6.0F);
            canvas.drawRect(0.0F, 0.0F, (float)this.getViewWidth(), (float)this.getViewHeight(), this.paint);
        } else {
            this.paint.setStrokeWidth(3.0F);
            canvas.drawRect((float)(this.anchorX + 1), (float)(this.anchorY + 1), (float)(this.getViewWidth() + this.anchorX - 1), (float)(this.getViewHeight() + this.anchorY - 1), this.paint);
        }

    }

    /**
     * Text width is the measured bounds plus 3, plus height × 0.8 × |sin(skewX)| for italic, plus
     * info.color / 10 for the shadow. For size 40, italic, height 47 and bounds 100, that is 3 +
     * 100 + 37.6 × 0.247 ≈ 9.3, plus 4, giving 116.3, which is cast to 116. In icon mode the width
     * is the scaled bitmap's, or 100 without one.
     */
    @Override
    protected int getViewWidth() {
        int result = 0;
        if (this.isIconMode()) {
            if (this.scaledBitmap == null) {
                this.scaledBitmap = this.scaleBitmap(this.iconBitmap);
            }

            result = this.scaledBitmap != null ? this.scaledBitmap.getWidth() : 100;
        } else {
            Rect rect = new Rect();
            int shadowWidth = this.info.color / 10;
            // Length of the stored text; bounds for the upper-cased copy use the same length.
            int textLen = TextUtils.isEmpty(this.info.text) ? 0 : this.info.text.length();
            if (this.info.bold) {
                this.textPaint.getTextBounds(this.info.text.toUpperCase(), 0, textLen, rect);
            } else {
                this.textPaint.getTextBounds(this.info.text, 0, textLen, rect);
            }

            result = (int)((double)(3 + rect.width()) + (double)(this.getViewHeight() * 0.8F) * Math.abs(Math.sin((double)this.skewX)) + (double)shadowWidth);
        }

        return result;
    }

    /**
     * Text height is the font's ascent-to-descent span rounded up, so it depends on the text size
     * and style, not on the string.
     */
    @Override
    protected int getViewHeight() {
        int result = 0;
        if (this.isIconMode()) {
            if (this.scaledBitmap == null) {
                this.scaledBitmap = this.scaleBitmap(this.iconBitmap);
            }

            result = this.scaledBitmap != null ? this.scaledBitmap.getHeight() : 100;
        } else {
            Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
            result = (int)Math.ceil((double)(fontMetrics.descent - fontMetrics.ascent));
        }

        return result;
    }

    @Override
    public int getSize() {
        return this.info.color;
    }

    /**
     * The text size lives in info.color. The paint is updated before updateSize measures with it.
     */
    @Override
    public void setSize(int size) {
        this.info.color = size;
        this.textPaint.setTextSize((float)this.info.color);
        this.updateSize();
    }

    @Override
    public int getColor() {
        return this.info.gravity;
    }

    /**
     * Colour does not change the bounds, so only a redraw is requested.
     */
    @Override
    public void setColor(int color) {
        this.info.gravity = color;
        this.textPaint.setColor(this.info.gravity);
        this.postInvalidate();
    }

    @Override
    public int getAngle() {
        return this.info.index;
    }

    /**
     * The bounds are recomputed because a new angle changes the rotated size.
     */
    @Override
    public void setAngle(int angle) {
        this.info.index = angle;
        this.updateSize();
    }

    /**
     * Unlike the other getters, this one returns false when info is null.
     */
    @Override
    public boolean getUpper() {
        return this.info == null ? false : this.info.bold;
    }

    @Override
    public void setUpper(boolean upper) {
        this.info.bold = upper;
        this.updateSize();
    }

    @Override
    public int getTextStyle() {
        return this.info.textStyle;
    }

    /**
     * Bold, skew and shadow all change the measured width, so the bounds are recomputed after the
     * paint is restyled.
     */
    @Override
    public void setTextStyle(int textStyle) {
        this.info.textStyle = textStyle;
        this.applyTextStyle(this.info.textStyle);
        this.updateSize();
    }

    @Override
    public int getScale() {
        return this.info.priority;
    }

    /**
     * The icon is rescaled and the view is resized to it directly, without the rotation padding
     * that computeBounds adds.
     */
    @Override
    public void setScale(int scale) {
        this.info.priority = scale;
        this.scaledBitmap = this.scaleBitmap(this.iconBitmap);
        this.resize(this.getViewWidth(), this.getViewHeight());
    }

    @Override
    public int getMinScale() {
        return this.minScale;
    }

    @Override
    public int getShowName() {
        return this.info.startX;
    }

    /**
     * Flags read by updateText for type 769: bit 0 adds the city and bit 1 adds the country.
     */
    @Override
    public void setShowName(int showName) {
        this.info.startX = showName;
        this.updateText();
    }

    @Override
    public int getShowType() {
        return this.info.startY;
    }

    /**
     * For type 773 the show type switches between text and icon, which need different menus. The
     * menu list is therefore rebuilt and onDisplayChangeListener, if set, is told. updateText then
     * loads the icon or the text.
     */
    @Override
    public void setShowType(int showType) {
        this.info.startY = showType;
        if (this.getViewIndex() == 773) {
            this.rebuildElements();
            if (this.onDisplayChangeListener != null) {
                this.onDisplayChangeListener.onDisplayChanged();
            }
        }
        this.updateText();

    }

    @Override
    public int getDateType() {
        return this.info.endX;
    }

    /**
     * A new date type needs a different forecast, so it is fetched before the text is rebuilt.
     */
    @Override
    public void setDateType(int dateType) {
        this.info.endX = dateType;
        this.weatherData = WeatherManager.getInstance(this.getContext()).getForecast(this.info.endX);
        this.updateText();
    }

    @Override
    public int getIconType() {
        return this.info.endY;
    }

    @Override
    public void setIconType(int iconType) {
        this.info.endY = iconType;
        this.updateText();
    }

    @Override
    public String getLabel() {
        return this.info.url;
    }

    @Override
    public void setLabel(String label) {
        this.info.url = label;
        this.updateText();
    }

    @Override
    public int getElementType() {
        return this.viewIndex;
    }

    /**
     * Sends the current icon type as the icon_type extra and passes code and result on to
     * launchIntent.
     */
    @Override
    public void pickWeatherIcon(int code, ActivityResultListener result) {
        Intent intent = new Intent();
        intent.setAction("WidgetIntent.PickWeatherIcon");
        intent.putExtra("icon_type", this.info.endY);
        this.launchIntent(intent, code, result);
    }

    @Override
    public void pickWeatherCity(int code, ActivityResultListener result) {
        Intent intent = new Intent();
        intent.setAction("WidgetIntent.PickWeatherCity");
        this.launchIntent(intent, code, result);
    }

    @Override
    public void requestWeatherRefresh() {
        WeatherManager.getInstance(this.getContext()).refresh();
    }

    /**
     * WeatherListener callback. It refetches the forecast for the current date type before
     * rebuilding the text.
     */
    @Override
    public void onWeatherUpdated() {
        this.weatherData = WeatherManager.getInstance(this.getContext()).getForecast(this.info.endX);
        this.updateText();
    }

    /**
     * Six items are common to every type. Icon mode adds size and background menus; text mode adds
     * size, colour, background, upper-case, angle and text style items. StyleItem is the only item
     * built without this view.
     */
    private void rebuildElements() {
        this.menuItems.clear();
        this.menuItems.add(new WeatherElementSettingsView(this.getContext(), this));
        this.menuItems.add(new PositionMenu(this.getContext(), this));
        this.menuItems.add(new LevelMenu(this.getContext(), this));
        this.menuItems.add(new DeleteMenu(this.getContext(), this));
        this.menuItems.add(new HotspotMenu(this.getContext(), this));
        this.menuItems.add(new StyleItem(this.getContext()));
        if (this.isIconMode()) {
            this.menuItems.add(new SizeMenu(this.getContext(), this));
            this.menuItems.add(new BackgroundMenu(this.getContext(), this));
        } else {
            this.menuItems.add(new SizeItem(this.getContext(), this));
            this.menuItems.add(new ColorMenu(this.getContext(), this));
            this.menuItems.add(new BackgroundMenu(this.getContext(), this));
            this.menuItems.add(new UpperItem(this.getContext(), this));
            this.menuItems.add(new AngleItem(this.getContext(), this));
            this.menuItems.add(new TextStyleItem(this.getContext(), this));
        }

    }

    /**
     * Rotates by info.index degrees around the content centre, shifted by the anchor offset, which
     * matches where onDraw places the text.
     */
    private void applyRotation(Canvas canvas) {
        float centerX = (float)this.getViewWidth() / 2.0F;
        float centerY = (float)this.getViewHeight() / 2.0F;
        canvas.rotate((float)this.info.index, centerX + (float)this.anchorX, centerY + (float)this.anchorY);
    }

    /**
     * Only type 773 with show type 2 shows an icon; every other combination draws text.
     */
    private boolean isIconMode() {
        return this.getViewIndex() == 773 && this.info.startY == 2;
    }

    // flags: 1 bold, 2 italic, 4 underline, 8 shadow
    private void applyTextStyle(int flags) {
        // Italic is drawn as a skew of -0.25. Turning the shadow off sets its radius to 0, which
        // removes the shadow layer.
        if ((flags & 2) == 2) {
            this.skewX = -0.25F;
        } else {
            this.skewX = 0.0F;
        }

        this.textPaint.setFakeBoldText((flags & 1) == 1);
        this.textPaint.setUnderlineText((flags & 4) == 4);
        this.textPaint.setTextSkewX(this.skewX);
        if ((flags & 8) == 8) {
            this.textPaint.setShadowLayer(3.0F, 3.0F, 3.0F, -16777216);
        } else {
            this.textPaint.setShadowLayer(0.0F, 3.0F, 3.0F, -16777216);
        }

    }

    private void updateSize() {
        this.computeBounds(this.getViewWidth(), this.getViewHeight());
    }

    // Enlarges the view so that the rotated content fits and centers it.
    private void computeBounds(int width, int height) {
        // For width 100, height 40 and angle 30°, cos is 0.866 and sin is 0.5. The width becomes
        // 86.6 + 20, truncated to 106, plus 6 = 112; the height becomes 50 + 34.6, truncated to
        // 84, plus 6 = 90; the anchors are 6 and 25. At 0° a 100×40 view becomes 106×46 with
        // anchors 3 and 3.
        double radians = Math.toRadians((double)this.info.index);
        double cosVal = Math.abs(Math.cos(radians));
        double sinVal = Math.abs(Math.sin(radians));
        int newWidth = (int)((double)width * cosVal + (double)height * sinVal) + 6;
        int newHeight = (int)((double)width * sinVal + (double)height * cosVal) + 6;
        this.anchorX = (newWidth - width) / 2;
        this.anchorY = (newHeight - height) / 2;
        this.resize(newWidth, newHeight);
    }

    /**
     * Clears the text, then fills it for the element type; types outside 769 to 775 keep an empty
     * string. A null forecast gives the unknown-value message named after the element, and the
     * view is resized at the end to fit the new content.
     */
    private void updateText() {
        this.info.text = "";
        switch(this.getViewIndex()) {
            case 769:
                // With startX 3 the text is city + label + country, and with startX 2 it is label
                // + country. The label is always included.
                if ((this.info.startX & 1) == 1) {
                    this.info.text = this.dateHelper.getCityName();
                }

                this.info.text = this.info.text + this.info.url;
                if ((this.info.startX & 2) >> 1 == 1) {
                    this.info.text = this.info.text + this.dateHelper.getCountry();
                }
                break;
            case 770:
                if (this.weatherData != null) {
                    this.info.text = this.formatTemperature(this.weatherData.getX());
                } else {
                    this.info.text = this.getUnknownText(WidgetResources.String.child_weather_temp);
                }
                break;
            case 771:
                if (this.weatherData != null) {
                    this.info.text = this.formatTemperature(this.weatherData.getY());
                } else {
                    this.info.text = this.getUnknownText(WidgetResources.String.child_weather_mintemp);
                }
                break;
            case 772:
                if (this.weatherData != null) {
                    this.info.text = this.formatTemperature(this.weatherData.getWidth());
                } else {
                    this.info.text = this.getUnknownText(WidgetResources.String.child_weather_maxtemp);
                }
                break;
            case 773:
                if (this.weatherData != null) {
                    // In icon mode the text stays empty, and the icon chosen by the forecast's
                    // getGravity() value and info.endY is loaded and rescaled.
                    if (this.info.startY == 2) {
                        iconBitmap = WeatherManager.getInstance(this.getContext()).getWeatherIcon(this.weatherData.getGravity(), this.info.endY);
                        this.scaledBitmap = this.scaleBitmap(this.iconBitmap);
                    } else {
                        this.info.text = this.weatherData.getText();
                    }
                } else {
                    this.info.text = this.getUnknownText(WidgetResources.String.child_weather_summary);
                }
                break;
            case 774:
                if (this.weatherData != null) {
                    this.info.text = this.weatherData.getId() + "%";
                } else {
                    this.info.text = this.getUnknownText(WidgetResources.String.child_weather_humidity);
                }
                break;
            case 775:
                if (this.weatherData != null) {
                    this.info.text = this.weatherData.getHeight() + "m/s";
                } else {
                    this.info.text = this.getUnknownText(WidgetResources.String.child_weather_wind);
                }
        }

        // Icon mode drops the anchor offset and sizes the view to the bitmap; text mode gets
        // rotation-aware bounds.
        if (this.isIconMode()) {
            this.anchorX = 0;
            this.anchorY = 0;
            this.resize(this.getViewWidth(), this.getViewHeight());
        } else {
            this.updateSize();
        }

    }

    /**
     * Returns null for a null or recycled bitmap. A smaller side of 30 px sets minScale to 100 /
     * 30 = 3, plus 1 = 4. A scale below 1 is replaced with 100, or with 50 when the bitmap is at
     * least half as wide as the drag layer. A scale of 50 turns a 200 px icon into 100 px.
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        Bitmap result = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int minDimension = Math.min(bitmapWidth, bitmapHeight);
            if (minDimension < 100) {
                this.minScale = (int)(100.0D / (double)minDimension) + 1;
            }

            if (this.info.priority < 1) {
                if (bitmapWidth < this.getDragLayer().getWidth() / 2) {
                    this.info.priority = 100;
                } else {
                    this.info.priority = 50;
                }
            }

            float scale = (float)((double)this.info.priority / 100.0D);
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        }

        return result;
    }

    /**
     * Fills the unknown_message format with the string for the given element resource.
     */
    private String getUnknownText(int resId) {
        Context context = this.getContext();
        return String.format(context.getString(WidgetResources.String.unknown_message), context.getString(resId));
    }

    // Converts a Kelvin value to Celsius or Fahrenheit depending on the show type.
    private String formatTemperature(double kelvin) {
        // Show types 4 and 5 convert to Fahrenheit and all others to Celsius. Types 2 and 4 get °,
        // type 3 gets ℃, type 5 gets ℉ and any other type gets no suffix. 293.15 gives "68.0℉"
        // with type 5 and "20.0℃" with type 3. String.format here uses the default locale, so the
        // decimal separator follows it.
        String formattedTemp = String.format("%.1f", kelvin - 273.15D);
        if (this.info.startY == 4 || this.info.startY == 5) {
            formattedTemp = String.format("%.1f", (kelvin - 273.15D) * 9.0D / 5.0D + 32.0D);
        }

        if (this.info.startY != 2 && this.info.startY != 4) {
            if (this.info.startY == 3) {
                formattedTemp = formattedTemp + "℃";
            } else if (this.info.startY == 5) {
                formattedTemp = formattedTemp + "℉";
            }
        } else {
            formattedTemp = formattedTemp + "°";
        }

        return formattedTemp;
    }

    /**
     * Order matters. info must be read before the paint is configured from it, and the forecast
     * fetched before updateText. updateText also measures with textPaint, so it runs last.
     */
    public WeatherDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
        super(context, dragLayer, data, viewIndex);
        this.viewIndex = viewIndex;
        this.info = (WidgetItemData) super.getChangedInfo();
        this.dateHelper = new WeatherPrefs(context);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setTextSize((float)this.info.color);
        this.textPaint.setColor(this.info.gravity);
        this.applyTextStyle(this.info.textStyle);
        this.weatherData = WeatherManager.getInstance(context).getForecast(this.info.endX);
        this.rebuildElements();
        this.updateText();
    }
}
