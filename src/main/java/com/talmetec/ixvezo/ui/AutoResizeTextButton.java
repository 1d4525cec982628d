/*
 * Both constructors end in the two-argument one, so buttons made in code and in XML alike get
 * uniform auto-sizing with the default minimum, maximum and step sizes.
 */
package com.talmetec.ixvezo.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.TextViewCompat;

/**
 * A button whose text shrinks to fit its size.
 */
public class AutoResizeTextButton extends AppCompatButton {

    public AutoResizeTextButton(Context context) {
        this(context, null);
    }

    public AutoResizeTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
