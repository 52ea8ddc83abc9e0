/*
 * Provides an on-screen numeric keypad inflated into this LinearLayout. Each key edits the text
 * behind an InputConnection supplied by the caller, and the enter key reports to an
 * OtpSubmitListener. Both must be set before any key has an effect; clicks that come earlier are
 * ignored. Digit keys look up their text in buttonValues by view id, while delete and enter are
 * matched by id first.
 */
package com.fennotro.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;

import com.asfinpe.R;

import app.keyboard.OtpSubmitListener;

public class InAppKeyboard extends LinearLayout implements View.OnClickListener {

    /**
     * Only the ten digit buttons have entries, so delete and enter must be handled before the
     * lookup, which would otherwise return null.
     */
    public final SparseArray<String> buttonValues = new SparseArray<>();
    public InputConnection inputConnection;
    public OtpSubmitListener submitListener;

    public InAppKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // attachToRoot true adds the layout's children directly under this view, so the
        // findViewById calls below find the buttons.
        LayoutInflater.from(context).inflate(R.layout.keyboard_layout, this, true);

        // Set listeners
        ((AppCompatButton) findViewById(R.id.button_1)).setOnClickListener(this);
        ((AppCompatButton) findViewById(R.id.button_2)).setOnClickListener(this);
        ((AppCompatButton) findViewById(R.id.button_3)).setOnClickListener(this);
        ((AppCompatButton) findViewById(R.id.button_4)).setOnClickListener(this);
        ((AppCompatButton) findViewById(R.id.button_5)).setOnClickListener(this);
        ((AppCompatButton) findViewById(R.id.button_6)).setOnClickListener(this);
        ((AppCompatButton) findViewById(R.id.button_7)).setOnClickListener(this);
        ((AppCompatButton) findViewById(R.id.button_8)).setOnClickListener(this);
        ((AppCompatButton) findViewById(R.id.button_9)).setOnClickListener(this);
        ((AppCompatButton) findViewById(R.id.button_0)).setOnClickListener(this);
        ((AppCompatImageButton) findViewById(R.id.button_delete)).setOnClickListener(this);
        ((AppCompatImageButton) findViewById(R.id.button_enter)).setOnClickListener(this);

        // Map buttons to values for easy access
        buttonValues.put(R.id.button_1, "1");
        buttonValues.put(R.id.button_2, "2");
        buttonValues.put(R.id.button_3, "3");
        buttonValues.put(R.id.button_4, "4");
        buttonValues.put(R.id.button_5, "5");
        buttonValues.put(R.id.button_6, "6");
        buttonValues.put(R.id.button_7, "7");
        buttonValues.put(R.id.button_8, "8");
        buttonValues.put(R.id.button_9, "9");
        buttonValues.put(R.id.button_0, "0");
    }

    public void setInputConnection(InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }

    public void setSubmitListener(OtpSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onClick(View v) {
        // Both are required even for digit keys, which never use the listener.
        if (inputConnection == null || submitListener == null) return;

        if (v.getId() == R.id.button_delete) {
            // Flag 0 asks for plain text without styling. TextUtils.isEmpty below treats a null
            // result the same as an empty selection.
            CharSequence selectedText = inputConnection.getSelectedText(0);
            // Delete the selection or the character before the cursor
            if (TextUtils.isEmpty(selectedText)) {
                // No selection, delete the character before the cursor
                inputConnection.deleteSurroundingText(1, 0);
            } else {
                // Replace the selected text with nothing
                inputConnection.commitText("", 1);
            }
        }else if(v.getId() == R.id.button_enter){
            // Enter submits right away and does not change the text.
            submitListener.onSubmit(Boolean.TRUE);
        }else {
            // Add the character
            String value = buttonValues.get(v.getId());
            // A cursor position of 1 places the cursor just after the inserted digit, so typed
            // digits appear in order.
            inputConnection.commitText(value, 1);
        }
    }
}
