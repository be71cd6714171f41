// Stand-in for the parkingwang vehicle plate keyboard (com.parkingwang.keyboard, not served by
// Maven Central): told of every change of the plate number.
package com.parkingwang.keyboard;

public interface OnInputChangedListener {

    void onChanged(String number, boolean isCompleted);

    /** isAutoCompleted: the last cell was filled; false when the OK key was pressed. */
    void onCompleted(String number, boolean isAutoCompleted);
}
