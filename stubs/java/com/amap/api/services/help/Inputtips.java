// Stand-in for AMap's Inputtips (search SDK not usable here): only the listener this app
// implements; the app never asks for input tips.
package com.amap.api.services.help;

import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
