/*
 * Static helpers for the launcher that turn clock, calendar and lunar values into display text
 * (localized weekday and month names, Chinese numerals, vertically stacked characters), route a
 * download request to a start, toast or dialog based on the status of an existing task, and move
 * bitmaps between components through temp files whose paths travel in a Bundle. It also holds file
 * copy and stream-to-file routines, MD5-based file naming, carrier-name lookup from SIM IMSI
 * prefixes, and checks and prompts about being the default home app. The methods are independent
 * and keep no state between calls. Several come in pairs that must use the same naming scheme:
 * saveBitmapToBundle and getBitmapFromBundle share the "temp"/"extra_temp" plus index names, and
 * saveBitmapFile and loadBitmapFile share the MD5-derived file name. Language-dependent output
 * always reads the R.string.language resource and branches on its prefix.
 */
package com.lx.launcher.util;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.app.common.util.Logger;
import com.app.common.util.ToastUtils;
import com.app.download.bean.DownloadController;
import com.app.download.bean.DownloadInfo;
import com.pinyin.PinyinConverter;
import com.lx.launcher.DefaultAct;
import com.lx.launcher.view.ColorDrawable2;
import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stateless static utility class. soundResIds and soundNameIds are parallel arrays of 17 entries
 * each, so index i in one names the sound at index i in the other; adding, removing or reordering
 * a sound must change both arrays at the same position.
 */
public class LauncherUtil {
    // 锁屏背景 预置默认图
    public static final String lockBgDefaultPath = "lockscreen"
            + File.separator + "lock_bg_default.jpg";

    // 锁屏音效文件
    public static int[] soundResIds = new int[]{R.raw.sound_1, R.raw.sound_2,
            R.raw.sound_3, R.raw.sound_4, R.raw.sound_5, R.raw.sound_6,
            R.raw.sound_7, R.raw.sound_8, R.raw.sound_9, R.raw.sound_10,
            R.raw.sound_11, R.raw.sound_12, R.raw.sound_13, R.raw.sound_14,
            R.raw.sound_15, R.raw.sound_16, R.raw.sound_17};

    // 锁屏音效名称
    public static int[] soundNameIds = new int[]{R.string.lock_sound_1,
            R.string.lock_sound_2, R.string.lock_sound_3,
            R.string.lock_sound_4, R.string.lock_sound_5,
            R.string.lock_sound_6, R.string.lock_sound_7,
            R.string.lock_sound_8, R.string.lock_sound_9,
            R.string.lock_sound_10, R.string.lock_sound_11,
            R.string.lock_sound_12, R.string.lock_sound_13,
            R.string.lock_sound_14, R.string.lock_sound_15,
            R.string.lock_sound_16, R.string.lock_sound_17};

    /**
     * 取得星期的文字
     *
     * @param index   星期index
     * @param context context
     * @return String 星期日到星期六区分的文字
     */
    public static String getWeekdayText(int index, Context context) {
        // The caller encodes two things in index: index % 100 picks the day, with 0 as Sunday
        // through 6 as Saturday, and index >= 100 asks for vertical text. For example, 103 gives
        // Wednesday's string and, under a Chinese language resource, stacks it one character per
        // line. Any remainder outside 0–6 leaves the text empty.
        String weekdayText = "";
        switch (index % 100) {
            case 0:
                weekdayText = context.getString(R.string.sunday);
                break;
            case 1:
                weekdayText = context.getString(R.string.monday);
                break;
            case 2:
                weekdayText = context.getString(R.string.tuesday);
                break;
            case 3:
                weekdayText = context.getString(R.string.wednesday);
                break;
            case 4:
                weekdayText = context.getString(R.string.thursday);
                break;
            case 5:
                weekdayText = context.getString(R.string.friday);
                break;
            case 6:
                weekdayText = context.getString(R.string.saturday);
                break;
        }
        // Vertical stacking applies only to Chinese; other languages ignore the +100 flag and get
        // the plain name.
        String lang = context.getString(R.string.language);
        if (lang != null && lang.startsWith("zh") && index >= 100) {
            weekdayText = toVerticalText(weekdayText);
        }
        return weekdayText;
    }

    /**
     * 时钟时间格式变换(两个字符串的数组,0下标保留时间数值,1下标中无时间制时保留PM或AM)
     *
     * @param srcTime      源字符串
     * @param timeFromat12 是否按十二小时制显示
     * @return 返回经过变换格式后的时钟时间
     */

    public static String[] formatClockTime(String srcTime, String timeFromat12) {

        // 存放返回格式化后的时间
        String[] timeString = null;

        // 时间字符串的十位数单起(时)
        String timeHour = srcTime.split(":")[0];
        // 时间字符串的十位数单起(分)
        String timeMinute = srcTime.split(":")[1];

        // 时钟制:true 12小时制 false 24小时制
        boolean is12Clock = "12".equals(timeFromat12) == true ? true : false;

        // The hour is parsed as an integer, so leading zeros are dropped ("09" becomes 9). Input
        // without ":" or with a non-numeric hour throws instead of returning. In 12-hour mode
        // "13:05" gives {"01:05","PM"} and "00:30" gives {"12:30","AM"}. The minute part is copied
        // unchanged.
        int hour = Integer.valueOf(timeHour);
        if (is12Clock) {
            // Hours that are a multiple of 12 all show "12": 12 is PM, while 0 and 24 are AM.
            // Larger multiples such as 36 fall to the last branch, which returns only ":mm" and an
            // empty marker.
            if (hour % 12 == 0) {
                if (hour / 12 == 1) {
                    timeHour = "12";
                    timeString = new String[]{timeHour + ":" + timeMinute, "PM"};
                } else if (hour / 12 == 2 || hour / 12 == 0) {
                    timeHour = "12";
                    timeString = new String[]{timeHour + ":" + timeMinute, "AM"};
                } else {
                    timeString = new String[]{":" + timeMinute, ""};
                }
            } else if (hour % 12 < 10) {
                // Hours whose 12-hour value is 1–9 are zero-padded; 0–11 is AM, 12–23 is PM, and
                // anything from 24 up gets an empty marker.
                timeHour = "0" + hour % 12;
                if (hour / 12 == 0) {
                    timeString = new String[]{timeHour + ":" + timeMinute, "AM"};
                } else if (hour / 12 == 1) {
                    timeString = new String[]{timeHour + ":" + timeMinute, "PM"};
                } else {
                    timeString = new String[]{timeHour + ":" + timeMinute, ""};
                }
            } else {
                // Only 10 and 11 (and 22, 23) reach here, so no padding is needed.
                timeHour = "" + hour % 12;
                if (hour / 12 == 0) {
                    timeString = new String[]{timeHour + ":" + timeMinute, "AM"};
                } else if (hour / 12 == 1) {
                    timeString = new String[]{timeHour + ":" + timeMinute, "PM"};
                } else {
                    timeString = new String[]{timeHour + ":" + timeMinute, ""};
                }
            }
        } else {
            // 24-hour mode wraps with % 24 and does not pad, so "07:45" gives {"7:45",""} and
            // "25:10" gives {"1:10",""}.
            timeHour = "" + hour % 24;
            timeString = new String[]{timeHour + ":" + timeMinute, ""};
        }

        return timeString;
    }

    /**
     * 取得月份的文字
     *
     * @param index   从1开始
     * @param context context
     * @return 月份的文字
     */
    public static String getMonthText(int index, Context context) {
        String monthText = "";
        // As with weekdays, index % 100 is the month 1–12 and a value above 100 requests vertical
        // Chinese text. An out-of-range month, including index 100, returns "".
        if (index % 100 >= 1 && index % 100 <= 12) {
            String lang = context.getString(R.string.language);
            if (lang != null && lang.startsWith("zh")) {
                // numberToChinese returns plain digits for 1–100, so only the +100 form gives
                // Chinese numerals. For example, 5 yields "5", but 112 yields "十二" stacked as
                // "\n十\n二\n".
                monthText = index > 100 ? toVerticalText(numberToChinese(index)) : numberToChinese(index);
            } else if ("ja".equals(lang) || "ko".equals(lang) || "vi".equals(lang)) {
                // Japanese, Korean and Vietnamese show the bare month number without the +100
                // flag. These languages never use vertical text.
                monthText = "" + String.valueOf(index % 100);
            } else {
                index = index % 100;
                // Other languages get the full month name from resources. The earlier range check
                // means only cases 1–12 can be reached here.
                switch (index) {
                    case 1:
                        monthText = context.getString(R.string.january);
                        break;
                    case 2:
                        monthText = context.getString(R.string.february);
                        break;
                    case 3:
                        monthText = context.getString(R.string.march);
                        break;
                    case 4:
                        monthText = context.getString(R.string.april);
                        break;
                    case 5:
                        monthText = context.getString(R.string.may);
                        break;
                    case 6:
                        monthText = context.getString(R.string.june);
                        break;
                    case 7:
                        monthText = context.getString(R.string.july);
                        break;
                    case 8:
                        monthText = context.getString(R.string.august);
                        break;
                    case 9:
                        monthText = context.getString(R.string.september);
                        break;
                    case 10:
                        monthText = context.getString(R.string.october);
                        break;
                    case 11:
                        monthText = context.getString(R.string.november);
                        break;
                    case 12:
                        monthText = context.getString(R.string.december);
                        break;
                    default:
                        monthText = "" + String.valueOf(index % 100);
                        break;
                }
            }
        }
        return monthText;
    }

    /**
     * 取得日的文字
     *
     * @param index   从1开始
     * @param context context
     * @return 日的文字
     */
    public static String getDayText(int index, Context context) {
        String dayText = "";
        // Days use the same encoding: index % 100 in 1–31 is the day and above 100 asks for
        // vertical Chinese.
        if (index % 100 >= 1 && index % 100 <= 31) {
            String lang = context.getString(R.string.language);
            if (lang != null && lang.startsWith("zh")) {
                // For example, 123 gives "二十三" stacked vertically, while plain 23 stays "23".
                dayText = index > 100 ? toVerticalText(numberToChinese(index)) : numberToChinese(index);
            } else {
                // Non-Chinese day text keeps a leading space, e.g. " 7", and the caller sees it in
                // the returned string.
                dayText = " " + String.valueOf(index % 100);
            }
        }
        return dayText;
    }

    /**
     * 十进制数字转中文(1到100之间直接返回数字)
     *
     * @param input 目标数字
     * @return 中文字符串
     */
    public static String numberToChinese(int input) {
        String output = "";

        // 结果
        if (input > 0 && input <= 100) {
            // Values 1–100 are returned as Arabic digits. Only values outside that range are
            // spelled in Chinese, which is how the date helpers tell plain from vertical output.
            output = String.valueOf(input);
        } else {

            // Values above 100 drop the hundreds, so 112 is spelled as 12. An input of 0 gives "".
            if (input > 100) {
                input = input % 100;
            }
            int bit = input % 10;
            int ten = input / 10;

            // 判断十位数为0,1还是两位以上数字
            if (ten == 1) {
                output += "十";
            } else if (ten == 0) {
                output += "";
            } else {
                // A tens digit of 2–9 recurses with 100 + ten so that the digit itself is spelled
                // in Chinese. For example, 23: ten = 2, numberToChinese(102) gives "二", then "十"
                // is appended, then the ones digit adds "三".
                output = numberToChinese(100 + ten) + "十";
            }

            // 判断个位数
            switch (bit) {
                // A zero ones digit adds nothing, so 20 becomes "二十" and 10 becomes "十".
                case 0:
                    output = "" + output;
                    break;
                case 1:
                    output += "一";
                    break;
                case 2:
                    output += "二";
                    break;
                case 3:
                    output += "三";
                    break;
                case 4:
                    output += "四";
                    break;
                case 5:
                    output += "五";
                    break;
                case 6:
                    output += "六";
                    break;
                case 7:
                    output += "七";
                    break;
                case 8:
                    output += "八";
                    break;
                case 9:
                    output += "九";
                    break;
            }
        }

        return output;
    }

    /**
     * 文字串转换为竖排文字
     *
     * @param targetText 目标字符串
     * @return 竖排字符串
     */
    private static String toVerticalText(String targetText) {

        // Each character is followed by a newline and the text starts with one. "周三" becomes
        // "\n周\n三\n", and an empty input gives "\n".
        String verticalText = "\n";

        for (int i = 0; i < targetText.length(); i++) {
            verticalText += targetText.substring(i, i + 1) + "\n";
        }

        return verticalText;
    }

    /**
     * 取得阴历日期文字
     *
     * @param lunarYear     年
     * @param lunarMonth    月
     * @param lunarDay      日
     * @param showAnimalFor 显示生肖的语言
     * @return 阴历日期字符串
     */
    public static String getLunarDateText(int lunarYear, int lunarMonth,
                                          int lunarDay, String showAnimalFor) {
        // The three entries of the LunarCalendar result are used as year, month and day: the year
        // feeds both the cyclical-year and animal-year text, the month indexes lunarMonthNames,
        // and the day goes to getLunarDayText. The result reads "<cyclical>(<animal>)年
        // <month>月<day>".
        long[] solarResultData = LunarCalendar.toLunarDate(lunarYear, lunarMonth,
                lunarDay);
        String lunarDateText = LunarCalendar.getCyclicalYear(
                (int) solarResultData[0],
                showAnimalFor)
                + "("
                + LunarCalendar.getAnimalYear(
                (int) solarResultData[0],
                showAnimalFor)
                + ")年 "
                + LunarCalendar.lunarMonthNames[(int) solarResultData[1]]
                + "月"
                + LunarCalendar
                .getLunarDayText((int) solarResultData[2]);
        return lunarDateText;
    }

    /**
     * 根据下载状态显示对应Dialog
     *
     * @param status status
     */
    public static void showDownloadStateDialog(Context context, DownloadInfo info, int status) {
        // The status values come from startDownload: 0 is a new task, 1–4 are existing tasks in
        // different states. Any other value does nothing.
        switch (status) {
            case 0:
                // A new task starts at once with no dialog. The third argument passed to
                // startDownload here is always true.
                DownloadController.getInstance().startDownload(context, info, true);
                break;
            case 1:
                // Cases 1, 3 and 4 each build a fresh two-button dialog. Each button gets its own
                // listener built around the same context and info, so the chosen action applies to
                // this task.
                MessageDialog dialog2 = new MessageDialog(context);
                dialog2.setTitle(context.getString(R.string.warning))
                        .setMessage(context.getString(R.string.update_finish))
                        .setPositiveButton(context.getString(R.string.install), new DeleteClickListener(context, info))
                        .setNegativeButton(context.getString(R.string.reload), new RetryClickListener(info, context))
                        .show();
                break;
            case 2:
                // For status 2 the user only sees a toast; the task is left untouched.
                ToastUtils.showToast(context, context.getString(R.string.updating));
                break;
            case 3:
                MessageDialog dialog3 = new MessageDialog(context);
                dialog3.setTitle(context.getString(R.string.warning))
                        .setMessage(context.getString(R.string.update_stop))
                        .setPositiveButton(context.getString(R.string.loading), new CancelClickListener(context, info))
                        .setNegativeButton(context.getString(R.string.reload), new StartClickListener(info, context))
                        .show();
                break;
            case 4:
                MessageDialog dialog4 = new MessageDialog(context);
                dialog4.setTitle(context.getString(R.string.warning))
                        .setMessage(context.getString(R.string.update_error))
                        .setPositiveButton(context.getString(R.string.download), new ResumeClickListener(info, context))
                        .setNegativeButton(context.getString(R.string.cancel), new NoOpClickListener())
                        .show();
                break;
        }
    }

    /**
     * 取得汉字拼音的首字母
     *
     * @param c 字符
     * @return 拼音首字母(大写)
     */
    public static synchronized char getFirstLetter(Context context, CharSequence c) {
        // Because the method is synchronized and static, every caller takes the lock on
        // LauncherUtil.class, so pinyin lookups run one at a time across threads. Empty input, or
        // a character with no pinyin, returns '#'.
        char returnChar = '#';
        if (!TextUtils.isEmpty(c)) {
            // Only the first character is converted. For example, a name starting with "张" gives
            // the first letter of its pinyin in upper case.
            String pinyin = PinyinConverter.getPinyin(context, c.charAt(0));
            if (pinyin != null && pinyin.length() > 0) {
                returnChar = pinyin.toUpperCase().charAt(0);
            }
        }
        return returnChar;
    }

    /**
     * 根据文件名从assets读取Bitmap
     *
     * @param context     context
     * @param absoluteUrl absoluteUrl
     * @return Bitmap
     */
    public static Bitmap loadAssetBitmap(Context context, String absoluteUrl) {
        if (!TextUtils.isEmpty(absoluteUrl)) {
            try {
                // Any failure, such as a missing asset, is swallowed and yields null. decodeStream
                // can also return null for data that is not an image.
                InputStream in = context.getAssets().open(absoluteUrl);
                return BitmapFactory.decodeStream(in);
            } catch (Exception ex) {
            }
        }
        return null;
    }

    /**
     * 根据文件名从assets读取Drawable
     *
     * @param context     context
     * @param absoluteUrl absoluteUrl
     * @param res         res
     * @return BitmapDrawable
     */
    public static BitmapDrawable loadAssetDrawable(Context context, String absoluteUrl, Resources res) {
        if (!TextUtils.isEmpty(absoluteUrl)) {
            try {
                // Running out of memory while decoding is caught and logged rather than thrown,
                // and the method returns null in that case as well.
                InputStream in = context.getAssets().open(absoluteUrl);
                return new BitmapDrawable(res, in);
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
            }
        }
        return null;
    }

    /**
     * 根据resourceId加载图片
     *
     * @param context    context
     * @param resourceId resourceId
     * @return Bitmap
     */
    public static Bitmap loadResourceBitmap(Context context, int resourceId) {
        Bitmap bitmap = null;
        try {
            // Resource id 0 is skipped and returns null without calling the decoder. An
            // OutOfMemoryError is printed and also gives null.
            if (resourceId != 0) {
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                        resourceId);
            }
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 创建状态Drawable
     *
     * @param selectedColor 选中颜色
     * @param normalColor   正常颜色
     * @return Drawable
     */
    public static StateListDrawable createStateDrawable(int selectedColor,
                                                        int normalColor) {
        // A StateListDrawable picks the first added state set that matches the view's current
        // state, so the highlighted states must be added before the plain enabled state. One
        // drawable instance is shared by all three highlighted states.
        StateListDrawable stateListDrawable = new StateListDrawable();
        ColorDrawable2 pressedDrawable = new ColorDrawable2(selectedColor);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled,
                android.R.attr.state_focused}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled,
                android.R.attr.state_selected}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled,
                android.R.attr.state_pressed}, pressedDrawable);
        // This enabled-only entry is the catch-all for enabled views. If it were added first, it
        // would match before focus, selection or press. A disabled view matches no entry.
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled},
                new ColorDrawable2(normalColor));
        return stateListDrawable;
    }

    /**
     * 透明度百分比转成Alpha 0-255
     *
     * @param alphaPercent alphaPercent
     * @return 0-255
     */
    public static int percentToAlpha(int alphaPercent) {
        // Integer arithmetic truncates: 50 gives 12750 / 100 = 127, and 100 gives 255. The input
        // is not clamped, so 200 gives 510.
        return alphaPercent * 255 / 100;
    }

    /**
     * 通过文件保持bitmap到bundle
     *
     * @param bundle bundle
     * @param bitmap bitmap
     */
    public static void saveBitmapToBundle(Bundle bundle, Bitmap bitmap) {
        // Index 0 uses the base names "temp" and "extra_temp" with no suffix.
        saveBitmapToBundle(bundle, bitmap, 0);
    }

    /**
     * 通过文件保持bitmap到bundle
     *
     * @param bundle bundle
     * @param bitmap bitmap
     * @param index  index
     */
    public static void saveBitmapToBundle(Bundle bundle, Bitmap bitmap, int index) {
        // A null bitmap leaves both the bundle and the file untouched.
        if (bitmap != null) {
            FileOutputStream outputStream = null;
            try {
                // The file name and bundle key share one suffix: index 3 writes filesDir + "temp3"
                // under key "extra_temp3", while 0 or a negative index uses "temp" and
                // "extra_temp". Two callers using the same index write to the same file, and the
                // later write replaces the earlier one.
                String fileName = "temp";
                if (index > 0) {
                    fileName += String.valueOf(index);
                }
                outputStream = new FileOutputStream(DownloadPaths.filesDir + fileName);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

                String extraTempKey = "extra_temp";
                if (index > 0) {
                    extraTempKey += String.valueOf(index);
                }
                // The key is added only after compress has run. If opening the file fails, the
                // bundle gets no key and getBitmapFromBundle returns null.
                bundle.putString(extraTempKey, DownloadPaths.filesDir + fileName);
            } catch (FileNotFoundException e) {
                Logger.warn("Util save tempfile error", e);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }

    /**
     * 通过文件获取intent中的bitmap
     *
     * @param intent intent
     * @return Bitmap
     */
    public static Bitmap getBitmapFromIntent(Intent intent) {
        // A null intent, or one with no extras, returns null; the bundle overload handles the
        // missing extras.
        if (intent == null) {
            return null;
        } else {
            return getBitmapFromBundle(intent.getExtras());
        }
    }

    /**
     * 通过文件获取bundle中的bitmap
     *
     * @param bundle bundle
     * @return Bitmap
     */
    public static Bitmap getBitmapFromBundle(Bundle bundle) {
        return getBitmapFromBundle(bundle, 0);
    }

    /**
     * 通过文件获取bundle中的bitmap
     *
     * @param bundle bundle
     * @param index  index
     * @return Bitmap
     */
    public static Bitmap getBitmapFromBundle(Bundle bundle, int index) {
        // A null bundle returns null, which also covers intents that have no extras.
        if (bundle == null) {
            return null;
        }

        String filePath = null;

        // The key must be built exactly as in saveBitmapToBundle, or the lookup finds no path.
        String extraTempKey = "extra_temp";
        if (index > 0) {
            extraTempKey += String.valueOf(index);
        }
        filePath = bundle.getString(extraTempKey);

        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File srcFile = new File(filePath);
        // A missing key, an empty path or a file that no longer exists all return null. Decoding
        // reads the file but does not delete it.
        if (srcFile.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(srcFile);
                return BitmapFactory.decodeStream(inputStream);
            } catch (FileNotFoundException e) {
                Logger.warn("Util get tempfile error", e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ex) {
                    }
                }
            }
        }
        return null;
    }

    /**
     * 保存bitmap到本地文件
     *
     * @param bitmap   bitmap
     * @param fileName fileName
     */
    public static void saveBitmapFile(Bitmap bitmap, String fileName) {
        if (bitmap != null) {
            // The stored name is the 16-character MD5 form of fileName, so any string maps to a
            // fixed-length name. A null or empty name uses "tmp". loadBitmapFile must derive the
            // name the same way.
            fileName = fileName != null && !"".equals(fileName) ? md5Digest(fileName, 1) : "tmp";
            String filePath = DownloadPaths.filesDir + fileName;
            if (!TextUtils.isEmpty(filePath)) {
                File destFile = new File(filePath);

                // An existing file is never overwritten. A second save under the same name keeps
                // the first image, so callers must use a new name to store a changed bitmap.
                if (!destFile.exists()) {
                    try {
                        FileOutputStream outputStream = new FileOutputStream(filePath);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.close();
                    } catch (FileNotFoundException e) {
                        Logger.warn("Util save tempfile error", e);
                    } catch (IOException e) {
                        Logger.warn("Util save tempfile error", e);
                    }
                }
            }
        }
    }

    /**
     * 读取本地文件bitmap
     *
     * @param fileName fileName
     * @return Bitmap
     */
    public static Bitmap loadBitmapFile(String fileName) {
        Bitmap bitmap = null;
        // The name is derived exactly as in saveBitmapFile. If no file exists under that name, the
        // result is null.
        fileName = fileName != null && !"".equals(fileName) ? md5Digest(fileName, 1) : "tmp";
        String filePath = DownloadPaths.filesDir + fileName;
        if (!TextUtils.isEmpty(filePath)) {
            File srcFile = new File(filePath);

            if (srcFile.exists()) {
                try {
                    FileInputStream inputStream = new FileInputStream(srcFile);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (FileNotFoundException e) {
                    Logger.warn("Util get tempfile error", e);
                } catch (IOException e) {
                    Logger.warn("Util get tempfile error", e);
                    bitmap = null;
                }
            }
        }
        return bitmap;
    }

    /**
     * 取得当前时间字符串
     *
     * @return yyyyMMddHHmmss
     */
    /** The name a theme download is saved under: its title with ".anall", else the URL's last part. */
    public static String getFileName(String url, String name) {
        if (TextUtils.isEmpty(name)) {
            // With no name, the part after the last '/' is used: "a/b/theme.zip" gives
            // "theme.zip". A URL without '/' is returned whole, because lastIndexOf gives -1 and
            // the substring starts at 0.
            return url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
        }
        return name + ".anall";
    }

    public static String currentTimestampString() {
        // The result is a 14-digit string with no separators, formatted in the default locale and
        // time zone. A new formatter is created on each call, so no formatter instance is shared
        // between threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String dateStr = dateFormat.format(curDate);
        return dateStr;
    }

    /**
     * 取得当前时间字符串
     *
     * @return yyyy-MM-dd HH:mm
     */
    public static String currentDateTimeString() {
        // The same rules apply here, but with separators and minute precision.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        String dateStr = dateFormat.format(curDate);
        return dateStr;
    }

    /**
     * 格式话日期
     */
    public static String formatDate(long formatDate) {
        // DateFormat.format(Object) accepts a Number as epoch milliseconds, so the long is boxed
        // and formatted in the device time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

        return dateFormat.format(formatDate);
    }

    /**
     * 获取移动运营商信息
     *
     * @return 运营商
     */
    @SuppressLint("UseValueOf")
    public static String getOperatorName(Context context, String defOprName) {

        String operatorChn = "";
        // 获取系统服务：电话服务
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // 获取当前运营商，可能有错误
        String operatorStr = tManager.getNetworkOperatorName();

        // 根据IMSI区别运营商: 46000,46002中国移动 46001中国联通 46003中国电信
        String simCard0 = "";
        String simCard1 = "";
        // Reflection looks up getSubscriberIdGemini(int) on the telephony manager for slots 0 and
        // 1. If either lookup or call throws, slot 0 falls back to getSimOperator(). The slot 1
        // value is then whatever it held when the exception occurred, which is "" if the failure
        // came before its assignment.
        try {

            // 获取SIM卡1信息
            Class<?>[] sim0Params = new Class[1];
            sim0Params[0] = Integer.TYPE;
            Integer sim0Arg = new Integer(0);
            Method sim0Id = tManager.getClass().getDeclaredMethod(
                    "getSubscriberIdGemini", sim0Params);
            sim0Id.setAccessible(true);
            simCard0 = (String) sim0Id.invoke(tManager, sim0Arg);
            // 获取SIM卡2信息
            Class<?>[] sim1Params = new Class[1];
            sim1Params[0] = Integer.TYPE;
            Integer sim1Arg = new Integer(1);
            Method sim1Id = tManager.getClass().getDeclaredMethod(
                    "getSubscriberIdGemini", sim1Params);
            sim1Id.setAccessible(true);
            simCard1 = (String) sim1Id.invoke(tManager, sim1Arg);
        } catch (Exception e) {
            // 如果上面取不到结果，就通过getSimOperator取
            simCard0 = tManager.getSimOperator();
        }

        // The slot 1 carrier is appended only when slot 0 was recognized. A recognized slot 1 next
        // to an unrecognized slot 0 leaves the network operator name in place.
        boolean isSet1Ok = false;
        if (simCard0 != null) {
            if (simCard0.startsWith("46000") || simCard0.startsWith("46002")) {
                operatorChn = context.getString(R.string.china_mobile);
                isSet1Ok = true;
                operatorStr = operatorChn;
            } else if (simCard0.startsWith("46001")) {
                operatorChn = context.getString(R.string.china_unicom);
                isSet1Ok = true;
                operatorStr = operatorChn;
            } else if (simCard0.startsWith("46003")) {
                operatorChn = context.getString(R.string.china_telecom);
                isSet1Ok = true;
                operatorStr = operatorChn;
            }
        }

        // When both slots are recognized, the result joins them with "/", slot 0 first, e.g.
        // "<unicom>/<mobile>".
        if (simCard1 != null) {
            String operatorStr21 = "";
            if (simCard1.startsWith("46000") || simCard1.startsWith("46002")) {
                operatorChn = context.getString(R.string.china_mobile);
                operatorStr21 = operatorChn;
            } else if (simCard1.startsWith("46001")) {
                operatorChn = context.getString(R.string.china_unicom);
                operatorStr21 = operatorChn;
            } else if (simCard1.startsWith("46003")) {
                operatorChn = context.getString(R.string.china_telecom);
                operatorStr21 = operatorChn;
            }

            if (operatorStr21 != "" && isSet1Ok) {
                operatorStr = operatorStr + "/" + operatorStr21;
            }
        }
        // 取不到结果时返回默认名称
        if (!TextUtils.isEmpty(operatorStr)) {
            // If neither slot matched a known prefix, the result is the network operator name
            // reported by the system. The caller's default is used only when that name is empty
            // too.
            return operatorStr;
        } else {
            return defOprName;
        }
    }

    /**
     * 复制文件
     *
     * @param sourcePath       sourcePath
     * @param destinationPaths destinationPaths
     */
    public static boolean copyFile(String sourcePath, String destinationPaths) {
        // Empty or null paths return false before the file system is touched.
        if (sourcePath == null || sourcePath.length() == 0
                || destinationPaths == null || destinationPaths.length() == 0) {
            return false;
        }

        File goalFile = new File(sourcePath);
        File destinationPathsFile = new File(destinationPaths);
        if (!goalFile.exists() && !goalFile.isFile() && !goalFile.canRead()) {
            return false;
        }

        // An existing destination is deleted before copying, so the old content is not kept even
        // if the copy later fails.
        if (destinationPathsFile.exists()) {
            destinationPathsFile.delete();
        }

        try {
            FileInputStream fileInput = new FileInputStream(goalFile);
            FileOutputStream fileOutPut = new FileOutputStream(
                    destinationPathsFile);
            // The file is copied in 1024-byte chunks until read returns -1 at the end of the
            // stream. Any exception is printed and reported as false.
            byte[] dataArray = new byte[1024];
            int dataLength;
            while ((dataLength = fileInput.read(dataArray)) > 0) {
                fileOutPut.write(dataArray, 0, dataLength);// 循环读取
            }
            fileOutPut.flush();// 清空缓存
            fileInput.close();
            fileOutPut.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 复制文件
     *
     * @param goalFile          goalFile
     * @param destinationPaFile destinationPaFile
     */
    public static boolean copyFile(File goalFile, File destinationPaFile) {
        // This overload does the same copy as the path version but takes File objects and skips
        // the empty-path check. A null argument would throw before the try block.
        if (!goalFile.exists() && !goalFile.isFile() && !goalFile.canRead()) {
            return false;
        }

        if (destinationPaFile.exists()) {
            destinationPaFile.delete();
        }

        try {
            FileInputStream fileInput = new FileInputStream(goalFile);
            FileOutputStream fileOutPut = new FileOutputStream(
                    destinationPaFile);
            byte[] dataArray = new byte[1024];
            int dataLength;
            while ((dataLength = fileInput.read(dataArray)) > 0) {
                fileOutPut.write(dataArray, 0, dataLength);// 循环读取
            }
            fileOutPut.flush();// 清空缓存
            fileInput.close();
            fileOutPut.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 复制文件
     *
     * @param sourcePath        sourcePath
     * @param destinationPaFile destinationPaFile
     */
    public static boolean copyFile(String sourcePath, File destinationPaFile) {
        // Only the source path is checked for emptiness here; the destination is a File that must
        // not be null.
        if (sourcePath == null || sourcePath.length() == 0) {
            return false;
        }

        File goalFile = new File(sourcePath);

        if (!goalFile.exists() && !goalFile.isFile() && !goalFile.canRead()) {
            return false;
        }

        if (destinationPaFile.exists()) {
            destinationPaFile.delete();
        }

        try {
            FileInputStream fileInput = new FileInputStream(goalFile);
            FileOutputStream fileOutPut = new FileOutputStream(
                    destinationPaFile);
            byte[] dataArray = new byte[1024];
            int dataLength;
            while ((dataLength = fileInput.read(dataArray)) > 0) {
                fileOutPut.write(dataArray, 0, dataLength);// 循环读取
            }
            fileOutPut.flush();// 清空缓存
            fileInput.close();
            fileOutPut.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 保持inputStream到File
     *
     * @param inputStream inputStream
     * @param file        file
     * @return 是否成功
     */
    public static boolean writeStreamToFile(InputStream inputStream, File file) {
        // A null stream returns false and leaves any existing file untouched. Otherwise the target
        // is deleted first and rewritten in 1024-byte chunks.
        if (inputStream != null) {
            if (file.exists()) {
                file.delete();
            }

            try {
                FileOutputStream fileOutPut = new FileOutputStream(file);
                byte[] dataArray = new byte[1024];
                int dataLength;
                while ((dataLength = inputStream.read(dataArray)) > 0) {
                    fileOutPut.write(dataArray, 0, dataLength);// 循环读取
                }
                fileOutPut.flush();// 清空缓存
                // On success the method closes the caller's input stream, so the caller must not
                // reuse it afterwards.
                inputStream.close();
                fileOutPut.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * MD5摘要
     *
     * @param inputStr inputStr
     * @param cutType  cutType(默认:输出32位字符串，1：输出16位字符串)
     * @return String
     */
    public static String md5Digest(String inputStr, int cutType) {
        // The input is hashed after conversion with String.getBytes(), which uses the platform
        // default charset. A null input throws NullPointerException, which is not caught.
        try {
            // 拿到一个MD5转换器（如果想要SHA1参数换成"SHA1"）
            MessageDigest digest = MessageDigest.getInstance("MD5");

            digest.update(inputStr.getBytes());

            // 输出结果
            byte[] b = digest.digest();
            StringBuffer inputMD5 = new StringBuffer("");
            int i;

            for (int j = 0; j < b.length; j++) {
                i = b[j];

                // Java bytes are signed, so adding 256 turns -1 into 255. Values under 16 get a
                // leading "0" so that each byte always takes two hex digits, 32 in total.
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    inputMD5.append("0");
                }
                inputMD5.append(Integer.toHexString(i));
            }

            inputStr = inputMD5.toString();
            // cutType 1 keeps the 16 characters at positions 8–23 of the 32-character hex string.
            // Any other value returns the full 32.
            switch (cutType) {
                case 1:
                    inputStr = inputStr.substring(8, 24);
                    break;
                case 0:
                default:
                    break;
            }
            return inputStr;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否是默认桌面
     *
     * @param context context
     * @return true 是
     */
    public static boolean isDefaultHome(Context context) {
        // The result is true when the package manager reports at least one preferred activity
        // recorded for this app's own package name.
        final PackageManager packageManager = context.getPackageManager();
        // 存放首选的Activity
        List<ComponentName> prefActList = new ArrayList<ComponentName>();
        // 建立 "应用启动时" 的作用域
        List<IntentFilter> intentList = new ArrayList<IntentFilter>();
        // 建立 "分类" 的作用域
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        intentList.add(filter);
        // 获得当前默认的启动列表
        packageManager.getPreferredActivities(intentList, prefActList,
                context.getPackageName());
        // 判断启动列表中是否存在
        return prefActList.size() > 0;
    }

    /**
     * 设置默认桌面
     *
     * @param context context
     */
    public static void openHomeChooser(Context context) {
        // The steps are: enable DefaultAct, resolve the HOME intent, disable DefaultAct again, and
        // only then start the HOME intent. The resolve result is discarded. DONT_KILL_APP keeps
        // this process running while the component state changes.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);

        PackageManager pm = context.getPackageManager();
        ComponentName cn = new ComponentName(context, DefaultAct.class);
        pm.setComponentEnabledSetting(cn,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        pm.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
        pm.setComponentEnabledSetting(cn,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        context.startActivity(i);
    }

    /**
     * urlEncode
     *
     * @param tempStr tempStr
     * @return encoded string
     */
    public static String urlEncode(String tempStr) {
        // The input is decoded before it is encoded, so already-encoded text is not
        // double-encoded: "a%20b" and "a b" both become "a+b". Null becomes "". Both calls use the
        // platform default charset.
        if (tempStr == null) {
            return "";
        } else {
            try {
                String encodeUrl = urlDecode(tempStr);

                return URLEncoder.encode(encodeUrl);
            } catch (IllegalArgumentException ex) {
            }
        }
        return tempStr;
    }

    /**
     * urlDecode
     *
     * @param tempStr tempStr
     * @return decoded string
     */
    public static String urlDecode(String tempStr) {
        if (tempStr == null) {
            return "";
        } else {
            try {
                // Malformed escapes make the decoder throw IllegalArgumentException, and the input
                // is then returned unchanged. For example, urlEncode("100%") keeps "100%" here and
                // then encodes it to "100%25".
                return URLDecoder.decode(tempStr);
            } catch (IllegalArgumentException ex) {
            }
        }
        return tempStr;
    }

    /**
     * 转换状态码
     *
     * @param status status
     * @return status
     */
    public static int convertStatusCode(int status) {
        // 0 becomes -1, 2 becomes 0, and every other value, including negatives, becomes 1.
        switch (status) {
            case 0:
                return -1;
            case 2:
                return 0;
            default:
                return 1;
        }
    }

    /**
     * DownLoad Count Format String
     *
     * @param installRate installRate
     * @param context     context
     * @return String
     */
    public static String formatDownloadCount(int installRate, Context context) {
        // Counts below 1 give "", so a zero or negative count shows nothing.
        String language = context.getString(R.string.language);

        if (installRate < 1) {
            return "";
        } else if ("en".equals(language)) {
            // English groups by thousands with integer division and spaces between the parts: 2500
            // gives "2 <unit> <times>", and 999 gives "999 <times>".
            if (installRate >= 1000) {
                return installRate / 1000 + " " + context.getString(R.string.download_unit) + " " + context.getString(R.string.times);
            } else {
                return installRate + " " + context.getString(R.string.times);
            }
        } else {
            // Other languages group by ten-thousands with no spaces: 25000 gives "2<unit><times>",
            // and 9999 is shown in full.
            if (installRate >= 10000) {
                return installRate / 10000 + context.getString(R.string.download_unit) + context.getString(R.string.times);
            } else {
                return installRate + context.getString(R.string.times);
            }
        }
    }

    /**
     * 从路径中获取文件名
     *
     * @param path        path
     * @param defaultName defaultName
     * @return path
     */
    public static String getFileNameOrDefault(String path, String defaultName) {
        // A non-empty defaultName is returned unchanged and the path is ignored. Otherwise the
        // text after the last '/' is used, so "a/b/c.apk" gives "c.apk".
        if (TextUtils.isEmpty(defaultName)) {
            if (TextUtils.isEmpty(path)) {
                defaultName = "Unknown";
            } else {
                int separator = path.lastIndexOf("/");
                try {
                    // A path with no '/' or one ending in '/' gives "Unknown". A bare name like
                    // "c.apk" therefore also returns "Unknown".
                    if (separator != -1 && separator < path.length() - 1) {
                        defaultName = path.substring(separator + 1);
                    } else {
                        defaultName = "Unknown";
                    }
                } catch (IndexOutOfBoundsException e) {
                    defaultName = "Unknown";
                }
            }
        }

        return defaultName;
    }

    /**
     * 从路径中获取文件扩展名
     *
     * @param path path
     * @return extension
     */
    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        } else {
            // The extension is taken after the last '.' anywhere in the path: "x.tar.gz" gives
            // "gz", a trailing dot gives "", and "dir.v2/file" gives "v2/file".
            int separator = path.lastIndexOf(".");
            try {
                if (separator != -1 && separator < path.length() - 1) {
                    return path.substring(separator + 1);
                } else {
                    return "";
                }
            } catch (IndexOutOfBoundsException e) {
                return "";
            }
        }
    }

    /**
     * 安装Apk
     *
     * @param context  context
     * @param filePath filePath
     */
    public static void installApk(Context context, String filePath) {
        if (!TextUtils.isEmpty(filePath) && filePath.endsWith(".apk")) {
            try {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.parse("file://" + filePath),
                        "application/vnd.android.package-archive");
                context.startActivity(install);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    public static String getLanguage(Context context) {
        // This reads the same language resource that the date and count helpers compare against
        // "zh", "en" and the other codes.
        return context.getResources().getString(R.string.language);
    }

    /**
     * 下载
     *
     * @param context     context
     * @param absoluteUrl absoluteUrl
     * @param fileName    fileName
     */
    public static void startDownload(Context context, String absoluteUrl, String fileName) {
        if (!TextUtils.isEmpty(absoluteUrl)) {
            // A missing fileName is derived from the URL. If that name has no extension, for
            // example "Unknown" from a URL with no usable last segment, a 15-digit timestamp plus
            // ".apk" is used instead. The derived name only matters when a new task is created.
            if (TextUtils.isEmpty(fileName)) {
                fileName = LauncherUtil.getFileNameOrDefault(absoluteUrl, "");
                if (LauncherUtil.getFileExtension(fileName) == "") {
                    fileName = new SimpleDateFormat("yyMMddHHmmssSSS", Locale.SIMPLIFIED_CHINESE).format(new Date()) + ".apk";
                }
            }
            // Existing tasks are found by URL and their flags are tested in order 8, 2, 16: the
            // first match picks dialog status 1, 2 or 3. Any other existing task gets 4, so a task
            // carrying several flags is handled by the earliest one.
            DownloadInfo existInfo = DownloadController.getInstance().taskStore.findByUrl(absoluteUrl);
            if (existInfo != null && existInfo.hasStatus(8)) {
                LauncherUtil.showDownloadStateDialog(context, existInfo, 1);
            } else if (existInfo != null && existInfo.hasStatus(2)) {
                LauncherUtil.showDownloadStateDialog(context, existInfo, 2);
            } else if (existInfo != null && existInfo.hasStatus(16)) {
                LauncherUtil.showDownloadStateDialog(context, existInfo, 3);
            } else if (existInfo != null) {
                LauncherUtil.showDownloadStateDialog(context, existInfo, 4);
            } else {
                // A task with no existing entry is created, marked to open when it finishes, and
                // started at once through status 0.
                DownloadInfo newInfo = new DownloadInfo(absoluteUrl, fileName);
                newInfo.setOpenOnFinish(true);
                LauncherUtil.showDownloadStateDialog(context, newInfo, 0);
            }
        }
    }
}
