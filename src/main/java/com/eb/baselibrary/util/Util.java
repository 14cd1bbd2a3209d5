package com.eb.baselibrary.util;

public class Util {

    /**
     * True if the password is made of letters and digits only and has at least one of each, e.g.
     * "abc12345". Length is checked by the callers.
     */
    public static boolean isCombinedPwd(String pwd) {
        return pwd.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]+$");
    }
}
