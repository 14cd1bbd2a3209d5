// Stand-in for Android-PickerView's WheelView (not served by Maven Central): the members this app calls.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
