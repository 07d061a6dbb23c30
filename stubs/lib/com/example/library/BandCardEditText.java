package com.example.library;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the bank-card EditText library module, which is not in the tree nor served: a
 * digits-only field for a card number of up to 19 digits. Its caller sends getText() as the card
 * number and checks its length, so the digits are not grouped with spaces.
 */
public class BandCardEditText extends EditText {

    public BandCardEditText(Context context) {
        this(context, null);
    }

    public BandCardEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public BandCardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
    }
}
