/*
 * Turns taps on the support screen into outside actions, chosen by mode. Modes 0 to 3 place a call
 * through Support.callSupportNumber, each with its own request code. Mode 4 opens a WhatsApp chat,
 * and any other mode opens a map search for the address. Each action runs only when its field on
 * the Support activity is not empty as judged by FormUtils.fieldEquals; otherwise the tap does
 * nothing.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fennotro.settings.Support;

import app.listeners2.FormUtils;

public final class SupportClickListener implements View.OnClickListener {
    public final int mode;
    public final Support support;
    public SupportClickListener(Support support, int mode) {
        this.mode=mode;
        this.support = support;
    }
    @Override
    public void onClick(View v)
    {
        switch (this.mode)
        {
            case 0:
                // Only the request code is passed, not the field; the four call cases differ only
                // in which field they check and which code they pass.
                int CUSTOMER_SUPPORT_PERMISSION_REQUEST = 6479;
                if (!FormUtils.fieldEquals(support. customerSupport1, ""))
                {
                    Support.callSupportNumber(support,CUSTOMER_SUPPORT_PERMISSION_REQUEST);
                }
                break;
            case 1:
                int CUSTOMER_SUPPORT_PERMISSION_REQUEST_ONE = 6578;
                if (!FormUtils.fieldEquals(support. customerSupport2, ""))
                {
                    Support.callSupportNumber(support,CUSTOMER_SUPPORT_PERMISSION_REQUEST_ONE);
                }
                break;
                case 2:
                    int SALES_SUPPORT_PERMISSION_REQUEST = 3678;
                    if (!FormUtils.fieldEquals(support. salesSupport1, ""))
                    {
                        Support.callSupportNumber(support,SALES_SUPPORT_PERMISSION_REQUEST);
                    }
                    break;
            case 3:
                int SALES_SUPPORT_PERMISSION_REQUEST_ONE = 3154;
                if (!FormUtils.fieldEquals(support. salesSupport2, ""))
                {
                    Support.callSupportNumber(support,SALES_SUPPORT_PERMISSION_REQUEST_ONE);
                }
                break;
                case 4:
                    if (!FormUtils.fieldEquals(support. whatsAppSupport, "")) {
                    // The trimmed number is appended after the digits 91 in a WhatsApp send link.
                    String url = "https://api.whatsapp.com/send?phone=91" + support. whatsAppSupport.getText().toString().trim();
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // An empty chooser title still lets the user pick which app handles the link.
                    support.startActivity(Intent.createChooser(intent, ""));
                }
                break;
                    default:
                        if (!FormUtils.fieldEquals(support. address, "")) {
                // Uri.encode escapes spaces and symbols in the address, so "12 Main St" becomes a
                // single query value; the geo URI with 0,0 and q= asks for a search.
                final String geoUriString = "geo:0,0?q=" + Uri.encode(support. address.getText().toString().trim());
                final Uri location = Uri.parse(geoUriString);
                final Intent mapIntent = new Intent(Intent.ACTION_VIEW, location);
                // Restricts the intent to the named maps package.
                mapIntent.setPackage("com.google.android.apps.maps");
                support.startActivity(Intent.createChooser(mapIntent, ""));
            }
        break;
        }

    }
}
