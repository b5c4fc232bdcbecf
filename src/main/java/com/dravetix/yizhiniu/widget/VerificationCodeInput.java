/*
 * Numeric text field capped at CODE_LENGTH characters whose text watcher forwards the text to one
 * registered Listener; the constructor sets the keyboard type, the length filter and the watcher,
 * and setOnCompleteListener only swaps the receiver, with null stopping reports.
 */
package com.dravetix.yizhiniu.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input for a 4-digit SMS code. The listener hears the current code after every edit, "" included.
 */
public class VerificationCodeInput extends EditText {
    private static final int CODE_LENGTH = 4;
    private Listener listener;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter cuts longer input, typed or pasted, down to the first four characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    // Partial codes reach the listener too, so any check that four digits are
                    // present is up to it.
                    listener.onEdit(s.toString());
                }
            }
        });
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onEdit(String code);
    }
}
