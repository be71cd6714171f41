// Stand-in for the parkingwang vehicle plate keyboard's PopupKeyboard (not served by Maven
// Central): a key grid shown right under the attached InputView; tapping the InputView shows or
// hides it, the OK key hides it. Its keys follow the KeyboardEngine for the next character.
package com.parkingwang.keyboard;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.parkingwang.keyboard.view.InputView;

import java.util.List;

public class PopupKeyboard {

    private static final int KEYS_PER_ROW = 10;
    private final Context mContext;
    private final KeyboardEngine mEngine = new KeyboardEngine();
    private final LinearLayout mKeyboardView;
    private InputView mInputView;
    private KeyboardInputController mController;

    public PopupKeyboard(Context context) {
        mContext = context;
        mKeyboardView = new LinearLayout(context);
        mKeyboardView.setOrientation(LinearLayout.VERTICAL);
    }

    public KeyboardEngine getKeyboardEngine() {
        return mEngine;
    }

    public KeyboardInputController getController() {
        return mController;
    }

    /** The keyboard goes into the InputView's own layout (inside the dialog), just below it. */
    public void attach(InputView inputView, Dialog dialog) {
        mInputView = inputView;
        mController = new KeyboardInputController(inputView, new Runnable() {
            @Override
            public void run() {
                mKeyboardView.setVisibility(View.GONE);
            }
        });
        mController.addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String number, boolean isCompleted) {
                buildKeys();
            }

            @Override
            public void onCompleted(String number, boolean isAutoCompleted) {
            }
        });
        ViewGroup parent = (ViewGroup) inputView.getParent();
        parent.addView(mKeyboardView, parent.indexOfChild(inputView) + 1,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildKeys();
                mKeyboardView.setVisibility(mKeyboardView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        buildKeys();
    }

    private void buildKeys() {
        mKeyboardView.removeAllViews();
        List<String> keys = mEngine.keys(mInputView.getNumber().length(), mInputView.getMaxLength());
        LinearLayout row = null;
        for (int i = 0; i < keys.size(); i++) {
            if (i % KEYS_PER_ROW == 0) {
                row = new LinearLayout(mContext);
                mKeyboardView.addView(row);
            }
            final String key = keys.get(i);
            Button button = new Button(mContext);
            button.setText(key);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onKey(key);
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
