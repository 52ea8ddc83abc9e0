/*
 * Runs a collection-payment entry screen with two modes, agency and customer, chosen by the
 * rg_type radio group and kept in isCustomer. The user types an id and taps go, and AgencyTask
 * posts it in the background to the agent or customer lookup URL. The returned model is stored in
 * a field, and its name is shown for a yes/no confirmation. Confirming reveals the amount and
 * mobile fields; Next validates them, builds a PaymentReqModel and a SendOtpModel, stores both in
 * Globals and posts the request through PaymentCustInitiateTask or PaymentInitiateTask. A
 * successful response's message becomes Globals.fingpayTransactionId and control passes to
 * CmsOtpScreen, while every error travels through Globals.lastErrMsg, which each task clears
 * before starting and showErrorDialog reads afterward.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbetix.ubercms_bc_sdk.cmsdata.BajajAgentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.BajajAgentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.BajajAgentResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.BajajCustomerResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.BajajCustomerResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.SendOtpModel;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.HttpRequest;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.io.InputStream;
import java.util.Date;

import com.google.gson.Gson;

public class CmsBajajAgentScreen extends Activity {

	private Gson gson = new Gson();
	private Context context;
	private DataSource dataSource;

	/**
	 * Set when any task gets a response with status code 10006; showErrorDialog resets it to false
	 * whenever it shows a dialog.
	 */
	private boolean isLogout = false;

	/**
	 * Filled from intent extras in onCreate; amount, when present, prefills and locks the amount
	 * field.
	 */
	private String merchantid, imei, amount, superMerchId;
	private String mobileNumber, txnId, name, secretkey, uniqueid;

	/**
	 * Read from the LATITUDE and LONGITUDE extras with a default of 0.0, and copied into every
	 * payment request as the BC position.
	 */
	private Double latitude, longitude;

	private TextView screenTv, versionTv, agentCustTv, agencyNameTv, custNameTv, loanTv, emiOverdueTv, otherTv,
			totalTv, tradeBalTv;
	private EditText agencyIdEt, amountEt, mobileEt;
	private Button nextBtn;
	private RadioGroup agentCustRg, agencyRg, customerRg;
	private ImageView goIv;

	private LinearLayout agencyLayout, customerLayout, amountMobileLayout, custNameLayout, custDetailsLayout;
	private RelativeLayout idsLayout;

	/**
	 * Written in doInBackground by whichever payment task ran last and read in that task's
	 * onPostExecute on the UI thread.
	 */
	private PaymentResponse trResponse;
	/**
	 * Results of the last successful lookup; the Next handler checks the typed id against them and
	 * copies their fields into the request.
	 */
	private BajajAgentResponseModel agentResponseModel = null;
	private BajajCustomerResponseModel customerResponseModel = null;
	private double tradeBalance = 0.0;
	private CustomDialogRnfi errDlg;

	/**
	 * True in customer mode; it decides the lookup URL, the response type parsed, the field labels
	 * and which payment task Next starts.
	 */
	private boolean isCustomer = false;

	private CheckBox checkBox;
	private TextView termsTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cms_bajaj_agent_screen);
		context = this;

		dataSource = new DataSource(this);

		screenTv = (TextView) findViewById(R.id.tv_screen_name);
		screenTv.setText(getString(R.string.bajaj));

		versionTv = (TextView) findViewById(R.id.tv_version);
		String version = Utils.getVersion(context);
		if (Utils.isValidString(version))
			versionTv.setText("Version : " + version);

		tradeBalTv = (TextView) findViewById(R.id.tv_trade_bal);

		agentCustRg = (RadioGroup) findViewById(R.id.rg_type);
		agentCustRg.setOnCheckedChangeListener(changeListener);

		agentCustTv = (TextView) findViewById(R.id.tv_agent_customer_text);

		idsLayout = (RelativeLayout) findViewById(R.id.layout_agent_cust_ids);

		agencyIdEt = (EditText) findViewById(R.id.et_agency_id);

		goIv = (ImageView) findViewById(R.id.iv_go);
		goIv.setOnClickListener(listener);

		agencyLayout = (LinearLayout) findViewById(R.id.layout_agent);

		agencyNameTv = (TextView) findViewById(R.id.tv_agency_name);

		agencyRg = (RadioGroup) findViewById(R.id.rg_agency);
		agencyRg.setOnCheckedChangeListener(changeListener);

		amountEt = (EditText) findViewById(R.id.et_amount);

		mobileEt = (EditText) findViewById(R.id.et_mobile);

		customerRg = (RadioGroup) findViewById(R.id.rg_customer);
		customerRg.setOnCheckedChangeListener(changeListener);

		customerLayout = (LinearLayout) findViewById(R.id.layout_customer);

		custNameLayout = (LinearLayout) findViewById(R.id.layout_customer_name);
		custDetailsLayout = (LinearLayout) findViewById(R.id.layout_customer_details);

		amountMobileLayout = (LinearLayout) findViewById(R.id.layout_amount_mobile);

		custNameTv = (TextView) findViewById(R.id.tv_cust_name);
		loanTv = (TextView) findViewById(R.id.tv_loan_num);
		emiOverdueTv = (TextView) findViewById(R.id.tv_emi_overdue);
		otherTv = (TextView) findViewById(R.id.tv_other_charges);
		totalTv = (TextView) findViewById(R.id.tv_total_overdue);

		nextBtn = (Button) findViewById(R.id.btn_next);
		nextBtn.setOnClickListener(listener);

		checkBox = (CheckBox) findViewById(R.id.cb_terms);
		termsTv = (TextView) findViewById(R.id.tv_terms);
		SpannableString content = new SpannableString(getString(R.string.terms_conditions));
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		termsTv.setText(content);
		termsTv.setOnClickListener(listener);

		// Clears models left in Globals by an earlier run, so nothing stale reaches the next
		// screen before Next sets them again.
		Globals.otpModel = null;
		Globals.bajajPaymentReqModel = null;
		Globals.paymentReqModel = null;

		Intent in = getIntent();
		if (in != null) {

			merchantid = in.getStringExtra("MERCHANT_ID");

			Utils.logD("merchant id:" + merchantid);

			imei = in.getStringExtra("IMEI");
			superMerchId = in.getStringExtra("SUPER_MERCHANTID");
			amount = in.getStringExtra("AMOUNT");
			latitude = in.getDoubleExtra("LATITUDE", 0.0);
			longitude = in.getDoubleExtra("LONGITUDE", 0.0);
		}

		// An amount supplied by the caller is shown and locked, and the half alpha marks the field
		// as read-only; otherwise the user types it.
		if (Utils.isValidString(amount)) {
			amountEt.setText(amount);
			amountEt.setEnabled(false);
			amountEt.setAlpha(0.5F);
		} else {
			amountEt.setEnabled(true);
			amountEt.setAlpha(1);
		}

		idsLayout.setVisibility(RelativeLayout.VISIBLE);
		// Without a selected corporate model the mode group keeps its layout visibility; with one,
		// the customer option shows only when its customer flag is set.
		if (Globals.selectedCorporateModel != null) {
			if (Globals.selectedCorporateModel.isCustomerFlag())
				agentCustRg.setVisibility(RadioGroup.VISIBLE);
			else
				agentCustRg.setVisibility(RadioGroup.GONE);
		}
	}

	/**
	 * Opens CmsOtpScreen with the mode flag; FLAG_ACTIVITY_FORWARD_RESULT hands any result that
	 * screen returns on to this screen's caller, and finish() removes this screen from the back
	 * stack.
	 */
	private void goNext() {
		Intent intent = new Intent(context, CmsOtpScreen.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		intent.putExtra("IS_CUSTOMER", isCustomer);
		startActivity(intent);
		finish();
	}

	/**
	 * Called when the customer confirms the looked-up name. It fills the overdue fields, leaving
	 * each blank when the response lacks a value, and resets the amount the same way onCreate
	 * does. It then clears the mobile field and reveals the payment inputs and the Next button,
	 * and does nothing if no customer lookup has succeeded.
	 */
	private void setCustomerData() {

		if (customerResponseModel != null) {

			String loan = customerResponseModel.getApplId();
			if (Utils.isValidString(loan))
				loanTv.setText(loan);
			else
				loanTv.setText("");

			String emi = customerResponseModel.getInstOver();
			if (Utils.isValidString(emi))
				emiOverdueTv.setText(emi);
			else
				emiOverdueTv.setText("");

			String other = customerResponseModel.getPenalOver();
			if (Utils.isValidString(other))
				otherTv.setText(other);
			else
				otherTv.setText("");

			String total = customerResponseModel.getTotOver();
			if (Utils.isValidString(total))
				totalTv.setText(total);
			else
				totalTv.setText("");

			if (Utils.isValidString(amount)) {
				amountEt.setText(amount);
				amountEt.setEnabled(false);
				amountEt.setAlpha(0.5F);
			} else {
				amountEt.setEnabled(true);
				amountEt.setAlpha(1);
			}

			mobileEt.setText("");

			amountMobileLayout.setVisibility(LinearLayout.VISIBLE);
			custDetailsLayout.setVisibility(LinearLayout.VISIBLE);

			nextBtn.setVisibility(Button.VISIBLE);
		}
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			int id = v.getId();

			// Opens the terms document in WebPage, passing the address in the URL extra.
			if (id == R.id.tv_terms) {

				Intent intent = new Intent(context, WebPage.class);
				intent.putExtra("URL", "https://sdk-docs.example/TermsAndConditions.PDF");
				startActivity(intent);

			} else if (id == R.id.iv_go) {

				// The same field holds an agency code in agent mode and an application id in
				// customer mode.
				final String agencyId = agencyIdEt.getText().toString().trim();
				if (Utils.isValidString(agencyId)) {

					// Hides everything tied to the previous lookup, so stale details and the Next
					// button cannot be used while the new lookup runs.
					if (isCustomer) {
						customerLayout.setVisibility(LinearLayout.GONE);
						custDetailsLayout.setVisibility(LinearLayout.GONE);
					} else
						agencyLayout.setVisibility(LinearLayout.GONE);

					amountMobileLayout.setVisibility(LinearLayout.GONE);
					nextBtn.setVisibility(Button.GONE);

					Utils.dismissKeyboard(agencyIdEt);

					// One request model serves both modes; AgencyTask chooses the URL and response
					// type from isCustomer.
					BajajAgentReqModel selRequest = new BajajAgentReqModel();
					selRequest.setAgentId(agencyId);
					selRequest.setCorporateSuperMerchantId(442);

					new AgencyTask().execute(selRequest);

				} else {
					String msg;
					if (!isCustomer)
						msg = getString(R.string.valid_agency);
					else
						msg = getString(R.string.valid_appl_id);
					Utils.showSimpleAlert(CmsBajajAgentScreen.this, msg);
				}

			} else if (id == R.id.btn_next) {

				// This local amount shadows the field of the same name, which holds the intent
				// extra.
				final String amount = amountEt.getText().toString().trim();
				final String mobile = mobileEt.getText().toString().trim();
				final String agencyCode = agencyIdEt.getText().toString().trim();

				Utils.logD("agency :" + agencyCode);

				String msg = null;

				boolean isOk = false;

				// && binds tighter than ||, so the typed id must equal the id of the looked-up
				// model for the current mode. Editing the field after a lookup fails here: a
				// lookup of A1 followed by typing A2 gives the invalid-id message.
				if (isCustomer && agencyCode.equalsIgnoreCase(customerResponseModel.getApplId())
						|| (!isCustomer && agencyCode.equalsIgnoreCase(agentResponseModel.getAgentId())))
					isOk = true;
				else if (!isCustomer)
					msg = getString(R.string.valid_agency);
				else
					msg = getString(R.string.valid_appl_id);

				// Used as a breakable block: every path ends in break or return, so it runs at
				// most once, and a break leaves msg set for the alert after the loop.
				while (isOk) {

					if (!Utils.isValidString(amount) || amount.equalsIgnoreCase("0")) {
						isOk = false;
						msg = getString(R.string.valid_amount);
						break;
					}

					final double amt = Double.valueOf(amount);

					double totalAmt = 0.0;
					String totalOver;
					// With no total overdue in the response, totalAmt stays 0.0, so any positive
					// amount fails the next check. A totOver of "1500.50" allows 1500.50 but
					// rejects 1500.51.
					if (isCustomer && Utils.isValidString(totalOver = customerResponseModel.getTotOver()))
						totalAmt = Double.valueOf(totalOver);

					// a customer may not pay more than the total overdue
					if (isCustomer && (!isCustomer || !(amt <= totalAmt))) {
						isOk = false;
						msg = getString(R.string.amt_total);
						break;
					}

					// The mobile must be exactly ten characters, so "98765" is rejected.
					if (!Utils.isValidString(mobile) || mobile.length() != 10) {
						isOk = false;
						msg = getString(R.string.valid_mobile);
						break;
					}

					isOk = true;

					try {

						Utils.dismissKeyboard(amountEt);

						// The OTP model mirrors the payment request field by field and is kept in
						// Globals for the next screen; it is filled alongside the request, not
						// copied from it.
						SendOtpModel otpModel = new SendOtpModel();

						// Customer requests carry the application id, customer id and bflId from
						// the lookup, and the application id also fills both the agency code and
						// the loan id of the OTP model.
						if (isCustomer) {
							PaymentReqModel request = new PaymentReqModel();

							final double amnt = Double.valueOf(amount);

							request.setAmount(amnt);
							otpModel.setAmount(amnt);

							request.setMobileNumber(mobile);
							otpModel.setMobileNumber(mobile);

							String applId = customerResponseModel.getApplId();
							if (Utils.isValidString(applId)) {
								request.setApplId(applId);
								otpModel.setAgencyCode(applId);
								otpModel.setLoanId(applId);
							}

							String custId = customerResponseModel.getCustId();
							if (Utils.isValidString(custId))
								request.setCustId(custId);

							Integer bflId = customerResponseModel.getBflId();
							if (bflId != null)
								request.setBflId(bflId);

							// The logged-in user name stored under USERNAME_PREF becomes the BC
							// login id in both models; when it is missing, neither gets one.
							final String user = dataSource.shardPreferences.getValue("USERNAME_PREF");
							Utils.logD("user :" + user);
							if (Utils.isValidString(user)) {
								request.setBcLoginId(user);
								otpModel.setBcId(user);
							}

							request.setBcLatitude(latitude);
							request.setBcLongitude(longitude);

							// In this branch only the OTP model gets a timestamp.
							otpModel.setDate(Utils.getDate(new Date(), "dd-MM-yyyy HH:mm:ss"));

							otpModel.setCorporateSuperMerchantId(442);

							otpModel.setCustomerFlag(true);

							// Stored before the task starts, so Globals.paymentReqModel holds this
							// request even if the post fails.
							Globals.paymentReqModel = request;
							new PaymentCustInitiateTask().execute(request);

						} else {
							// Agent requests use the typed code plus the numeric agency id and the
							// name from the lookup. Integer.parseInt throws on a non-numeric
							// agency id; the catch below takes it, and no task starts.
							PaymentReqModel request = new PaymentReqModel();

							final double amnt = Double.valueOf(amount);

							request.setAmount(amnt);
							otpModel.setAmount(Double.valueOf(amount));

							request.setMobileNumber(mobile);
							otpModel.setMobileNumber(mobile);

							String code = agencyIdEt.getText().toString().trim();
							if (Utils.isValidString(code)) {
								request.setAgencyCode(code);
								otpModel.setAgencyCode(code);
							}

							String agencyId = agentResponseModel.getAgencyId();
							if (Utils.isValidString(agencyId))
								request.setAgencyId(Integer.parseInt(agencyId));

							String agencyName = agentResponseModel.getAgencyName();
							if (Utils.isValidString(agencyName))
								request.setAgencyName(agencyName);

							final String user = dataSource.shardPreferences.getValue("USERNAME_PREF");
							if (Utils.isValidString(user)) {
								request.setBcLoginId(user);
								otpModel.setBcId(user);
							}

							request.setBcLatitude(latitude);
							request.setBcLongitude(longitude);

							request.setDate(Utils.getDate(new Date(), "dd-MM-yyyy HH:mm:ss"));

							otpModel.setDate(Utils.getDate(new Date(), "dd-MM-yyyy HH:mm:ss"));

							otpModel.setCorporateSuperMerchantId(442);

							otpModel.setCustomerFlag(false);

							Globals.paymentReqModel = request;
							new PaymentInitiateTask().execute(Globals.paymentReqModel);
						}

						// Reached only when the request was built without throwing, after the task
						// has already been started.
						Globals.otpModel = otpModel;

					} catch (Throwable e) {
						// An error while building the request is only printed; no alert is shown
						// and the screen stays as it is.
						e.printStackTrace();
					}

					return;
				}

				// Reached only after a failed check, with msg set by that check.
				Utils.showSimpleAlert(CmsBajajAgentScreen.this, msg);
			}
		}
	};

	/**
	 * Handles the mode group and the two yes/no confirmation groups. clearCheck() calls this
	 * listener again with checkedId -1, which matches no branch, so the resets below do not repeat
	 * themselves.
	 */
	private RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			int groupId = group.getId();

			// Switching mode relabels and clears the id field and hides every result view, so
			// nothing looked up in one mode carries into the other.
			if (groupId == R.id.rg_type) {
				if (checkedId == R.id.rb_agent) {

					isCustomer = false;
					agentCustTv.setText(getString(R.string.agency_id));

					agencyIdEt.setText("");

					agencyRg.clearCheck();
					agencyLayout.setVisibility(LinearLayout.GONE);

					amountMobileLayout.setVisibility(LinearLayout.GONE);

				} else if (checkedId == R.id.rb_customer) {

					isCustomer = true;

					agentCustTv.setText(getString(R.string.appl_id));

					agencyIdEt.setText("");

					agencyRg.clearCheck();
					agencyLayout.setVisibility(LinearLayout.GONE);

					amountMobileLayout.setVisibility(LinearLayout.GONE);

				} else {
					return;
				}

				customerRg.clearCheck();
				customerLayout.setVisibility(LinearLayout.GONE);
				custDetailsLayout.setVisibility(LinearLayout.GONE);

				amountMobileLayout.setVisibility(LinearLayout.GONE);

				nextBtn.setVisibility(Button.GONE);

			} else if (groupId == R.id.rg_agency) {
				// Yes on the agency name reveals amount, mobile and Next; No clears the id and the
				// views and asks the user to enter it again.
				if (checkedId == R.id.rb_yes) {

					amountMobileLayout.setVisibility(LinearLayout.VISIBLE);
					nextBtn.setVisibility(Button.VISIBLE);

				} else if (checkedId == R.id.rb_no) {

					Utils.showToast(context, getString(R.string.re_enter_agency));

					agencyIdEt.setText("");
					agencyRg.clearCheck();
					agencyLayout.setVisibility(LinearLayout.GONE);
					amountMobileLayout.setVisibility(LinearLayout.GONE);
					nextBtn.setVisibility(Button.GONE);
				}

			} else if (groupId == R.id.rg_customer) {
				// Yes fills and shows the loan details through setCustomerData; No resets the
				// customer views the same way the agency No does.
				if (checkedId == R.id.rb_cust_yes) {

					setCustomerData();

				} else if (checkedId == R.id.rb_cust_no) {

					Utils.showToast(context, getString(R.string.re_enter_appl_id));

					agencyIdEt.setText("");
					customerRg.clearCheck();
					customerLayout.setVisibility(LinearLayout.GONE);
					custDetailsLayout.setVisibility(LinearLayout.GONE);
					amountMobileLayout.setVisibility(LinearLayout.GONE);
					nextBtn.setVisibility(Button.GONE);
				}
			}
		}
	};

	/**
	 * Returns true when no error is pending, so the caller may go on. Otherwise it shows a
	 * non-cancelable dialog with the message, clears the message so the same text is not shown
	 * twice, and returns false.
	 */
	private boolean showErrorDialog() {
		Utils.logD("err dialog msg :" + Globals.lastErrMsg);
		if (Globals.lastErrMsg == null || Globals.lastErrMsg.length() <= 0)
			return true;

		isLogout = false;

		errDlg = new CustomDialogRnfi(CmsBajajAgentScreen.this, Globals.lastErrMsg, false, false);
		errDlg.setTitle(getString(R.string.alert_dialog_title));
		errDlg.setCancelable(false);

		Globals.lastErrMsg = "";

		Utils.dismissProgressDialog();
		errDlg.show();
		return false;
	}

	/**
	 * Runs the id lookup. doInBackground posts the request off the UI thread and stores the result
	 * in agentResponseModel or customerResponseModel; onPostExecute, on the UI thread, shows the
	 * name for confirmation or the error dialog.
	 */
	public class AgencyTask extends AsyncTask<BajajAgentReqModel, Object, String> {

		@Override
		public String doInBackground(BajajAgentReqModel... params) {

			try {
				String url = "";
				if (isCustomer)
					url = FingPayUtils.getBajaCustReqUrl();
				else
					url = FingPayUtils.getBajajCorpAgentReqUrl();

				String payload = "";
				InputStream isr = null;

				BajajAgentReqModel reqModel = params[0];

				if (Utils.isValidString(url) && reqModel != null)
					payload = gson.toJson(reqModel);

				if (Utils.isValidString(payload)) {

					Utils.logD(payload);

					isr = HttpRequest.postData(url, payload, context);

					if (isr != null) {

						if (isCustomer) {
							BajajCustomerResponse response = (BajajCustomerResponse) Utils.parseResponse(isr,
									BajajCustomerResponse.class);

							if (response != null) {

								Utils.logD(response.toString());

								// Status code 10006 is handled apart from ordinary failures: it
								// sets isLogout and uses the server message as the error.
								if (response.getStatusCode() != 10006L) {

									// On success the method returns early with no error set,
									// unless the data is missing; that case sets "No data", so
									// onPostExecute shows it.
									if (response.isStatus()) {
										BajajCustomerResponseModel custModel = response.getData();

										if (custModel != null) {
											customerResponseModel = custModel;
										} else {
											Globals.lastErrMsg = "No data";
										}
										return null;
									} else
										Globals.lastErrMsg = response.getMessage();

								} else {
									isLogout = true;
									Globals.lastErrMsg = response.getMessage();
								}
							} else
								Globals.lastErrMsg = getString(R.string.response_null);
						} else {
							BajajAgentResponse response = (BajajAgentResponse) Utils.parseResponse(isr,
									BajajAgentResponse.class);

							if (response != null) {

								Utils.logD(response.toString());

								if (response.getStatusCode() != 10006L) {

									if (response.isStatus()) {
										BajajAgentResponseModel agentModel = response.getData();

										if (agentModel != null) {
											agentResponseModel = agentModel;
										} else {
											Globals.lastErrMsg = "No data";
										}
										return null;
									} else
										Globals.lastErrMsg = response.getMessage();

								} else {
									isLogout = true;
									Globals.lastErrMsg = response.getMessage();
								}
							} else
								Globals.lastErrMsg = getString(R.string.response_null);
						}
					}
				}

			} catch (Exception ex) {
				// Keeps any message set earlier in this run and falls back to the exception text
				// only when none is set.
				if (!Utils.isValidString(Globals.lastErrMsg))
					Globals.lastErrMsg = ex.toString();
			}
			return null;
		}

		@Override
		public void onPostExecute(String result) {

			// The views change only when no error message is pending.
			if (showErrorDialog()) {

				Utils.dismissProgressDialog();

				if (isCustomer) {
					// The name is shown with the confirmation group cleared, so the user answers
					// again for each lookup; the loan details stay hidden until Yes.
					if (customerResponseModel != null) {

						customerRg.clearCheck();

						String name = customerResponseModel.getCustName();

						custDetailsLayout.setVisibility(LinearLayout.GONE);

						if (!Utils.isValidString(name)) {
							Utils.logD("test2");

							custNameLayout.setVisibility(LinearLayout.GONE);
							customerLayout.setVisibility(LinearLayout.GONE);
						} else {
							Utils.logD("test1");

							custNameTv.setText(name);
							customerLayout.setVisibility(LinearLayout.VISIBLE);
							custNameLayout.setVisibility(LinearLayout.VISIBLE);
						}

						amountMobileLayout.setVisibility(LinearLayout.GONE);
					}
				} else {
					if (agentResponseModel != null) {

						agencyRg.clearCheck();

						String name = agentResponseModel.getAgencyName();
						if (!Utils.isValidString(name)) {
							agencyLayout.setVisibility(LinearLayout.GONE);
						} else {
							agencyNameTv.setText(name);
							agencyLayout.setVisibility(LinearLayout.VISIBLE);
						}

						amountMobileLayout.setVisibility(LinearLayout.GONE);
					}
				}
			}

			super.onPostExecute(result);
		}

		/**
		 * Replaces any open progress dialog and clears the error, so a stale message cannot block
		 * onPostExecute; it also drops the previous agent result.
		 */
		@Override
		public void onPreExecute() {

			Utils.dismissProgressDialog();

			Globals.lastErrMsg = "";
			Utils.getProgressDialog(context);

			agentResponseModel = null;
		}
	}

	/**
	 * Posts a customer payment request to the customer-initiate URL; a successful response carries
	 * the transaction id in its message field.
	 */
	public class PaymentCustInitiateTask extends AsyncTask<PaymentReqModel, Object, String> {

		@Override
		public String doInBackground(PaymentReqModel... params) {
			try {

				String url = FingPayUtils.getPaymentCustInitiateUrlTag();

				String payload = "";
				InputStream inStream = null;

				PaymentReqModel reqModel = params[0];

				if (Utils.isValidString(url) && reqModel != null)
					payload = gson.toJson(reqModel);

				if (Utils.isValidString(payload)) {
					Utils.logD(payload);

					inStream = HttpRequest.postData(url, payload, context);

					if (inStream != null) {
						trResponse = (PaymentResponse) Utils.parseResponse(inStream, PaymentResponse.class);

						if (trResponse != null) {

							Utils.logD(trResponse.toString());

							if (trResponse.getStatusCode() != 10006L) {
								// Kept in Globals whenever the status code is not 10006, whether
								// or not the status itself is true.
								Globals.paymentResponse = trResponse;
							} else {
								isLogout = true;

								Globals.lastErrMsg = trResponse.getMessage();
							}

						} else
							Globals.lastErrMsg = getString(R.string.response_null);
					}
				}

			} catch (Exception ex) {
				if (!Utils.isValidString(Globals.lastErrMsg))
					Globals.lastErrMsg = ex.toString();
			}
			return null;
		}

		@Override
		public void onPreExecute() {

			Utils.dismissProgressDialog();
			Globals.lastErrMsg = "";
			Utils.getProgressDialog(context);
		}

		@Override
		public void onPostExecute(String result) {

			if (showErrorDialog()) {

				Utils.dismissProgressDialog();

				// If the status is true but the message is empty, the progress dialog closes and
				// the screen stays open with no alert.
				if (trResponse != null && trResponse.isStatus()) {

					if (Utils.isValidString(trResponse.getMessage())) {
						Globals.fingpayTransactionId = trResponse.getMessage();
						goNext();
					}

				} else {
					// A false status becomes an error dialog only when the response carries a
					// message; when no response was parsed, nothing is shown.
					Globals.lastErrMsg = "";
					if (trResponse != null && Utils.isValidString(trResponse.getMessage())) {
						Globals.lastErrMsg = trResponse.getMessage();
						showErrorDialog();
					}
				}
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Follows the same flow as PaymentCustInitiateTask for agent payments, but posts to the
	 * send-OTP URL.
	 */
	public class PaymentInitiateTask extends AsyncTask<PaymentReqModel, Object, String> {

		@Override
		public String doInBackground(PaymentReqModel... params) {
			try {

				String url = FingPayUtils.getSendOtpUrl();

				String payload = "";
				InputStream inStream = null;

				PaymentReqModel reqModel = params[0];

				if (Utils.isValidString(url) && reqModel != null)
					payload = gson.toJson(reqModel);

				if (Utils.isValidString(payload)) {
					Utils.logD(payload);

					inStream = HttpRequest.postData(url, payload, context);

					if (inStream != null) {
						trResponse = (PaymentResponse) Utils.parseResponse(inStream, PaymentResponse.class);

						if (trResponse != null) {

							Utils.logD(trResponse.toString());

							if (trResponse.getStatusCode() != 10006L) {
								Globals.paymentResponse = trResponse;
							} else {
								isLogout = true;

								Globals.lastErrMsg = trResponse.getMessage();
							}

						} else
							Globals.lastErrMsg = getString(R.string.response_null);
					}
				}

			} catch (Exception ex) {
				if (!Utils.isValidString(Globals.lastErrMsg))
					Globals.lastErrMsg = ex.toString();
			}
			return null;
		}

		@Override
		public void onPreExecute() {

			Utils.dismissProgressDialog();
			Globals.lastErrMsg = "";
			Utils.getProgressDialog(context);
		}

		@Override
		public void onPostExecute(String result) {

			if (showErrorDialog()) {

				Utils.dismissProgressDialog();

				// On success the message is stored as Globals.fingpayTransactionId, and goNext
				// hands control to the OTP screen with isCustomer false.
				if (trResponse != null && trResponse.isStatus()) {

					if (Utils.isValidString(trResponse.getMessage())) {
						Globals.fingpayTransactionId = trResponse.getMessage();
						goNext();
					}

				} else {
					Globals.lastErrMsg = "";
					if (trResponse != null && Utils.isValidString(trResponse.getMessage())) {
						Globals.lastErrMsg = trResponse.getMessage();
						showErrorDialog();
					}
				}
			}
			super.onPostExecute(result);
		}
	}
}
