package com.velsavo.jujianglibs.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel View Adapter
 */
public interface WheelViewAdapter {
    
    // Item numbers
    int getItemsCount();
    
    // Get a View that displays the data at the specified position
    View getItem(int index, View convertView, ViewGroup parent);
    
    // Get a View thats displays an empty wheel item placed before the first or after the last wheel item.
    View getEmptyItem(View convertView, ViewGroup parent);
    
    // Register an observer that is called when changes happen to the data used by this adapter
    void registerDataSetObserver(DataSetObserver observer);
    
    // Unregister an observer that is called when changes happen to the data used by this adapter
    void unregisterDataSetObserver(DataSetObserver observer);
}
