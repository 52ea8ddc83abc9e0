/*
 * Shows a dialog with no title bar, a message and an OK button; OK dismisses it and, when either
 * flag passed in is set, also finishes the host activity.
 */
package com.selbetix.ubercms_bc_sdk.custom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selbetix.ubercms_bc_sdk.R;

public class CustomDialogRnfi extends Dialog {

    private TextView messageTv;
    private Button okBtn;
    /**
     * close and logout have the same effect: the activity is finished when either is true, and
     * stays open only when both are false.
     */
    private boolean close, logout;
    private String msg;
    Activity activity;

    public CustomDialogRnfi(Activity activity, String msg, boolean close,boolean logout) {
        super(activity, R.style.CustomAlertDialog);
        this.activity = activity;
        this.msg = msg;
        this.close = close;
        this.logout = logout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_new);

        messageTv = (TextView) findViewById(R.id.tv_message);
        messageTv.setText(msg);

        okBtn=(Button) findViewById(R.id.btn_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finishing means the dialog window is no longer attached when
                // its activity goes away.
                dismiss();

               if(logout || close) {
                   activity.finish();
               }

            }
        });
    }
}
