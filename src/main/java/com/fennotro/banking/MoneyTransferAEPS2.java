/*
 * Shows the banking screen: a DMT card and an AEPS card, each with a menu grid, plus the member's
 * details, a slider carousel and the DMT wallet balance. What the cards show depends on
 * HomeActivity.serviceStatus and HomeActivity.accessCodes. onCreate decides which cards are
 * visible and builds the AEPS grid at once. showDmtMenu builds the DMT grid, either directly or
 * from onAccessCodes once the debit-fund flags arrive. Both static lists are written to the saved
 * state and read back, so the checks still work after the activity is recreated. Each onResume
 * sends a balance request that onResult reads, and the carousel is filled only from the first
 * reply that parses fully.
 */
package com.fennotro.banking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.g_2;

import app.tasks.AepsStatusTask;
import app.listeners.LocationSuccessListener;

import com.asfinpe.R;
import com.jama.carouselview.CarouselView;
import com.fennotro.HomeActivity;

import app.ui.ViewHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import app.listeners2.ApiConfig;
import app.handlers.MoneyTransferMenuClickListener;

import org.json.JSONArray;
import org.json.JSONObject;

import services.ServiceAccessListener;

import app.misc.AccessCodesCallback;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.FlagConsumer;
import app.misc.IntStringPair;
import app.misc.LookupItem;
import app.misc.RequestIds;
import app.misc.ServiceCallback;

import app.handlers.ImageLoadTask;

public class MoneyTransferAEPS2 extends AppCompatActivity implements FlagConsumer, BooleanCallback, AccessCodesCallback, ServiceAccessListener {

    public static final int NO_REQUEST = 0;

    public TextView walletBalanceText, memberNameText, displayIdText;
    public CarouselView carousel;
    public ImageView photoView;
    public CardView dmtCard, aepsCard;
    public GridLayout dmtGrid, aepsGrid, buttonLayout;

    /**
     * firstLoad keeps the carousel from being rebuilt by later replies. The two debit-fund flags
     * decide whether the DMT grid gets its debit fund item. aepsLoggedIn holds the last
     * aeps_login_status read.
     */
    public Boolean firstLoad = false, debitFundEnabled = false, debitFundAltEnabled = false, aepsLoggedIn = false;

    /**
     * onResult ignores replies while this is not stateReady, and only onResume sets it.
     */
    public Integer requestState = 0;
    public final Integer stateReady = 1;

    public String dmtAccessCode = "", aepsAccessCode = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before setContentView and the access checks below, because those checks
            // read these static lists.
            HomeActivity.serviceStatus = (ArrayList<LookupItem>) savedInstanceState.getSerializable("SERVICE_STATUS");
            HomeActivity.accessCodes = (ArrayList<String>) savedInstanceState.getSerializable("ACCESS_CODES");
        }
        setContentView(R.layout.activity_money_transfer_aeps2);

        getSupportActionBar().setTitle(R.string.banking);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        firstLoad = true;
        walletBalanceText = findViewById(R.id.tvDMTWalletBalance);
        carousel = findViewById(R.id.carouselView);
        memberNameText = findViewById(R.id.tvMemberName);
        photoView = findViewById(R.id.ivPhoto);
        dmtCard = findViewById(R.id.dmt_layout);
        aepsCard = findViewById(R.id.aeps_layout);
        displayIdText = findViewById(R.id.tvDisplayID);
        dmtGrid = findViewById(R.id.glDMT);
        aepsGrid = findViewById(R.id.glAEPS);
        buttonLayout = findViewById(R.id.buttonLayout);

        // aepsAccessCode is looked up from the DMT_ALT entry and is used here only in the DMT
        // check. The AEPS checks use the two local codes below.
        dmtAccessCode = LookupItem.findValueByCode(RequestIds.DMT.toString(), HomeActivity.serviceStatus);
        aepsAccessCode = LookupItem.findValueByCode(RequestIds.DMT_ALT.toString(), HomeActivity.serviceStatus);
        String aepsPrimaryAccessCode = LookupItem.findValueByCode(RequestIds.AEPS.toString(), HomeActivity.serviceStatus);
        String aepsAltAccessCode = LookupItem.findValueByCode(RequestIds.AEPS_ALT.toString(), HomeActivity.serviceStatus);

        // DMT section
        if ((LookupItem.findEnabledByCode(RequestIds.DMT, HomeActivity.serviceStatus) && LookupItem.findEnabledById("DMT", HomeActivity.serviceStatus) && HomeActivity.accessCodes.contains(dmtAccessCode)) ||
                (LookupItem.findEnabledByCode(RequestIds.DMT_ALT, HomeActivity.serviceStatus) && LookupItem.findEnabledById("DMT", HomeActivity.serviceStatus) && HomeActivity.accessCodes.contains(aepsAccessCode))) {
            // The card shows when the "DMT" id entry is enabled and either the primary or the
            // alternate DMT entry is enabled by code with its access code present in
            // HomeActivity.accessCodes.
            dmtCard.setVisibility(View.VISIBLE);

            // For user codes starting with DT or MD, a ServiceCallback is started instead, with
            // this activity as every listener. The only other call to showDmtMenu is in
            // onAccessCodes.
            if (!AppUtils.session.userCode.startsWith("DT") && !AppUtils.session.userCode.startsWith("MD")) {
                showDmtMenu(dmtAccessCode);
            } else {
                new ServiceCallback(this, this, this, 1).execute();
            }
        } else {
            dmtCard.setVisibility(View.GONE);
        }

        // AEPS section
        if ((LookupItem.findEnabledByCode(RequestIds.AEPS, HomeActivity.serviceStatus) && LookupItem.findEnabledById("AePS", HomeActivity.serviceStatus) && HomeActivity.accessCodes.contains(aepsPrimaryAccessCode)) ||
                (LookupItem.findEnabledByCode(RequestIds.AEPS_ALT, HomeActivity.serviceStatus) && LookupItem.findEnabledById("AePS", HomeActivity.serviceStatus) && HomeActivity.accessCodes.contains(aepsAltAccessCode))) {
            // Same rule as the DMT card, using the AEPS and AEPS_ALT entries and the "AePS" id.
            aepsCard.setVisibility(View.VISIBLE);

            try {
                ArrayList<IntStringPair> menuItems = new ArrayList<>();
                // Each AEPS variant adds items only when its own code is enabled and granted. The
                // primary alone gives four items (AEPS, settlement, history, wallet summary), the
                // alternate alone gives three, and both give five.
                if (LookupItem.findEnabledByCode(RequestIds.AEPS, HomeActivity.serviceStatus) && HomeActivity.accessCodes.contains(aepsPrimaryAccessCode)) {
                    menuItems.add(new IntStringPair(R.drawable.aeps, getResources().getString(R.string.aeps_1)));
                    menuItems.add(new IntStringPair(R.drawable.ic_outline_swap_vertical_circle_24, getResources().getString(R.string.settlement_1)));
                }
                if (LookupItem.findEnabledByCode(RequestIds.AEPS_ALT, HomeActivity.serviceStatus) && HomeActivity.accessCodes.contains(aepsAltAccessCode)) {
                    menuItems.add(new IntStringPair(R.drawable.aeps, getResources().getString(R.string.aeps_2)));
                }
                // History and wallet summary are always added, so the grid is never empty once the
                // card is shown.
                menuItems.add(new IntStringPair(R.drawable.ic_transaction_history, getResources().getString(R.string.transaction_history)));
                menuItems.add(new IntStringPair(R.drawable.ic_wallet_summary, getResources().getString(R.string.wallet_summary)));

                // Cleared first so the grid holds only this list.
                aepsGrid.removeAllViews();
                if (menuItems.size() > 0) {
                    for (int i = 0; i < menuItems.size(); i++) {
                        View itemView = LayoutInflater.from(MoneyTransferAEPS2.this).inflate(R.layout.gridlayout_item_1, null);
                        ImageView imageView = itemView.findViewById(R.id.imageView);
                        TextView textView = itemView.findViewById(R.id.textView);
                        IntStringPair item = menuItems.get(i);
                        int drawableResourceId = item.code;
                        String name = item.text;

                        imageView.setImageResource(drawableResourceId);
                        textView.setText(name);
                        // AEPS items are matched by their displayed text and get a 300-pixel-wide
                        // icon.
                        if (name.equals(getResources().getString(R.string.aeps_1)) || name.equals(getResources().getString(R.string.aeps_2))) {
                            imageView.getLayoutParams().width = 300;
                        }
                        // The last argument is 1 for the AEPS grid and 0 for the DMT grid.
                        itemView.setOnClickListener(new MoneyTransferMenuClickListener(this, item, 1));

                        ViewHelper.setTouchFeedback(itemView);

                        GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                        // A column weight of 1 with width 0 makes the items in a row share its
                        // width equally. showDmtMenu uses the same layout.
                        param.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                        param.leftMargin = 5;
                        param.rightMargin = 5;
                        param.width = 0;

                        aepsGrid.addView(itemView, param);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            aepsCard.setVisibility(View.GONE);
        }

        new AepsStatusTask(this, this, this, false, 7).execute();

        HashMap<String, String> details = new HashMap<>();
        new g_2(MoneyTransferAEPS2.this, this, details, this, Boolean.TRUE, 5).a();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This restores the static lists written in onSaveInstanceState. onCreate restores them
        // as well, so its own reads also see the restored values.
        HomeActivity.serviceStatus = (ArrayList<LookupItem>) savedInstanceState.getSerializable("SERVICE_STATUS");
        HomeActivity.accessCodes = (ArrayList<String>) savedInstanceState.getSerializable("ACCESS_CODES");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Written before super so both lists go into the saved state. onCreate and
        // onRestoreInstanceState read them back under the same keys.
        outState.putSerializable("SERVICE_STATUS", HomeActivity.serviceStatus);
        outState.putSerializable("ACCESS_CODES", HomeActivity.accessCodes);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Marks the activity ready so that onResult accepts the balance reply requested below.
        requestState = stateReady;

        HashMap<String, String> details = new HashMap<>();
        new ServerRequest(this, this, ApiUrls.DMT_BALANCE, details, this, Boolean.FALSE).b();
    }

    public final void addServiceButton(LookupItem item) {
        Button button = new Button(this);
        // The label is filled with the item's id, and the item's code is stored as the button tag.
        button.setText(getResources().getString(R.string.activate_service, item.id));
        button.setTag(item.code);
        button.setSingleLine();

        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        // Width 0 with weight 1, as in the menu grids, so the buttons share the row equally.
        params.width = 0;

        button.setOnClickListener(new androidx.appcompat.app.c_2(this, 5));
        buttonLayout.addView(button, params);
    }

    @Override
    public final void openMoneyTransfer(boolean checkDMT, boolean checkAEPS, boolean checkDMTAlt, boolean checkAEPSAlt) {
        // Adds an activation button for each enabled entry with extra "3" whose access code is not
        // yet granted. The entry must be DMT, AEPS, DMT_ALT or AEPS_ALT, and its matching check
        // flag must be false. For example, an ungranted DMT entry gets a button when checkDMT is
        // false and none when it is true. buttonLayout is not cleared, so each call adds to the
        // buttons already there.
        for (LookupItem item : (ArrayList<LookupItem>) HomeActivity.serviceStatus) {
            if (item.enabled && item.extra.equals("3") && !HomeActivity.accessCodes.contains(item.value)) {
                if ((item.code.equals(RequestIds.DMT.toString()) && !checkDMT) || (item.code.equals(RequestIds.AEPS.toString()) && !checkAEPS) ||
                        (item.code.equals(RequestIds.DMT_ALT.toString()) && !checkDMTAlt) || (item.code.equals(RequestIds.AEPS_ALT.toString()) && !checkAEPSAlt)) {
                    addServiceButton(item);
                }
            }
        }
    }

    @Override
    public final void onFlagResult(Boolean isFlagUpdated) {
        // Nothing changes when the flag is false. A blank photo path skips the image load;
        // otherwise the path is appended to IMAGE_BASE_URL.
        if (isFlagUpdated) {
            memberNameText.setText(AppUtils.session.firstName + " " + AppUtils.session.lastName);
            displayIdText.setText(AppUtils.session.userCode);
            if (!AppUtils.session.photo.trim().equals("")) {
                ImageLoadTask task = new ImageLoadTask(this, photoView, 0);
                task.execute(ApiConfig.IMAGE_BASE_URL + AppUtils.session.photo);
            }
        }
    }

    public final void showDmtMenu(String dmtAccessCode) {
        try {
            ArrayList<IntStringPair> menuItems = new ArrayList<>();
            // The money transfer item needs the primary DMT entry, so a user granted only DMT_ALT
            // sees the other items without it.
            if (LookupItem.findEnabledByCode(RequestIds.DMT, HomeActivity.serviceStatus) && HomeActivity.accessCodes.contains(dmtAccessCode)) {
                menuItems.add(new IntStringPair(R.drawable.ic_money_transfer, getResources().getString(R.string.money_transfer)));
            }
            menuItems.add(new IntStringPair(R.drawable.ic_add_money, getResources().getString(R.string.add_money)));
            menuItems.add(new IntStringPair(R.drawable.ic_transaction_history, getResources().getString(R.string.transaction_history)));
            menuItems.add(new IntStringPair(R.drawable.ic_wallet_summary, getResources().getString(R.string.wallet_summary)));
            menuItems.add(new IntStringPair(R.drawable.ic_dispute, getResources().getString(R.string.raise_dispute_summary)));
            // The base list has four items, or five with money transfer. Either debit-fund flag
            // adds one more, for at most six.
            if (debitFundEnabled || debitFundAltEnabled) {
                menuItems.add(new IntStringPair(R.drawable.ic_debit_fund, getResources().getString(R.string.add_debit_fund)));
            }

            // Cleared first, so a rebuild from onAccessCodes replaces the items instead of adding
            // to them.
            dmtGrid.removeAllViews();
            if (menuItems.size() > 0) {
                for (int i = 0; i < menuItems.size(); i++) {
                    View itemView = LayoutInflater.from(MoneyTransferAEPS2.this).inflate(R.layout.gridlayout_item_1, null);
                    ImageView imageView = itemView.findViewById(R.id.imageView);
                    TextView textView = itemView.findViewById(R.id.textView);
                    IntStringPair item = menuItems.get(i);
                    int drawableResourceId = item.code;
                    String name = item.text;

                    imageView.setImageResource(drawableResourceId);
                    textView.setText(name);
                    itemView.setOnClickListener(new MoneyTransferMenuClickListener(this, item, 0));

                    ViewHelper.setTouchFeedback(itemView);

                    GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                    param.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                    param.leftMargin = 5;
                    param.rightMargin = 5;
                    param.width = 0;

                    dmtGrid.addView(itemView, param);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onAccessCodes(Boolean checkM2PFlag, Boolean skipAEPS, Boolean checkAadharPay, Boolean checkAadharPayV2, Boolean testFlag5, Boolean testFlag6) {
        // Only the last two flags are used. They are stored before showDmtMenu runs so the rebuilt
        // grid can include the debit fund item.
        debitFundEnabled = testFlag5;
        debitFundAltEnabled = testFlag6;

        showDmtMenu(dmtAccessCode);
    }

    @Override
    public final void onResult(String result, boolean error) {
        // Error replies, and replies that arrive before onResume sets stateReady, are dropped.
        if (!error && requestState.compareTo(stateReady) == 0) {
            try {
                JSONObject jsonObject = new JSONObject(result);

                if (firstLoad) {
                    // A missing "slider" array throws into the catch below. That skips the balance
                    // and status reads and leaves firstLoad true, so the next reply tries again.
                    JSONArray jsonArray = jsonObject.getJSONArray("slider");
                    ArrayList<String> imageList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        imageList.add(jsonArray.getJSONObject(i).getString("slider_image"));
                    }
                    // An empty slider list leaves the carousel unset.
                    if (imageList.size() > 0) {
                        carousel.setSize(imageList.size());
                        carousel.setCarouselViewListener(new LocationSuccessListener(17, this, imageList));

                        carousel.show();
                    }
                }
                String dmtBalance = jsonObject.getString("dmt_balance");

                BigDecimal dmtBalanceAmount;
                try {
                    // A non-numeric balance is shown as 0.00.
                    dmtBalanceAmount = new BigDecimal(dmtBalance);
                } catch (Exception e) {
                    dmtBalanceAmount = BigDecimal.ZERO;
                }
                // Rounded half-up to two places, so "12.345" shows as the rupee sign and 12.35,
                // and "1234.5" as 1234.50.
                walletBalanceText.setText("\u20B9 " + dmtBalanceAmount.setScale(2, RoundingMode.HALF_UP));

                String aepsStatusValue = jsonObject.getString("aeps_login_status");
                // Only "1" counts as logged in.
                aepsLoggedIn = aepsStatusValue.equals("1");

                // Cleared only after every field above was read, so a reply missing any of them
                // leaves firstLoad true.
                firstLoad = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
