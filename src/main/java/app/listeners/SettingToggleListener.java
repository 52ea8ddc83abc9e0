/*
 * Saves one on/off setting to shared preferences when its switch changes, then toasts the new
 * state. toggleId picks the key: 0 show_image, 1 login_using_fingerprint, 2 validate_pin, 3
 * ift_pin, and any other value login_pin.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.asfinpe.R;
import com.fennotro.settings.AppSettings;

import app.misc.AppUtils;
import app.misc.Defaults;

public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
	public final AppSettings activity;
	/**
	 * Each toggle writes a boolean under its own key in these preferences.
	 */
	public final SharedPreferences sharedPreferences;
	public final int toggleId;

	public SettingToggleListener(AppSettings activity, SharedPreferences sharedPreferences, int toggleId) {
		this.toggleId = toggleId;
		this.activity = activity;
		this.sharedPreferences = sharedPreferences;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Every branch commits before its toast, so the value is written by the time the message
		// shows.
		switch (toggleId) {
			case 0: {
				SharedPreferences.Editor editor0 = sharedPreferences.edit();
				editor0.putBoolean("show_image", isChecked);
				// commit writes synchronously on the calling thread, here the UI thread.
				editor0.commit();
				int defaultIndex = Defaults.DEFAULT_INDEX;
				AppUtils.showToast(activity, isChecked ? activity.getResources().getString(R.string.popup_image_is_now_on) : activity.getResources().getString(R.string.popup_image_is_now_off));
				break;
			}
			case 1: {
				SharedPreferences.Editor editor1 = sharedPreferences.edit();
				editor1.putBoolean("login_using_fingerprint", isChecked);
				// Same synchronous write as above, under the fingerprint key.
				editor1.commit();
				int defaultIndex = Defaults.DEFAULT_INDEX;
				AppUtils.showToast(activity, isChecked ? activity.getResources().getString(R.string.login_using_fingerprint_is_now_on) : activity.getResources().getString(R.string.login_using_fingerprint_is_now_off));
				break;
			}
			case 2: {
				SharedPreferences.Editor editor2 = sharedPreferences.edit();
				editor2.putBoolean("validate_pin", isChecked);
				editor2.commit();
				int defaultIndex = Defaults.DEFAULT_INDEX;
				AppUtils.showToast(activity, isChecked ? activity.getResources().getString(R.string.validate_pin_is_now_on) : activity.getResources().getString(R.string.validate_pin_is_now_off));
				break;
			}
			case 3: {
				SharedPreferences.Editor editor3 = sharedPreferences.edit();
				editor3.putBoolean("ift_pin", isChecked);
				editor3.commit();
				int defaultIndex = Defaults.DEFAULT_INDEX;
				// Uses the same on and off messages as the validate_pin toggle.
				AppUtils.showToast(activity, isChecked ? activity.getResources().getString(R.string.validate_pin_is_now_on) : activity.getResources().getString(R.string.validate_pin_is_now_off));
				break;
			}
			// Any toggleId outside 0 to 3, including negative values, writes login_pin.
			default: {
				SharedPreferences.Editor editor4 = sharedPreferences.edit();
				editor4.putBoolean("login_pin", isChecked);
				editor4.commit();
				int defaultIndex = Defaults.DEFAULT_INDEX;
				AppUtils.showToast(activity, isChecked ? activity.getResources().getString(R.string.login_pin_is_now_on) : activity.getResources().getString(R.string.login_pin_is_now_off));
			}
		}
	}
}
