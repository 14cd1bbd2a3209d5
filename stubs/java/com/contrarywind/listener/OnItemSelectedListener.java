// Stand-in for Android-PickerView's WheelView (not served by Maven Central): the members this app calls.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
