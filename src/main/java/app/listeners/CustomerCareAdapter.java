/*
 * Lists customer care entries, each a map holding operator name, care number and image key, and
 * places phone calls for them. Rows get a click listener built with the row's care-number view;
 * callNumber starts the call, and the permission callback calls it again with the stored
 * phoneNumber once the user grants request 6479.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.asfinpe.R;
import com.fennotro.settings.DTHCustomerCare;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback;
import app.ui.ViewHelper;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.Defaults;

public final class CustomerCareAdapter extends ArrayAdapter implements OnRequestPermissionsResultCallback{
	public final DTHCustomerCare activity;
	public final Context context;
	public final int layoutResourceId;
	public final ArrayList items;
	/**
	 * Number dialled after a permission grant; it must hold a value before the result arrives,
	 * since the callback has no other source for it.
	 */
	public String phoneNumber;

	public CustomerCareAdapter(DTHCustomerCare activity, Context context, ArrayList objects) {
		super(context, R.layout.customer_care_view, objects);
		this.activity = activity;
		this.context = context;
		this.layoutResourceId = R.layout.customer_care_view;
		this.items = objects;
	}

	public final void callNumber(String number) {
		// ACTION_CALL dials at once and needs the call-phone permission, unlike ACTION_DIAL, which
		// only opens the dialer.
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:" + number));
		activity.startActivity(callIntent);
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Results for any other request code are ignored.
		if (requestCode == 6479) {
			// An empty result array, as when the request is interrupted, falls to the denied
			// branch.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				callNumber(phoneNumber);
			} else {
				int defaultIndex = Defaults.DEFAULT_INDEX;
				AppUtils.showToast(context, activity.getResources().getString(R.string.permission_denied));
			}
		}
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a new view and ignores convertView.
		View listItem = LayoutInflater.from(context).inflate(layoutResourceId, null);
		ImageView imgOperator = listItem.findViewById(R.id.ivOperator);
		final ImageView imgCall = listItem.findViewById(R.id.ivCall);
		TextView tvOperatorName = listItem.findViewById(R.id.tvOperatorName);
		final TextView tvCustomerCare = listItem.findViewById(R.id.tvCustomerCare);

		// Values are cast to String, so a non-string entry throws ClassCastException, and a
		// missing key yields null.
		HashMap TV = (HashMap) items.get(position);
		String operator_id = (String) TV.get("operator_id");
		String operator_name = (String) TV.get("operator_name");
		String care_number = (String) TV.get("care_number");
		String operator_image = (String) TV.get("operator_image");

		String url = ApiUrls.IMAGE_BASE_URL + operator_image;
		AppUtils.loadImage(context, imgOperator, url);

		tvOperatorName.setText(operator_name);
		tvCustomerCare.setText(care_number);

		// The whole row, not just the call icon, takes the click; the listener is built with the
		// number view for this position.
		listItem.setOnClickListener(new androidx.appcompat.widget.c_2(23, this, tvCustomerCare));
		ViewHelper.applyStyle(listItem);

		return listItem;
	}
}
