/*
 * Builds the help text for one of two bill-payment topics and opens HelpDetails to show it when a
 * view is clicked. The mode passed to the constructor picks the topic. Each branch reads an
 * ordered run of string resources from the payment activity, wraps them with a title in a
 * CategoryList, and starts HelpDetails with that list as the "Help" extra. Only the activity's
 * resources and its startActivity are used; the listener keeps no state beyond its two final
 * fields.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.asfinpe.R;
import com.fennotro.settings.HelpBillPayment;
import com.fennotro.settings.HelpDetails;

import java.util.ArrayList;

import app.misc.CategoryList;

public final class HelpBillPaymentClickListener implements View.OnClickListener {
    /**
     * Chooses the topic: 0 gives the h6 series, and any other value gives the h7 series.
     */
    public final int mode;
    public final HelpBillPayment payment;
    public HelpBillPaymentClickListener(HelpBillPayment payment,int mode) {
        this.mode=mode;
        this.payment = payment;
    }
    @Override
    public void onClick(View v)
   {

       switch (this.mode)
       {
           // Although written first, default still only runs when mode is not 0, for example 1 or
           // -1, because Java tests case 0 before falling back to default.
           default:
               ArrayList<String> help6 = new ArrayList<>();
               help6.add(payment.getResources().getString(R.string.h7));
               help6.add(payment.getResources().getString(R.string.h71));
               help6.add(payment.getResources().getString(R.string.h72));
               help6.add(payment.getResources().getString(R.string.h73));
               help6.add(payment.getResources().getString(R.string.h74));
               help6.add(payment.getResources().getString(R.string.h75));
               help6.add(payment.getResources().getString(R.string.h76));
               // The closing entry is a format string, and the app name fills its placeholder.
               help6.add(payment.getResources().getString(R.string.h70, payment.getResources().getString(R.string.app_name)));

               // The list is titled with the insurance string while its entries come from the h7
               // series. putExtra only accepts this object because CategoryList is Serializable or
               // Parcelable.
               CategoryList HelpBillPayment = new CategoryList(payment.getResources().getString(R.string.insurance), help6);
               Intent detailsIntent1 = new Intent(payment, HelpDetails.class);
               detailsIntent1.putExtra("Help", HelpBillPayment);
               payment.startActivity(detailsIntent1);
               break;
           // Mode 0 takes nine entries: the heading h6, then h61 to h67, then h60 with the app
           // name.
           case 0:
               ArrayList<String> help61 = new ArrayList<>();
               help61.add(payment.getResources().getString(R.string.h6));
               help61.add(payment.getResources().getString(R.string.h61));
               help61.add(payment.getResources().getString(R.string.h62));
               help61.add(payment.getResources().getString(R.string.h63));
               help61.add(payment.getResources().getString(R.string.h64));
               help61.add(payment.getResources().getString(R.string.h65));
               help61.add(payment.getResources().getString(R.string.h66));
               help61.add(payment.getResources().getString(R.string.h67));
               help61.add(payment.getResources().getString(R.string.h60, payment.getResources().getString(R.string.app_name)));

               CategoryList HelpRecharge = new CategoryList(payment.getResources().getString(R.string.electricity), help61);
               Intent detailsIntent5 = new Intent(payment, HelpDetails.class);
               detailsIntent5.putExtra("Help", HelpRecharge);
               payment.startActivity(detailsIntent5);
               break;
       }
   }
    }
