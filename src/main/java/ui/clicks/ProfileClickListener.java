/*
 * Handles a click on a profile-screen row, chosen by the index given at construction. Indexes 0 to
 * 3 start profile-related activities from the fragment. Index 4 shows a logout confirmation
 * dialog. Any other value opens the app's store listing through a market: URI. No case uses the
 * clicked View; the outcome depends only on index and the fragment.
 */
package ui.clicks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.dialog.ConfirmationData;
import app.dialog.DialogMessage;

import com.asfinpe.R;
import com.fennotro.profile.ChangePIN;
import com.fennotro.profile.ChangePassword;
import com.fennotro.profile.Profile;
import com.fennotro.profile.ReferAndEarn;
import com.fennotro.ui.ProfileFragment;

import app.handlers2.ActionCallback;
import app.listeners2.Dispatcher;

import app.dialogs.ConfirmDialog;

import app.buttons.DialogButton;

import app.alignment.AlignmentType;

public final class ProfileClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final int index;

    public ProfileClickListener(ProfileFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                fragment.startActivity(new Intent(fragment.requireContext(), Profile.class));
                break;
            case 1:
                fragment.startActivity(new Intent(fragment.requireContext(), ChangePassword.class));
                break;
            case 2:
                fragment.startActivity(new Intent(fragment.requireContext(), ChangePIN.class));
                break;
            case 3:
                fragment.startActivity(new Intent(fragment.requireContext(), ReferAndEarn.class));
                break;
            case 4: {
                // Logout confirmation dialog
                FragmentActivity activity = fragment.requireActivity();
                // The title, message and both button labels are read through
                // fragment.getResources(), so the fragment must be attached when this runs;
                // otherwise Android throws IllegalStateException.
                ConfirmationData title = new ConfirmationData(25, fragment.getResources().getString(R.string.logout), AlignmentType.CENTER);
                DialogMessage message = new DialogMessage(fragment.getResources().getString(R.string.are_you_sure_you_want_to_logout));
                // Each button carries an object built from the fragment and a code: a Dispatcher
                // with 16 for logout, an ActionCallback with 21 for no. Those objects decide what
                // a press does.
                DialogButton logoutButton = new DialogButton(fragment.getResources().getString(R.string.logout), R.drawable.ic_baseline_power_settings_new_24, new Dispatcher(fragment, 16), 2);
                DialogButton noButton = new DialogButton(fragment.getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new ActionCallback(fragment, 21), 2);
                // The dialog is built against the fragment's activity with the title, message and
                // both buttons, plus false and -111 passed as given, and is shown at once.
                new ConfirmDialog(activity, title, message, false, logoutButton, noButton, -111).show();
                break;
            }
            default: {
                Context context = fragment.requireContext();
                fragment.requireActivity();
                try {
                    // Starting a market: URI fails with an exception when no installed app handles
                    // it. The exception is only printed, so the click then has no visible effect.
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.asfinpe")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
