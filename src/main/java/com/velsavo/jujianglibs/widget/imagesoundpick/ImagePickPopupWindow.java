/*
 * Shows a bottom pop-up offering camera, album or cancel as the image source. generateCustomView
 * inflates the layout and wires the three buttons: camera and album forward to the
 * OnPickTypeSelectListener when one is set, and every button dismisses the window afterwards. The
 * handlers read mListener at click time, so the listener can be set after the view is built.
 */
package com.velsavo.jujianglibs.widget.imagesoundpick;

import android.content.Context;
import android.view.View;

import com.velsavo.jujianglibs.widget.BottomPushPopupWindow;
import com.example.jujianglibs.R;

public class ImagePickPopupWindow extends BottomPushPopupWindow<Void> {

    private OnPickTypeSelectListener mListener;

    public ImagePickPopupWindow(Context context) {
        // Null initial data matches the Void type parameter.
        super(context, null);
    }

    @Override
    protected View generateCustomView(Void iniData, Void temp) {
        View view = View.inflate(context, R.layout.popup_image_pick, null);
        view.findViewById(R.id.image_pick_from_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.byCamera();
                }
                dismiss();
            }
        });
        view.findViewById(R.id.image_pick_from_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.byAlbum();
                }
                dismiss();
            }
        });
        view.findViewById(R.id.image_pick_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    public interface OnPickTypeSelectListener {
        void byCamera();

        void byAlbum();
    }

    public void setOnPickTypeSelectListener(OnPickTypeSelectListener listener) {
        mListener = listener;
    }

}
