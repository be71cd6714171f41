/*
 * Hosts a licence-plate input view in a dialog fragment and attaches a popup keyboard to it once
 * the view exists. A button is bound as the keyboard's lock-type proxy and is recoloured when the
 * number type changes. Every input change and completion is forwarded to an optional CarNumber
 * callback set through setCarNumber. A completion typed by the user closes the dialog, while an
 * auto completion leaves it open.
 */
package com.velsavo.jujianglibs.util;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.jujianglibs.R;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;

public class VehicleDialog extends DialogFragment {
    private InputView mInputView;
    private PopupKeyboard mPopupKeyboard;
    /**
     * Optional receiver for input events; while null, events are dropped and the dialog still
     * closes on a user completion.
     */
    private CarNumber mCarNumber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_vehicle, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Button newCar = (Button) view.findViewById(R.id.input_new);
        mInputView = (InputView) view.findViewById(R.id.input_view);

        mPopupKeyboard = new PopupKeyboard(getContext());
        // Attaching needs both the input view and the dialog, so it must run after the view is
        // inflated in onCreateView.
        mPopupKeyboard.attach(mInputView,getDialog());
        mPopupKeyboard.getKeyboardEngine().setHideOKKey(false);
        mPopupKeyboard.getController()
                .setDebugEnabled(true)
                .setSwitchVerify(true)
                .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(newCar) {
                    @Override
                    public void onNumberTypeChanged(boolean isNumberType) {
                        super.onNumberTypeChanged(isNumberType);
                        // Green while the number type is active and black otherwise.
                        if (isNumberType) {
                            newCar.setTextColor(VehicleDialog.this.getResources().getColor(android.R.color.holo_green_light));
                        } else {
                            newCar.setTextColor(VehicleDialog.this.getResources().getColor(android.R.color.black));
                        }
                    }
                });

        mPopupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String number, boolean isCompleted) {
                if(mCarNumber != null){
                    mCarNumber.onChanged(number, isCompleted);
                }
            }

            @Override
            public void onCompleted(String number, boolean isAutoCompleted) {
                if(mCarNumber != null){
                    mCarNumber.onCompleted(number,isAutoCompleted);
                }
                // Only a completion the user finished closes the dialog, so an auto-completed
                // number can still be edited.
                if(!isAutoCompleted){
                    // Allowing state loss avoids an exception if completion arrives after the
                    // host's state has been saved.
                    VehicleDialog.this.dismissAllowingStateLoss();
                }
            }
        });
    }

    public void show(FragmentManager manager) {
        // Uses the fragment's current tag, which is null before it has been added, so the
        // transaction gets no tag on a first show.
        super.show(manager, getTag());
    }

    public void setCarNumber(CarNumber carNumber){
        mCarNumber = carNumber;
    }

    /**
     * Receives the plate text as it changes and when it is completed.
     */
    public interface CarNumber{
        void onChanged(String number, boolean isCompleted);

        void onCompleted(String number, boolean isAutoCompleted);

    }
}
