/*
 * Binds each PackageDetail in the list to a commission row: operator name and image, status, and
 * both the package's own and the given commission or surcharge, each shown as a percentage or a
 * rupee amount. Every code field is matched against enum names by string, and unmatched codes
 * leave the inflated defaults or clear the text. Each row's edit button gets a listener built with
 * this adapter and that row's detail.
 */
package app.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.asfinpe.R;
import com.fennotro.settings.EditPackageDetails;

import java.util.ArrayList;

import app.listeners2.FormUtils;
import app.ui.ViewHelper;
import app.compat.ColorCompat;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.PackageDetail;
import app.misc.PaymentCodes;
import app.misc.SortOrder;
import app.misc.TypeCodes;

public final class CommissionAdapter extends ArrayAdapter {
	public final EditPackageDetails screen;
	public final Context context;
	public final int layoutResourceId;
	/**
	 * The same list handed to the superclass; rows are read from it by position.
	 */
	public final ArrayList items;

	public CommissionAdapter(EditPackageDetails screen, Context context, ArrayList objects) {
		super(context, R.layout.commission_view, objects);
		this.screen = screen;
		this.context = context;
		this.layoutResourceId = R.layout.commission_view;
		this.items = objects;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so convertView is never reused and each scroll
		// rebuilds the row's views.
		View row = LayoutInflater.from(context).inflate(layoutResourceId, null);

		TextView tvOperator = row.findViewById(R.id.tvOperator);
		TextView tvCommission = row.findViewById(R.id.tvCommission);
		TextView tvCommissionLabel = row.findViewById(R.id.tvCommissionLabel);
		TextView tvGivenCommission = row.findViewById(R.id.tvGivenCommission);
		TextView tvGivenCommissionLabel = row.findViewById(R.id.tvGivenCommissionLabel);
		ImageView imageView = row.findViewById(R.id.imageView);
		Button btnEdit = row.findViewById(R.id.btnEdit);
		TextView tvStatus = row.findViewById(R.id.tvStatus);

		// Throws ClassCastException if the list holds anything other than PackageDetail objects.
		final PackageDetail packageDetail = (PackageDetail) items.get(position);

		tvOperator.setText(packageDetail.operatorName);

		String url = ApiUrls.IMAGE_BASE_URL + packageDetail.image;
		AppUtils.loadImage(context, imageView, url);

		// Status, type and mode fields are compared by calling equals on them, so a null in any of
		// them throws NullPointerException. A status matching neither code keeps the layout's
		// default text and color.
		if(packageDetail.status.equals(TypeCodes.ACTIVE.toString())) {
			tvStatus.setText(R.string.active);
			tvStatus.setTextColor(ColorCompat.getColor(context, R.color.green));
		} else if(packageDetail.status.equals(TypeCodes.INACTIVE.toString())) {
			tvStatus.setText(R.string.deactive);
			tvStatus.setTextColor(ColorCompat.getColor(context, android.R.color.holo_red_dark));
		}

		// An unmatched type leaves the label as inflated.
		if(packageDetail.type.equals(PaymentCodes.COMMISSION.toString())) {
			tvCommissionLabel.setText(R.string.commission);
		} else if(packageDetail.type.equals(PaymentCodes.SURCHARGE.toString())) {
			tvCommissionLabel.setText(R.string.surcharge);
		}

		// MODE_ONE shows a percentage, MODE_TWO a rupee amount, and any other mode blanks the
		// value so no stale text shows.
		if(packageDetail.isFlatPercent.equals(SortOrder.MODE_ONE.toString())) {
			tvCommission.setText(FormUtils.joinToBuilder(packageDetail.commissionSurcharge, "%").toString());
		} else if(packageDetail.isFlatPercent.equals(SortOrder.MODE_TWO.toString())) {
			// Prefixes the rupee string resource, so a value of 15 shows as that symbol followed
			// by 15.
			tvCommission.setText(screen.getResources().getString(R.string.rupee) + packageDetail.commissionSurcharge);
		} else {
			tvCommission.setText("");
		}

		// An unmatched given type leaves this label as inflated too.
		if(packageDetail.givenType.equals(PaymentCodes.COMMISSION.toString())) {
			tvGivenCommissionLabel.setText(R.string.given_commission);
		} else if(packageDetail.givenType.equals(PaymentCodes.SURCHARGE.toString())) {
			tvGivenCommissionLabel.setText(R.string.given_surcharge);
		}

		if(packageDetail.givenIsFlatPercent.equals(SortOrder.MODE_ONE.toString())) {
			// For example, a given value of "2.5" is shown as "2.5%".
			tvGivenCommission.setText(packageDetail.givenCommissionSurcharge + "%");
		} else if(packageDetail.givenIsFlatPercent.equals(SortOrder.MODE_TWO.toString())) {
			tvGivenCommission.setText(screen.getResources().getString(R.string.rupee) + packageDetail.givenCommissionSurcharge);
		} else {
			tvGivenCommission.setText("");
		}

		// The listener captures this row's detail, so a click carries the entry at this position.
		btnEdit.setOnClickListener(new androidx.appcompat.widget.c_2(25, this, packageDetail));
		ViewHelper.applyStyle(btnEdit);

		return row;
	}
}
