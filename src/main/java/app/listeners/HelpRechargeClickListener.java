/*
 * Opens the help page for one of four recharge and bill topics when a view is clicked. The mode
 * given at construction selects the topic. Each branch follows the same pattern: it reads a
 * heading string, six numbered lines and a closing line formatted with the app name from the
 * recharge activity's resources. It wraps them under a topic title in a CategoryList and starts
 * HelpDetails with that list as the "Help" extra.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.asfinpe.R;
import com.fennotro.settings.HelpDetails;
import com.fennotro.settings.HelpRecharge;

import java.util.ArrayList;

import app.misc.CategoryList;

public final class HelpRechargeClickListener implements View.OnClickListener {
    /**
     * Valid topics are 0 prepaid, 1 postpaid and 2 DTH; every other value, negatives included,
     * shows the landline topic.
     */
    public final int mode;
    public final HelpRecharge recharge;
    public HelpRechargeClickListener(HelpRecharge recharge, int mode) {
        this.mode=mode;
        this.recharge = recharge;
    }
    @Override
    public void onClick(View v)
    {
        // Resources are read from the recharge activity each time, so the text follows the
        // activity's current locale and configuration.
        switch (this.mode)
        {
            // Mode 0 builds eight entries in order: h1, then h11 to h16, then h10 with the app
            // name.
            case 0:
                ArrayList<String> help1 = new ArrayList<>();
                help1.add(recharge.getResources().getString(R.string.h1));
                help1.add(recharge.getResources().getString(R.string.h11));
                help1.add(recharge.getResources().getString(R.string.h12));
                help1.add(recharge.getResources().getString(R.string.h13));
                help1.add(recharge.getResources().getString(R.string.h14));
                help1.add(recharge.getResources().getString(R.string.h15));
                help1.add(recharge.getResources().getString(R.string.h16));
                // getString with a format argument puts the app name into the resource's
                // placeholder, so this entry always comes last in the list HelpDetails receives.
                help1.add(recharge.getResources().getString(R.string.h10, recharge.getResources().getString(R.string.app_name)));

                CategoryList HelpRecharge = new CategoryList(recharge.getResources().getString(R.string.prepaid_mobile_recharge), help1);
                Intent detailsIntent = new Intent(recharge, HelpDetails.class);
                // The extra key "Help" is the same in every branch, so the receiving screen reads
                // a single key whichever topic was chosen.
                detailsIntent.putExtra("Help", HelpRecharge);
                recharge.startActivity(detailsIntent);
                break;
            // Mode 1 uses the h4 series, not h3: h4, h41 to h46, then h40.
            case 1:
                ArrayList<String> help2 = new ArrayList<>();
                help2.add(recharge.getResources().getString(R.string.h4));
                help2.add(recharge.getResources().getString(R.string.h41));
                help2.add(recharge.getResources().getString(R.string.h42));
                help2.add(recharge.getResources().getString(R.string.h43));
                help2.add(recharge.getResources().getString(R.string.h44));
                help2.add(recharge.getResources().getString(R.string.h45));
                help2.add(recharge.getResources().getString(R.string.h46));
                help2.add(recharge.getResources().getString(R.string.h40, recharge.getResources().getString(R.string.app_name)));

                CategoryList HelpRecharge2 = new CategoryList(recharge.getResources().getString(R.string.postpaid_mobile_recharge), help2);
                Intent detailsIntent2 = new Intent(recharge, HelpDetails.class);
                detailsIntent2.putExtra("Help", HelpRecharge2);
                recharge.startActivity(detailsIntent2);
                break;
            // Mode 2 uses the h2 series: h2, h21 to h26, then h20 with the app name.
            case 2:
                ArrayList<String> help3 = new ArrayList<>();
                help3.add(recharge.getResources().getString(R.string.h2));
                help3.add(recharge.getResources().getString(R.string.h21));
                help3.add(recharge.getResources().getString(R.string.h22));
                help3.add(recharge.getResources().getString(R.string.h23));
                help3.add(recharge.getResources().getString(R.string.h24));
                help3.add(recharge.getResources().getString(R.string.h25));
                help3.add(recharge.getResources().getString(R.string.h26));
                help3.add(recharge.getResources().getString(R.string.h20, recharge.getResources().getString(R.string.app_name)));

                CategoryList HelpRecharge3 = new CategoryList(recharge.getResources().getString(R.string.dth_recharge), help3);
                Intent detailsIntent3 = new Intent(recharge, HelpDetails.class);
                detailsIntent3.putExtra("Help", HelpRecharge3);
                recharge.startActivity(detailsIntent3);
                break;
                // Any mode other than 0, 1 or 2 lands here and shows the h5 series: h5, h51 to
                // h56, then h50, under the landline bill title.
                default:
                    ArrayList<String> help4 = new ArrayList<>();
                    help4.add(recharge.getResources().getString(R.string.h5));
                    help4.add(recharge.getResources().getString(R.string.h51));
                    help4.add(recharge.getResources().getString(R.string.h52));
                    help4.add(recharge.getResources().getString(R.string.h53));
                    help4.add(recharge.getResources().getString(R.string.h54));
                    help4.add(recharge.getResources().getString(R.string.h55));
                    help4.add(recharge.getResources().getString(R.string.h56));
                    help4.add(recharge.getResources().getString(R.string.h50, recharge.getResources().getString(R.string.app_name)));

                    // The topic title is sent inside the CategoryList, next to the entries, not as
                    // a separate extra.
                    CategoryList HelpRecharge4 = new CategoryList(recharge.getResources().getString(R.string.landline_bill), help4);
                    Intent detailsIntent4 = new Intent(recharge, HelpDetails.class);
                    detailsIntent4.putExtra("Help", HelpRecharge4);
                    recharge.startActivity(detailsIntent4);
                    break;
        }

    }
}
