/*
 * A number field whose keyboard allows digits and a decimal point, with a helper that forwards
 * each finished edit to a single-method listener.
 */
package com.qualeza.bloodsugar2.basicres.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** A box for a decimal number that reports each change once the text has changed. */
public class DigitEditText extends AppCompatEditText {

    public interface AfterTextChangedListener {
        void afterTextChanged(Editable editable);
    }

    public DigitEditText(Context context) {
        this(context, null);
    }

    public DigitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No signed flag is set, so the number input accepts no minus sign.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public void setAfterTextChangedListener(AfterTextChangedListener listener) {
        // Each call adds another watcher and none is removed, so calling this twice reports every
        // change twice.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is called without a null check, so it must be non-null.
                listener.afterTextChanged(s);
            }
        });
    }
}
