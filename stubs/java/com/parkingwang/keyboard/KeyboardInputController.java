// Stand-in for the parkingwang vehicle plate keyboard's KeyboardInputController (not served by
// Maven Central): puts the pressed keys into the InputView, switches between ordinary (7) and
// new-energy (8) plates through the bound button, and tells the listeners.
package com.parkingwang.keyboard;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.parkingwang.keyboard.view.InputView;

import java.util.ArrayList;
import java.util.List;

public class KeyboardInputController {

    /** A view that switches the plate type and shows which type is on. */
    public interface LockNewEnergyProxy {
        void setOnClickListener(View.OnClickListener listener);

        void onNumberTypeChanged(boolean isNewEnergyType);
    }

    public static class ButtonProxyImpl implements LockNewEnergyProxy {
        private final Button mButton;

        public ButtonProxyImpl(Button button) {
            mButton = button;
        }

        @Override
        public void setOnClickListener(View.OnClickListener listener) {
            mButton.setOnClickListener(listener);
        }

        @Override
        public void onNumberTypeChanged(boolean isNewEnergyType) {
            mButton.setSelected(isNewEnergyType);
        }
    }

    private final InputView mInputView;
    private final Runnable mOnOk;
    private final List<OnInputChangedListener> mListeners = new ArrayList<>();
    private boolean mDebug;
    private boolean mSwitchVerify;
    private LockNewEnergyProxy mProxy;

    KeyboardInputController(InputView inputView, Runnable onOk) {
        mInputView = inputView;
        mOnOk = onOk;
    }

    public KeyboardInputController setDebugEnabled(boolean enabled) {
        mDebug = enabled;
        return this;
    }

    /** When on, a switch back to the ordinary type cuts the number to 7 characters. */
    public KeyboardInputController setSwitchVerify(boolean verify) {
        mSwitchVerify = verify;
        return this;
    }

    public KeyboardInputController bindLockTypeProxy(LockNewEnergyProxy proxy) {
        mProxy = proxy;
        proxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean newEnergy = mInputView.getMaxLength() != 8;
                mInputView.setMaxLength(newEnergy ? 8 : 7, mSwitchVerify);
                mProxy.onNumberTypeChanged(newEnergy);
                changed(false);
            }
        });
        return this;
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        mListeners.add(listener);
        return this;
    }

    void onKey(String key) {
        if (KeyboardEngine.KEY_DELETE.equals(key)) {
            mInputView.removeLast();
            changed(false);
        } else if (KeyboardEngine.KEY_OK.equals(key)) {
            if (mInputView.isCompleted()) {
                for (OnInputChangedListener l : new ArrayList<>(mListeners)) {
                    l.onCompleted(mInputView.getNumber(), false);
                }
            }
            mOnOk.run();
        } else {
            boolean was = mInputView.isCompleted();
            mInputView.append(key);
            changed(!was && mInputView.isCompleted());
        }
    }

    private void changed(boolean justCompleted) {
        String number = mInputView.getNumber();
        if (mDebug) {
            Log.d("KeyboardInput", "number: " + number);
        }
        for (OnInputChangedListener l : new ArrayList<>(mListeners)) {
            l.onChanged(number, mInputView.isCompleted());
            if (justCompleted) {
                l.onCompleted(number, true);
            }
        }
    }
}
