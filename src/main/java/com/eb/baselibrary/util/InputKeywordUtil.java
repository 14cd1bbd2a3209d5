/*
 * Shows or hides the soft keyboard through the system InputMethodManager.
 */
package com.eb.baselibrary.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputKeywordUtil {
    //显示键盘
    public static void showKeyword(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so calling this while the keyboard
        // is already shown hides it.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    public static void hideKeyword(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The EditText must be attached to a window, because its token tells the input method
        // which keyboard to hide.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
