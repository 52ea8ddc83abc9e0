package com.fennotro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.FlagConsumer;
import app.misc.UserSession;
import app.tasks.AepsStatusTask;

import com.asfinpe.R;
import com.fennotro.LoginActivity;

import ui.clicks.ProfileClickListener;

/**
 * The profile tab: who is logged in, and the account actions (profile, password, PIN, refer and
 * earn, logout, rate the app). The profile is loaded into AppUtils.session (AepsStatusTask kind
 * 7) each time the tab is shown. It is also the callback of the logout request that
 * ProfileClickListener's logout dialog sends.
 */
public class ProfileFragment extends Fragment implements FlagConsumer, BooleanCallback {

    public ImageView ivProfile;
    public TextView tvName, tvMobile, tvEmail;
    public LinearLayout llProfile, llChangePassword, llChangePin, llReferAndEarn, llLogout, llRateApp;

    public ProfileFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ivProfile = (ImageView) view.findViewById(R.id.ivProfile);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvMobile = (TextView) view.findViewById(R.id.tvMobile);
        tvEmail = (TextView) view.findViewById(R.id.tvEmail);
        llProfile = (LinearLayout) view.findViewById(R.id.llProfile);
        llChangePassword = (LinearLayout) view.findViewById(R.id.llChangePassword);
        llChangePin = (LinearLayout) view.findViewById(R.id.llChangePin);
        llReferAndEarn = (LinearLayout) view.findViewById(R.id.llReferAndEarn);
        llLogout = (LinearLayout) view.findViewById(R.id.llLogout);
        llRateApp = (LinearLayout) view.findViewById(R.id.llRateApp);

        llProfile.setOnClickListener(new ProfileClickListener(this, 0));
        llChangePassword.setOnClickListener(new ProfileClickListener(this, 1));
        llChangePin.setOnClickListener(new ProfileClickListener(this, 2));
        llReferAndEarn.setOnClickListener(new ProfileClickListener(this, 3));
        llLogout.setOnClickListener(new ProfileClickListener(this, 4));
        llRateApp.setOnClickListener(new ProfileClickListener(this, 5));

        showProfile();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        new AepsStatusTask(requireContext(), requireActivity(), this, Boolean.FALSE, 7).execute();
    }

    /** The profile request (kind 7) has filled AppUtils.session, or found no usable profile. */
    @Override
    public final void onFlagResult(Boolean loaded) {
        if (loaded && isAdded()) {
            showProfile();
        }
    }

    public final void showProfile() {
        UserSession session = AppUtils.session;
        tvName.setText((session.firstName + " " + session.lastName).trim());
        tvMobile.setText(session.mobileNumber);
        tvEmail.setText(session.email);
        if (!session.photo.equals("")) {
            AppUtils.loadImage(requireContext(), ivProfile, ApiUrls.IMAGE_BASE_URL + session.photo);
        }
    }

    /**
     * Reply of the logout request. The local login was already cleared when the request was sent,
     * so whatever the reply, the member is taken back to the login screen.
     */
    @Override
    public final void onResult(String result, boolean isError) {
        if (!isAdded()) {
            return;
        }
        Intent intent = new Intent(requireContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        requireActivity().finish();
    }
}
