/*
 * Activity that downloads the corporate master list on a background task, stores it in
 * Globals.corporatesList and shows it in a searchable list. Each keystroke in the search box
 * filters the global list into this screen's own list and rebuilds the adapter over it. Tapping a
 * row records the chosen corporate in Globals, picks the next screen from its super merchant id or
 * its flags, forwards amount, location, IMEI and title, and finishes this screen. Load errors
 * travel through Globals.lastErrMsg and are shown in a dialog from onPostExecute instead of the
 * list.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterResponse;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.HttpRequest;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

public class CmsScreen extends Activity {

	private Context context;
	private TextView versionTv;
	private TextView tradeBalTv;
	private EditText searchEt;
	private ListView corporatesLv;

	private String merchantid,uniqueid,imei;
	/**
	 * Both default to 0.0 when the launching intent carries no location extras.
	 */
	private Double latitude, longitude;
	private String txnId, amount, secretkey, superMerchId, name, mobileNumber;

	private CustomDialogRnfi errDlg;
	private DataSource dataSource;
	private Gson gson = new Gson();
	private MyAdapter adapter;
	/**
	 * Guards the reload in onPostResume; a reload only starts while this is false.
	 */
	private boolean inProgress = false;
	/**
	 * Picks which flag pair showErrorDialog passes to the dialog; it is reset after one use.
	 */
	private boolean isLogout = false;
	/**
	 * Backing list of the current adapter, holding the filtered view of Globals.corporatesList;
	 * reloadData empties and refills it.
	 */
	private ArrayList<CorporateMasterModel> list = new ArrayList<CorporateMasterModel>();
	private double tradeBalance = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cms_screen);
		context = this;
		dataSource = new DataSource(this);

		versionTv = (TextView) findViewById(R.id.tv_version);
		String version = Utils.getVersion(context);
		if (Utils.isValidString(version)) {
			versionTv.setText("Version : " + version);
		}
		tradeBalTv = (TextView) findViewById(R.id.tv_trade_bal);
		searchEt = (EditText) findViewById(R.id.et_search);
		searchEt.addTextChangedListener(searchWatcher);
		corporatesLv = (ListView) findViewById(R.id.lv_corporates);
		corporatesLv.setOnItemClickListener(itemClickListener);

		// A missing string extra stays null and is forwarded as null to the next screen.
		Intent intentData = getIntent();
		if (intentData != null) {
			merchantid = intentData.getStringExtra("MERCHANT_ID");
			Utils.logD("merchant id:" + merchantid);
			imei = intentData.getStringExtra("IMEI");
			Utils.logD("imei :" + imei);
			latitude = intentData.getDoubleExtra("LATITUDE", 0.0);
			longitude = intentData.getDoubleExtra("LONGITUDE", 0.0);
			superMerchId = intentData.getStringExtra("SUPER_MERCHANTID");
			amount = intentData.getStringExtra("AMOUNT");
		}
		new CorporatesTask().execute();
	}

	/**
	 * Clearing in place keeps any adapter that wraps this list in step, and refresh tells it the
	 * data changed.
	 */
	private void clearList(){
		if(list != null){
			list.clear();
		}else{
			list = new ArrayList<>();
		}
		refresh();
	}
	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// The position indexes the adapter's filtered list, not Globals.corporatesList, so the
			// tapped row matches what is on screen.
			CorporateMasterModel obj = (CorporateMasterModel) parent.getAdapter().getItem(position);
			if (obj != null) {
				int corpId = obj.getSuperMerchantId();
				// The selection is kept in Globals so the next screen can read it after this one
				// finishes.
				Globals.selectedCorporate = corpId;
				Globals.selectedCorporateModel = obj;
				Utils.logD("corpId " + corpId);

				Intent intent;

				// Choose the screen for the selected corporate
				switch (corpId) {
					case 442:
						intent = new Intent(context,
								CmsBajajAgentScreen.class);
						break;

					case 443:
						intent = new Intent(context,
								CmsIciciScanScreen.class);
						break;

					case 522:
						intent = new Intent(context,
								CmsMahindraAgentScreen.class);
						break;

					case 665:
						intent = new Intent(context, CmsHeroScreen.class);
						break;

					case 720:
						Utils.logD("DVARA_SUPERMERCH_ID 720");
						intent = new Intent(context, CmsDvaraScreen.class);
						intent.putExtra("SUPER_MERCHANTID", corpId);
						break;

					case 771:
						intent = new Intent(context, CmsMidlandScreen.class);
						break;

					case 945:
						intent = new Intent(context, AdaniCustomerIdScreen.class);
						break;

					case 948:
						intent = new Intent(context, CmsIciciPostScreen.class);
						break;

					case 1066:
						intent = new Intent(context,
								CmsConfidencePetroleumScanScreen.class);
						break;

					// Three ids share one screen; note that only some branches add
					// SUPER_MERCHANTID to the intent.
					case 1108:
					case 1117:
					case 1131:
						intent = new Intent(context,
								CmsTataCapitalScanScreen.class);
						break;

					case 611:
						intent = new Intent(context,
								CmsMuthootScreen.class);
						intent.putExtra("SUPER_MERCHANTID", corpId);
						break;

					case 612:
						intent = new Intent(context,
								CmsAmulScreen.class);
						break;

					case 1099:
						intent = new Intent(context,
								CMSTataCapitalSelectionScreen.class);
						intent.putExtra("SUPER_MERCHANTID", corpId);
						break;

					// Flags are tested in order (ICICI client, customer, agent, then id 410) and
					// the first match wins; for example an id of 999 with both customer and agent
					// flags set opens CmsSamastaBranchScreen.
					default:
						if (obj.isIciciClientFlag()) {
							intent = new Intent(context,
									CmsTataCapitalScanScreen.class);
							intent.putExtra("SUPER_MERCHANTID", corpId);
						} else if (obj.isCustomerFlag()) {
							intent = new Intent(context,
									CmsSamastaBranchScreen.class);
							intent.putExtra("SUPER_MERCHANTID", corpId);
						} else if (obj.isAgentFlag()) {
							intent = new Intent(context,
									CmsSatyaScreen.class);
							intent.putExtra("SUPER_MERCHANTID", corpId);
						} else if (corpId == 410) {
							intent = new Intent(context,
									CmsSvatantraNewScreen.class);
							intent.putExtra("SUPER_MERCHANTID", corpId);
						} else {
							intent = new Intent(context,
									CmsScanQrScreen.class);
						}
				}
				// Passes this activity's result target on to the new screen, so after finish() the
				// new screen replies to whoever started this one.
				intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				intent.putExtra("AMOUNT", amount);
				Utils.logD( "Amount : " + amount);
				intent.putExtra("LATITUDE", latitude);
				intent.putExtra("LONGITUDE", longitude);
				intent.putExtra("title", obj.getSuperMerchantName());
				intent.putExtra("IMEI",imei);
				startActivity(intent);
				finish();
			}
		}
	};

	private TextWatcher searchWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The length test uses the untrimmed text, so input of only spaces trims to an empty
			// key, which contains() matches for every named corporate.
			if (searchEt.getText().toString().length() > 0){
				String searchKey = searchEt.getText().toString().trim();
				// Filtering always starts from the full global list, so deleting characters widens
				// the results again.
				ArrayList<CorporateMasterModel> templist = filterData(Globals.corporatesList, searchKey);
				reloadData(templist);

			} else {
				reloadData(Globals.corporatesList);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// unused

		}

		@Override
		public void afterTextChanged(Editable s) {
			// unused
		}
	};

	/**
	 * Keeps corporates whose name contains the key, ignoring case; the startsWith test is covered
	 * by contains. For example "ici" keeps "ICICI Bank". Entries with a null name are skipped, and
	 * an empty key keeps every named entry.
	 */
	public static ArrayList<CorporateMasterModel> filterData(
			List<CorporateMasterModel> list, String searchkey) {
		ArrayList<CorporateMasterModel> tempList = new ArrayList<CorporateMasterModel>();
		for (CorporateMasterModel obj : list) {
			String tempdata = obj.getSuperMerchantName();
			if (tempdata == null) {
				continue;
			}
			if (tempdata.toLowerCase().startsWith(searchkey.toLowerCase())
					|| tempdata.toLowerCase().contains(
							searchkey.toLowerCase())) {
				tempList.add(obj);
			}
		}
		return tempList;
	}

	private void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The cast requires an ArrayList at runtime; both callers here pass one.
	 */
	private void reloadData(List<CorporateMasterModel> list) {
		clearList();

		if (Utils.isValidArrayList((ArrayList<?>)list)) {
			for (CorporateMasterModel obj: list) {
				if(obj != null) {
					this.list.add(obj);
				}
			}
		}
		// A new adapter is built on every reload, always over this.list.
		adapter = new MyAdapter(context, R.layout.corp_child,
				this.list);
		corporatesLv.setAdapter(adapter);
		refresh();
	}

	/**
	 * Holds the row's text view and is stored as the row's tag.
	 */
	public class ViewHolder {
		public TextView corp;
	}

	public class MyAdapter extends ArrayAdapter<CorporateMasterModel> {
		private LayoutInflater inflater;
		private int layoutId;

		public MyAdapter(Context context, int textViewResourceId,
				List<CorporateMasterModel> objects) {
			// The resource id is passed as 0 because getView inflates layoutId itself.
			super(context, 0, objects);
			this.layoutId = textViewResourceId;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call; convertView is not reused.
			convertView = inflater.inflate(layoutId, parent, false);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.corp = (TextView) convertView
					.findViewById(R.id.tv_corp);

			convertView.setTag(viewHolder);
			String corpName = ((CorporateMasterModel) getItem(position))
					.getSuperMerchantName();
			// A null or invalid name leaves the text the layout provides.
			if (Utils.isValidString(corpName)) {
				viewHolder.corp.setText(corpName);
			}
			return convertView;
		}
	}

	/**
	 * Returns true when no message is pending, so the caller can show the list, and false after
	 * showing the dialog. Clearing lastErrMsg keeps the same message from being shown twice.
	 */
	private boolean showErrorDialog() {
		Utils.logD("error msg :"+Globals.lastErrMsg);
		boolean isError =false;
		if (Globals.lastErrMsg != null
				&& Globals.lastErrMsg.length() > 0) {
			if (isLogout) {
				isLogout = false;
				errDlg = new CustomDialogRnfi(this,
						Globals.lastErrMsg, false, true);
			} else {
				errDlg = new CustomDialogRnfi(this,
						Globals.lastErrMsg, true, false);
			}
			errDlg.setTitle(getString(R.string.alert_dialog_title));
			errDlg.setCancelable(false);
			Globals.lastErrMsg = "";
			Utils.dismissProgressDialog();
			errDlg.show();
			isError = false;
		}else{
			isError = true;
		}
		return isError;
	}

	/**
	 * Like showErrorDialog but always passes true for both dialog flags; an exception is logged,
	 * and the result is whatever isError held when it was thrown.
	 */
	private boolean showErrorDialogSession() {
		boolean isError = true;
		try {
			if (Globals.lastErrMsg != null
					&& Globals.lastErrMsg.length() > 0) {
				errDlg = new CustomDialogRnfi(this,
						Globals.lastErrMsg, true, true);
				errDlg.setTitle(getString(R.string.alert_dialog_title));
				errDlg.setCancelable(false);
				Globals.lastErrMsg = "";
				Utils.dismissProgressDialog();
				isError = false;
				errDlg.show();
			}else{
				isError = true;
			}

		} catch (Exception e) {
			Utils.logD(e.toString());
		}
		return isError;
	}

	public class CorporatesTask extends AsyncTask<Object, Object, Object> {
		@Override
		public void onPreExecute() {
			sessionExpired = false;
			// Clears any earlier message so only this load's error can reach the dialog.
			Globals.lastErrMsg = "";
			// Any progress dialog already open is dismissed before a new one is shown.
			Utils.dismissProgressDialog();
			Utils.getProgressDialog(context);
		}

		@Override
		public Void doInBackground(Object... params) {
			String errMsg = "";
			try {
				// The global list is reset first, so a failed load leaves the screen with an empty
				// list.
				Globals.corporatesList = new ArrayList<CorporateMasterModel>();
				String url = FingPayUtils.getCorpMasterUrl();
				// With no valid URL, no message is set, and onPostExecute shows an empty list
				// without a dialog.
				if (Utils.isValidString(url)) {
					InputStream is = HttpRequest.getInputStreamFromUrl(url,
							"", imei, context);
					if (is != null) {
						CorporateMasterResponse response = (CorporateMasterResponse) Utils.parseResponse(is, CorporateMasterResponse.class);
						if (response != null) {
							Utils.logD(response.toString());
							if (response.isStatus()) {
								ArrayList<CorporateMasterModel> tmpList = (ArrayList<CorporateMasterModel>) response.getData();
								if (Utils.isValidArrayList(tmpList)) {
									Globals.corporatesList = tmpList;
									// On success it returns early, leaving lastErrMsg empty from
									// onPreExecute.
									return null;
								} else {
									errMsg = "No Corporates";
								}
							} else {
								// If the server message is null or empty, showErrorDialog treats
								// it as no error and shows the empty list.
								errMsg = response.getMessage();
							}
						} else {
							errMsg = getString(R.string.response_null);
						}
					} else {
						errMsg = getString(R.string.response_null);
					}
					Globals.lastErrMsg = errMsg;
				}
			} catch (Exception e) {
				// An exception only supplies the message when no earlier one was set.
				if (!Utils.isValidString(Globals.lastErrMsg)) {
					Globals.lastErrMsg = e.toString();
				}
			}
			return null;
		}

		@Override
		public void onPostExecute(Object result) {
			// The list is reloaded only when no error message was pending; otherwise the dialog is
			// shown instead.
			boolean isError = showErrorDialog();
			if (isError) {
				 Utils.dismissProgressDialog();
				reloadData(Globals.corporatesList);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Reset to false at the start of each load.
	 */
	boolean sessionExpired = false;
	
	@Override
	public void onPostResume() {
		// Reloads the corporates each time the screen resumes, once the views are bound and no
		// load is marked in progress.
		if (tradeBalTv != null && !inProgress) {
			Utils.logD("on podt resume");
			new CorporatesTask().execute();
		}
		super.onPostResume();
	}
}
