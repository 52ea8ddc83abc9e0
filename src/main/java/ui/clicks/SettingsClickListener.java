/*
 * Turns a click on a settings row into an activity launch by comparing the row's text with
 * localized string resources. The action code picks one of two label groups. Action 0 covers help,
 * support, policy and app options; any other value covers account and money features. The first
 * label that matches decides the target. Some targets get extras from fragment flags or configured
 * URLs. The rate-app row opens the store directly, and a row whose text matches no label in its
 * group is ignored.
 */
package ui.clicks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.asfinpe.R;
import com.fennotro.WebViewActivity;
import com.fennotro.home.RTToRTTransfer;
import com.fennotro.settings.AppSettings;
import com.fennotro.settings.BankDetails;
import com.fennotro.settings.CustomerBanks;
import com.fennotro.settings.DTHCustomerCare;
import com.fennotro.settings.DisputeSummary;
import com.fennotro.settings.FAQ;
import com.fennotro.settings.FundTransfer;
import com.fennotro.settings.Help;
import com.fennotro.settings.MobileVerification;
import com.fennotro.settings.MyCommission;
import com.fennotro.settings.Packages;
import com.fennotro.settings.Rewards;
import com.fennotro.settings.Support;
import com.fennotro.ui.SettingsFragment;

import app.listeners2.ApiConfig;
import app.misc.IntStringPair;

public final class SettingsClickListener implements View.OnClickListener {
    public final IntStringPair item;
    public final SettingsFragment fragment;
    public final int action;

    public SettingsClickListener(SettingsFragment fragment, IntStringPair item, int action) {
        this.action = action;
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        // Matching uses exact equals against getString, so item.text must equal the string as the
        // current resources give it. A change of locale or wording changes which branch runs, and
        // a null text throws NullPointerException.
        switch (action) {
            case 0:
                if (item.text.equals(fragment.getResources().getString(R.string.help))) {
                    intent = new Intent(fragment.requireContext(), Help.class);
                } else if (item.text.equals(fragment.getResources().getString(R.string.support))) {
                    intent = new Intent(fragment.requireContext(), Support.class);
                } else if (item.text.equals(fragment.getResources().getString(R.string.faq))) {
                    intent = new Intent(fragment.requireContext(), FAQ.class);
                } else if (item.text.equals(fragment.getResources().getString(R.string.privacy_policy))) {
                    // Privacy policy and terms both open WebViewActivity; they differ only in the
                    // Title and Url extras, with the URL taken from ApiConfig.
                    intent = new Intent(fragment.requireContext(), WebViewActivity.class);
                    intent.putExtra("Title", fragment.getResources().getString(R.string.privacy_policy));
                    intent.putExtra("Url", ApiConfig.privacyPolicyUrl);
                } else if (item.text.equals(fragment.getResources().getString(R.string.rate_app))) {
                    // The rate-app row starts the market: URI itself and returns in both the
                    // success and the failure path, so it never reaches the shared startActivity
                    // at the end.
                    Context context = fragment.requireContext();
                    fragment.requireActivity();
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("market://details?id=com.asfinpe")));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else if (item.text.equals(fragment.getResources().getString(R.string.app_settings))) {
                    intent = new Intent(fragment.requireContext(), AppSettings.class);
                } else {
                    // Text that matches none of the group-0 labels returns here without launching
                    // anything.
                    if (!item.text.equals(fragment.getResources().getString(R.string.terms_and_conditions)))
                        return;

                    intent = new Intent(fragment.requireContext(), WebViewActivity.class);
                    intent.putExtra("Title", fragment.getResources().getString(R.string.terms_and_conditions));
                    intent.putExtra("Url", ApiConfig.termsAndConditionsUrl);
                }
                break;
            default:
                // Every action other than 0 checks only these labels. For example, the help label
                // clicked with action 1 matches nothing in this group and returns at the final
                // check.
                if (item.text.equals(fragment.getResources().getString(R.string.add_debit_fund))) {
                    intent = new Intent(fragment.requireContext(), FundTransfer.class);
                    // The extras copy two fragment flags as they are at click time: is_credit gets
                    // debitFundEnabled and is_debit gets debitFundAllowed. is_dmt_wallet is always
                    // false from this screen.
                    intent.putExtra("is_credit", fragment.debitFundEnabled);
                    intent.putExtra("is_debit", fragment.debitFundAllowed);
                    intent.putExtra("is_dmt_wallet", false);
                } else if (item.text.equals(fragment.getResources().getString(R.string.my_commission))) {
                    intent = new Intent(fragment.requireContext(), MyCommission.class);
                } else if (item.text.equals(fragment.getResources().getString(R.string.bank_details))) {
                    intent = new Intent(fragment.requireContext(), BankDetails.class);
                } else if (item.text.equals(fragment.getResources().getString(R.string.member_registration))) {
                    intent = new Intent(fragment.requireContext(), MobileVerification.class);
                } else if (item.text.equals(fragment.getResources().getString(R.string.dispute_settlement))) {
                    intent = new Intent(fragment.requireContext(), DisputeSummary.class);
                } else if (item.text.equals(fragment.getResources().getString(R.string.customer_care))) {
                    intent = new Intent(fragment.requireContext(), DTHCustomerCare.class);
                } else if (item.text.equals(fragment.getResources().getString(R.string.add_bank))) {
                    intent = new Intent(fragment.requireContext(), CustomerBanks.class);
                } else if (item.text.equals(fragment.getResources().getString(R.string.create_package))) {
                    intent = new Intent(fragment.requireContext(), Packages.class);
                    // The package screen receives packageEnabled as is_create_package and
                    // packageAllowed as is_edit_package.
                    intent.putExtra("is_create_package", fragment.packageEnabled);
                    intent.putExtra("is_edit_package", fragment.packageAllowed);
                } else if (item.text.equals(fragment.getResources().getString(R.string.rewards))) {
                    intent = new Intent(fragment.requireContext(), Rewards.class);
                } else {
                    // Unmatched text in this group also returns. Every path that falls through to
                    // the launch below has therefore assigned intent.
                    if (!item.text.equals(fragment.getResources().getString(R.string.internal_payment_transfer)))
                        return;

                    intent = new Intent(fragment.requireContext(), RTToRTTransfer.class);
                }
        }

        // Single launch point for both groups, reached only after a branch built an intent.
        fragment.startActivity(intent);
    }
}
