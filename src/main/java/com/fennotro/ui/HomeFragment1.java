package com.fennotro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.y_2;
import androidx.fragment.app.Fragment;

import app.handlers.ImageLoadTask;
import app.misc.AddMoneyOptionClickListener;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.LookupItem;
import app.misc.RequestIds;
import app.misc.StringValue;

import com.asfinpe.R;
import com.fennotro.HomeActivity;
import com.fennotro.banking.MoneyTransferAEPS2;
import com.fennotro.home.MobilePrepaid;
import com.fennotro.home.SelectService;
import com.fennotro.home.Service;
import com.fennotro.home.fingpay_cms.FingpayCMS;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.clicks.HomeActionClickListener;
import ui.clicks.HomeClickListener;

/**
 * The home tab: wallet balance, the services the member can use, shortcuts to the main reports,
 * the news ticker, the banner and the entry to the bill payments (SelectService). Its data comes
 * from the home request (y_2 kind 8, ApiUrls.homeRequestUrl), which answers
 * {"balance": "1234.50", "banner": "file.png" or "", "news": ["text", ...],
 *  "services": [{"name", "service_id", "is_active" ("1" on), "type" ("1" shown on home, "2" bill payments), "logo", "value"}]}.
 * The service list also becomes HomeActivity.serviceStatus, which the other screens read.
 */
public class HomeFragment1 extends Fragment {

    // The attached context; null once the fragment is detached, so late image loads are dropped.
    public Context context;
    // News rows (StringValue) for NewsList
    public ArrayList notifications = new ArrayList();

    public TextView tvBalance, tvNews, tvAddMoney;
    public ImageView ivRefresh, ivBanner;
    public LinearLayout llTransactionHistory, llTransactionReport, llWalletSummary;
    public GridLayout glServices;

    public HomeFragment1() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home1, container, false);
        tvBalance = (TextView) view.findViewById(R.id.tvBalance);
        tvNews = (TextView) view.findViewById(R.id.tvNews);
        ivRefresh = (ImageView) view.findViewById(R.id.ivRefresh);
        ivBanner = (ImageView) view.findViewById(R.id.ivBanner);
        llTransactionHistory = (LinearLayout) view.findViewById(R.id.llTransactionHistory);
        llTransactionReport = (LinearLayout) view.findViewById(R.id.llTransactionReport);
        llWalletSummary = (LinearLayout) view.findViewById(R.id.llWalletSummary);
        glServices = (GridLayout) view.findViewById(R.id.glServices);

        ivRefresh.setOnClickListener(new HomeClickListener(this, 0));
        llTransactionHistory.setOnClickListener(new HomeClickListener(this, 1));
        llTransactionReport.setOnClickListener(new HomeClickListener(this, 2));
        llWalletSummary.setOnClickListener(new HomeClickListener(this, 3));
        tvNews.setOnClickListener(new HomeClickListener(this, 4));
        tvAddMoney = (TextView) view.findViewById(R.id.tvAddMoney);
        tvAddMoney.setOnClickListener(v -> showAddMoneyOptions());
        view.findViewById(R.id.tvBillPayment).setOnClickListener(v -> startActivity(new Intent(requireContext(), SelectService.class)));

        // The services already known (from an earlier load) show at once; the request refreshes them.
        showServices(HomeActivity.serviceStatus);
        HomeActivity.homeCreated = true;
        new y_2(requireContext(), requireActivity(), ApiUrls.homeRequestUrl, new HashMap<>(), this, false, 8).e();
        return view;
    }

    /**
     * The ways to add money to the wallet, each opening its screen (AddMoneyOptionClickListener 0
     * UPI payment, 1 fund request, 2 UPI app, 3 UPI link).
     */
    public final void showAddMoneyOptions() {
        View options = LayoutInflater.from(requireContext()).inflate(R.layout.add_money_options, null);
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setTitle(R.string.add_money).setView(options).create();
        int[] ids = {R.id.tvAddMoneyUPI, R.id.tvFundRequest, R.id.tvAddMoneyUPIApp, R.id.tvAddMoneyUPILink};
        for (int i = 0; i < ids.length; i++) {
            options.findViewById(ids[i]).setOnClickListener(new AddMoneyOptionClickListener(dialog, requireActivity(), i));
        }
        dialog.show();
    }

    /**
     * The reply of the home request (y_2 kind 8). A missing balance, news list or banner leaves
     * that part as it was.
     */
    public final void onHomeData(JSONObject data) throws JSONException {
        if (context == null) {
            return;
        }
        if (data.has("balance")) {
            BigDecimal balance;
            try {
                balance = new BigDecimal(data.getString("balance"));
            } catch (Exception e) {
                balance = BigDecimal.ZERO;
            }
            tvBalance.setText(getResources().getString(R.string.rupee) + " " + balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        if (data.has("news")) {
            JSONArray news = data.getJSONArray("news");
            ArrayList rows = new ArrayList();
            StringBuilder ticker = new StringBuilder();
            for (int i = 0; i < news.length(); i++) {
                StringValue row = new StringValue();
                row.value = news.getString(i);
                rows.add(row);
                if (ticker.length() > 0) {
                    ticker.append("   |   ");
                }
                ticker.append(AppUtils.fromHtml(row.value));
            }
            notifications = rows;
            tvNews.setText(ticker.toString());
            tvNews.setSelected(true);
        }
        if (data.has("services")) {
            JSONArray services = data.getJSONArray("services");
            ArrayList<LookupItem> items = new ArrayList<>();
            for (int i = 0; i < services.length(); i++) {
                JSONObject service = services.getJSONObject(i);
                // id = the name shown, code = the service id, label = the logo, extra = the type
                items.add(new LookupItem(service.getString("name"), service.getString("is_active").equals("1"),
                        service.getString("service_id"), service.optString("logo", ""),
                        service.optString("type", ""), service.optString("value", "")));
            }
            HomeActivity.serviceStatus = items;
            showServices(items);
        }
        String banner = data.optString("banner", "");
        if (!banner.equals("")) {
            ivBanner.setVisibility(View.VISIBLE);
            // The task casts its arguments to String[], so they are passed as one.
            new ImageLoadTask(this, ivBanner, 3).execute(new String[]{ApiUrls.IMAGE_BASE_URL + banner});
        } else {
            ivBanner.setVisibility(View.GONE);
        }
    }

    /** One tile per enabled home service (type "1"), each opening that service. */
    public final void showServices(ArrayList services) {
        if (glServices == null || context == null) {
            return;
        }
        glServices.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (Object object : services) {
            LookupItem item = (LookupItem) object;
            if (!item.enabled || !item.extra.equals("1")) {
                continue;
            }
            View tile = inflater.inflate(R.layout.home_service_view, glServices, false);
            ((TextView) tile.findViewById(R.id.tvService)).setText(item.id);
            AppUtils.loadImage(context, (ImageView) tile.findViewById(R.id.ivService), ApiUrls.SERVICE_IMAGE_PATH + item.label);
            tile.setOnClickListener(new HomeActionClickListener(this, item, 0));
            glServices.addView(tile);
        }
    }

    /**
     * Opens the screen of a home service: the prepaid/postpaid recharge screen, the money transfer
     * menu, the cash collection screen, or the generic bill payment screen for every other service.
     */
    public static void handleServiceClick(HomeFragment1 fragment, LookupItem item) {
        Context context = fragment.requireContext();
        String code = item.code;
        Intent intent;
        if (code.equals(String.valueOf(RequestIds.prepaidId)) || code.equals(String.valueOf(RequestIds.postpaidId))) {
            intent = new Intent(context, MobilePrepaid.class);
        } else if (code.equals(String.valueOf(RequestIds.moneyTransferId)) || code.equals(String.valueOf(RequestIds.aepsId))
                || code.equals(String.valueOf(RequestIds.moneyTransfer2Id)) || code.equals(String.valueOf(RequestIds.aeps2Id))) {
            intent = new Intent(context, MoneyTransferAEPS2.class);
        } else if (code.equals(String.valueOf(RequestIds.cmsId))) {
            intent = new Intent(context, FingpayCMS.class);
        } else {
            intent = new Intent(context, Service.class);
        }
        intent.putExtra("ServiceStatus", item);
        fragment.startActivity(intent);
    }
}
