/*
 * Shows a dialog with no title bar, a message and an OK button over a host activity. Tapping OK
 * dismisses the dialog. If close is set, it then either passes the message to the host screen's
 * closeError or finishes the activity. The constructor only stores the flags, onCreate builds the
 * view, and the click handler reads the flags in a fixed order, so the flags must match the
 * concrete type of the activity passed in.
 */
package com.selbetix.ubercms_bc_sdk.custom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selbetix.ubercms_bc_sdk.CmsIciciDenominationsScreen;
import com.selbetix.ubercms_bc_sdk.CmsTataDenominationsScreen;
import com.selbetix.ubercms_bc_sdk.ConfirmationScreen;
import com.selbetix.ubercms_bc_sdk.HistoryScreen;
import com.selbetix.ubercms_bc_sdk.LoginScreen;
import com.selbetix.ubercms_bc_sdk.R;
import com.selbetix.ubercms_bc_sdk.ReferenceScreen;

public class CustomDialog extends Dialog {

    private TextView messageTv;
    private Button okBtn;
    /**
     * close gates every host callback. Among the other flags, the first true one in the order
     * uber, history, denom, ref wins, and isTata matters only when denom is chosen.
     */
    private boolean close, uber, history, denom, isTata, ref;
    private String msg;
    Activity activity;

    public CustomDialog(Activity activity,String msg,boolean close,boolean uber,boolean history,boolean denom,boolean ref,boolean isTata) {
        super(activity,R.style.CustomAlertDialog);
        this.activity = activity;
        this.msg=msg;
        this.close=close;
        this.uber=uber;
        this.history=history;
        this.denom=denom;
        this.ref=ref;
        this.isTata=isTata;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because the platform rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fingpay_custom_dialog);

        messageTv = (TextView) findViewById(R.id.tv_message_fingpay);
        messageTv.setText(msg);

        okBtn=(Button) findViewById(R.id.btn_ok_fingpay);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first on every path, so the host calls below run with the dialog
                // already closed.
                dismiss();
                if(close)
                {
                    if(uber)
                    {
                        // Each cast throws ClassCastException when the activity is another type.
                        // The null check only catches a null activity, because casting null yields
                        // null.
                        ConfirmationScreen confirmationScreen = (ConfirmationScreen) activity;
                        if(confirmationScreen!=null)
                            confirmationScreen.closeError(msg);
                    }

                    else if(history)
                    {
                        HistoryScreen historyScreen= (HistoryScreen) activity;
                        if(historyScreen!=null)
                        {
                            // In this branch the activity is finished before closeError is called;
                            // the other closeError branches do not call finish here.
                            activity.finish();
                            historyScreen.closeError(msg);
                        }
                    }

                    else if (denom)
                    {
                        // isTata picks which of the two denomination screen types the activity is
                        // cast to.
                        if(isTata)
                        {
                            CmsTataDenominationsScreen cmsTataDenominationsScreen= (CmsTataDenominationsScreen) activity;
                            if(cmsTataDenominationsScreen!=null)
                                cmsTataDenominationsScreen.closeError(msg);
                        }

                        else {
                            CmsIciciDenominationsScreen cmsIciciDenominationsScreen = (CmsIciciDenominationsScreen) activity;
                            if(cmsIciciDenominationsScreen!=null)
                                cmsIciciDenominationsScreen.closeError(msg);
                        }
                    }

                    else if(ref)
                    {
                        ReferenceScreen cashPickupScreen = (ReferenceScreen) activity;
                        if(cashPickupScreen!=null)
                            cashPickupScreen.closeError(msg);
                    }

                    else
                    {
                       // This is the fallback when close is set but no other flag is. The cast
                       // result is only null-checked, and the activity is finished without the
                       // message being passed back.
                       LoginScreen loginScreen= (LoginScreen) activity;
                        if(loginScreen!=null)
                            activity.finish();                    }
                }
                else
                    dismiss();
            }
        });
    }
}
