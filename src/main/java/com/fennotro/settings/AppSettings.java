/*
 * Shows five on/off settings, each backed by its own SharedPreferences file and key, and opens
 * language selection when asked. onCreate sets each switch from its stored value, or checks it
 * when the key is absent. Only afterwards does it attach a SettingToggleListener to each switch,
 * passing the matching preferences and an index from 0 to 4. Four of the cards are hidden on open,
 * but their switches are still initialized and given listeners.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.listeners.SettingToggleListener;

import com.asfinpe.R;

public class AppSettings extends AppCompatActivity {

    public Switch imageSwitch, fingerprintSwitch, pinSwitch, iftPinSwitch, loginPinSwitch;
    public CardView validatePinCard, iftValidatePinCard, changeLanguageCard, loginPinCard;

    /**
     * Starts SelectLanguage without expecting a result back.
     */
    public void onChangeLanguageClick(View v) {
        startActivity(new Intent(AppSettings.this, SelectLanguage.class));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);

        getSupportActionBar().setTitle(R.string.app_settings);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imageSwitch = (Switch) findViewById(R.id.switchImage);
        fingerprintSwitch = (Switch) findViewById(R.id.switchFingerprint);

        validatePinCard = (CardView) findViewById(R.id.cvValidatePIN);
        pinSwitch = (Switch) findViewById(R.id.switchPIN);
        iftValidatePinCard = (CardView) findViewById(R.id.cvIFTValidatePIN);
        iftPinSwitch = (Switch) findViewById(R.id.switchIFTValidatePIN);

        changeLanguageCard = (CardView) findViewById(R.id.cvChangeLanguage);
        loginPinCard = (CardView) findViewById(R.id.cvLoginPIN);
        loginPinSwitch = (Switch) findViewById(R.id.switchLoginPIN);

        CardView fingerprintCard = (CardView) findViewById(R.id.cvFingerprint);

        // These four cards are hidden on every open; the image and fingerprint cards are not
        // hidden here.
        validatePinCard.setVisibility(View.GONE);
        iftValidatePinCard.setVisibility(View.GONE);
        changeLanguageCard.setVisibility(View.GONE);
        loginPinCard.setVisibility(View.GONE);

        // Because contains is checked first, a setting that was never saved shows as on. The false
        // default given to getBoolean is only reached when the key exists.
        SharedPreferences imagePreference = getSharedPreferences("image_pref", MODE_PRIVATE);
        if (imagePreference.contains("show_image")) {
            Boolean imagePrefs = imagePreference.getBoolean("show_image", false);
            imageSwitch.setChecked(imagePrefs);
        } else {
            imageSwitch.setChecked(true);
        }

        SharedPreferences fingerprintPreference = getSharedPreferences("fingerprint_pref", MODE_PRIVATE);
        if (fingerprintPreference.contains("login_using_fingerprint")) {
            Boolean fingerprintPrefs = fingerprintPreference.getBoolean("login_using_fingerprint", false);
            fingerprintSwitch.setChecked(fingerprintPrefs);
        } else {
            fingerprintSwitch.setChecked(true);
        }

        SharedPreferences pinPreference = getSharedPreferences("pin_pref", MODE_PRIVATE);
        if (pinPreference.contains("validate_pin")) {
            Boolean pinPrefs = pinPreference.getBoolean("validate_pin", false);
            pinSwitch.setChecked(pinPrefs);
        } else {
            pinSwitch.setChecked(true);
        }

        SharedPreferences iftPinPreference = getSharedPreferences("ift_pin_pref", MODE_PRIVATE);
        if (iftPinPreference.contains("ift_pin")) {
            Boolean iftPinPrefs = iftPinPreference.getBoolean("ift_pin", false);
            iftPinSwitch.setChecked(iftPinPrefs);
        } else {
            iftPinSwitch.setChecked(true);
        }

        // Same pattern for the login PIN: the stored value if present, otherwise on.
        SharedPreferences loginPinPreference = getSharedPreferences("login_pin_pref", MODE_PRIVATE);
        if (loginPinPreference.contains("login_pin")) {
            Boolean iftPinPrefs = loginPinPreference.getBoolean("login_pin", false);
            loginPinSwitch.setChecked(iftPinPrefs);
        } else {
            loginPinSwitch.setChecked(true);
        }

        // Listeners are attached only after every switch is set, so the setChecked calls above
        // never reach them. The index tells each listener which of the five settings it handles,
        // and must stay in step with the preferences object passed beside it.
        imageSwitch.setOnCheckedChangeListener(new SettingToggleListener(AppSettings.this, imagePreference, 0));
        fingerprintSwitch.setOnCheckedChangeListener(new SettingToggleListener(AppSettings.this, fingerprintPreference, 1));
        pinSwitch.setOnCheckedChangeListener(new SettingToggleListener(AppSettings.this, pinPreference, 2));
        iftPinSwitch.setOnCheckedChangeListener(new SettingToggleListener(AppSettings.this, iftPinPreference, 3));
        loginPinSwitch.setOnCheckedChangeListener(new SettingToggleListener(AppSettings.this, loginPinPreference, 4));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
