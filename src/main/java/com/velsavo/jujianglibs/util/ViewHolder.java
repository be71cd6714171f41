/*
 * Caches child view lookups for a parent view in a SparseArray kept in that parent's tag, so each
 * id is looked up once per parent.
 */
package com.velsavo.jujianglibs.util;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    /**
     * 利用view里的tag的特性 不用每次都findviewById的
     * @param viewer adapter view
     * @param viewId child view id
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View viewer, int viewId) {
        // Assumes the tag holds only this cache; a tag of another type makes this cast throw a
        // ClassCastException.
        SparseArray<View> viewSparse = (SparseArray<View>) viewer.getTag();
        if (viewSparse == null) {
            viewSparse = new SparseArray<>();
            viewer.setTag(viewSparse);
        }
        View childView = viewSparse.get(viewId);
        // A lookup that found nothing is stored as null, so that id is searched again on the next
        // call.
        if (childView == null) {
            childView = viewer.findViewById(viewId);
            viewSparse.put(viewId, childView);
        }
        return (T) childView;
    }
}
