// Stand-in for com.mukesh.OtpView of android-otpview-pinview (not served): a small working
// replacement. An EditText that takes at most "item count" characters (the layout's
// app:OtpItemCount, else android:maxLength, else 4 as in the library) and tells its
// OnOtpCompletionListener once that many are in. The boxed drawing of the library is left out.
package com.mukesh;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The length filter set in setItemCount and the watcher share itemCount: the filter stops input at
 * that length, and the watcher calls the listener each time a change leaves exactly that many
 * characters, text set from code included.
 */
public class OtpView extends AppCompatEditText {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int DEFAULT_COUNT = 4;

    private int itemCount;
    private OnOtpCompletionListener onOtpCompletionListener;

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemCount(readItemCount(attrs));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == itemCount && onOtpCompletionListener != null) {
                    onOtpCompletionListener.onOtpCompleted(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private static int readItemCount(AttributeSet attrs) {
        if (attrs == null) {
            return DEFAULT_COUNT;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("OtpItemCount".equals(attrs.getAttributeName(i))) {
                int count = attrs.getAttributeIntValue(i, DEFAULT_COUNT);
                if (count > 0) {
                    return count;
                }
            }
        }
        int maxLength = attrs.getAttributeIntValue(ANDROID_NS, "maxLength", -1);
        return maxLength > 0 ? maxLength : DEFAULT_COUNT;
    }

    public void setItemCount(int count) {
        itemCount = count;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setOtpCompletionListener(OnOtpCompletionListener listener) {
        this.onOtpCompletionListener = listener;
    }
}
