package com.fennotro.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BitmapTaskCallback;
import app.misc.BooleanCallback;

import com.asfinpe.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's referral code, how many members it has referred out of how many it may, and a
 * share button that sends the referral image with the message, the code and the app's store link
 * (BitmapTaskCallback kind 1 builds the share). Reply of REFER_DETAILS:
 * {"refer_code", "refer_count", "conditions": {"refer_image", "refer_message", "max_refer"}}.
 */
public class ReferAndEarn extends AppCompatActivity implements BooleanCallback {

    public TextView tvReferralCode, tvReferCount;
    public ImageView ivReferImage;
    public Button btnShare;

    public String referralMessage = "";
    public String referImage = "";
    public int referCount = 0;
    public int maxReferCount = 0;
    // Picasso keeps only a weak reference to its target, so the share target is held here.
    public BitmapTaskCallback shareTarget;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_and_earn);

        getSupportActionBar().setTitle(R.string.refer_and_earn);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvReferralCode = findViewById(R.id.tvReferralCode);
        tvReferCount = findViewById(R.id.tvReferCount);
        ivReferImage = findViewById(R.id.ivReferImage);
        btnShare = findViewById(R.id.btnShare);

        // Nothing can be shared before the code has arrived.
        btnShare.setEnabled(false);
        btnShare.setOnClickListener(v -> share());

        new ServerRequest(this, this, ApiUrls.REFER_DETAILS, new HashMap<>(), this, true).b();
    }

    @Override
    public final void onResult(String result, boolean isError) {
        if (isError) {
            return;
        }
        try {
            JSONObject response = new JSONObject(result);
            String referCode = response.getString("refer_code");
            if (referCode.equals("")) {
                tvReferralCode.setText("-");
                AppUtils.showToast(this, getResources().getString(R.string.refer_code_not_generated_for_your_account));
                return;
            }
            JSONObject conditions = response.getJSONObject("conditions");
            referImage = conditions.getString("refer_image");
            referralMessage = conditions.getString("refer_message");
            // A count that does not parse stays 0, so an unparsable max_refer blocks sharing.
            try {
                maxReferCount = Integer.parseInt(conditions.getString("max_refer"));
            } catch (Exception e) {
                maxReferCount = 0;
            }
            try {
                referCount = Integer.parseInt(response.getString("refer_count"));
            } catch (Exception e) {
                referCount = 0;
            }
            tvReferralCode.setText(referCode);
            tvReferCount.setText(referCount + " / " + maxReferCount);
            AppUtils.loadImage(this, ivReferImage, ApiUrls.IMAGE_BASE_URL + referImage);
            btnShare.setEnabled(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void share() {
        if (referCount >= maxReferCount) {
            AppUtils.showToast(this, getResources().getString(R.string.you_have_exceeded_max_referrals));
            return;
        }
        String storeLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
        shareTarget = new BitmapTaskCallback(1, this, storeLink);
        Picasso.get().load(ApiUrls.IMAGE_BASE_URL + referImage).into(shareTarget);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
