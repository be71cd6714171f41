/*
 * Callbacks that let a dragged grid reorder its items and hide one position.
 */
package com.velsavo.jujianglibs.widget.adapters;

public interface DragGridBaseAdapter {
    
     public void reorderItems(int originalPosition, int newPosition);  
     
     public void setHideItem(int hidePosition);  
}
