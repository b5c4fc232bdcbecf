/*
 * Text field that sets a password input type in its constructor, so characters typed into it show
 * masked rather than in plain form.
 */
package com.dravetix.yizhiniu.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText for passwords: the typed characters are masked.
 */
public class EncryptionEditText extends EditText {

    public EncryptionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
