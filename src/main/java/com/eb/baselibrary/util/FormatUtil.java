/*
 * Formats numbers for display and highlights text. The two number formatters read any object
 * through its String form, so a Double, an Integer or a numeric String all work, and null, empty
 * and zero give a fixed zero string. isNumeric checks a string one character at a time, and
 * getTextSpannable colours one range of a string.
 */
package com.eb.baselibrary.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;

public class FormatUtil {
    public static String setDoubleToString(Object o) {
        // A null argument gives zero, like an empty one.
        if (o == null || TextUtils.isEmpty(String.valueOf(o))) {
            return "0.00";
        } else {
            // Parsing the String form means non-numeric text such as "abc" throws
            // NumberFormatException here.
            Double aDouble = Double.valueOf(String.valueOf(o));
            if (aDouble == 0) {
                return "0.00";
            } else {
                // Values strictly between -1 and 1 need the "0.00" pattern. With "#.00" the
                // integer digit is optional, so 0.5 would print as ".50" instead of "0.50".
                if (aDouble < 1 && aDouble > -1) {
                    //保留两位小数
                    DecimalFormat df = new DecimalFormat("0.00");
                    return df.format(aDouble);
                } else {
                    // For 3.5 this gives "3.50". The integer part is printed in full, with no
                    // grouping separators.
                    DecimalFormat df = new DecimalFormat("#.00");
                    return df.format(aDouble);
                }
            }
        }
    }

    /**
     * Same steps as setDoubleToString but with one decimal place: 7 gives "7.0" and 0.5 gives
     * "0.5".
     */
    public static String setDoubleOneToString(Object o) {
        if (o == null || TextUtils.isEmpty(String.valueOf(o))) {
            return "0.0";
        } else {
            Double aDouble = Double.valueOf(String.valueOf(o));
            if (aDouble == 0) {
                return "0.0";
            } else {
                if (aDouble < 1 && aDouble > -1) {
                    DecimalFormat df = new DecimalFormat("0.0");
                    return df.format(aDouble);
                } else {
                    DecimalFormat df = new DecimalFormat("#.0");
                    return df.format(aDouble);
                }
            }
        }
    }

    /**
     * Scans from the last character back and stops at the first non-digit, so a sign or a decimal
     * point gives false. An empty string gives true, and null throws.
     */
    public static boolean isNumeric(String str) {
        int i = str.length();
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    /**
     * @Description: 设置高亮文本
     */
    public static SpannableString getTextSpannable(String data, int color, int start, int end) {
        SpannableString spannableString = new SpannableString(data);
        // start and end must lie within data, or setSpan throws. EXCLUSIVE_INCLUSIVE means text
        // later inserted at end takes the colour, while text inserted at start does not.
        spannableString.setSpan(
                new ForegroundColorSpan(color),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
