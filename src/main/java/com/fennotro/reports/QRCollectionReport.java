package com.fennotro.reports;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.y4_2;
import androidx.appcompat.widget.y_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.tasks.LoginSuccessLauncher;
import app.misc.BooleanCallback;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.ListCallback;
import app.misc.RechargeListAdapter;
import app.misc.ViewCallback;
import app.recharge.RecyclerRefreshObserver;
import app.recharge.ViewTypeHolder;

import com.anychart.AnyChartView;
import com.asfinpe.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotro.views.EmptyRecyclerView;

import hb.d_2;
import hb.e_2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

import y2.h_2;

/**
 * Shows one QR collection list, paged, under a column chart of amounts keyed by date. itemCount is
 * both the rows shown and the offset for the next page.
 */
public class QRCollectionReport extends AppCompatActivity implements ListCallback, BooleanCallback, ViewCallback {

    public EmptyRecyclerView reportView;
    public ShimmerFrameLayout shimmerView;
    public RelativeLayout emptyView;
    public AnyChartView chartView;

    public e_2 adapter;
    public d_2 items = new d_2();
    public int itemCount = 0, totalCount = 0;
    public ViewTypeHolder paginator;

    @Override
    public final void onResult(String result, boolean isTimeout) {
        // On timeout nothing is parsed and the chart is never set.
        if (!isTimeout) {
            ArrayList<z2.a_2> dataPoints = new ArrayList<>();

            try {
                JSONObject jsonObject = new JSONObject(result);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();

                    // Each key is a date and each value an amount. Unparsable dates are dropped
                    // and unparsable amounts count as zero.
                    String value = jsonObject.getString(key);

                    String date = null;
                    try {
                        // A key that fails this pattern leaves date null, so the point is skipped
                        // below rather than plotted with a bad label.
                        Date d = new SimpleDateFormat("yyyy-MM-dd").parse(key);
                        date = new SimpleDateFormat("dd MMM").format(d);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    BigDecimal amount;
                    try {
                        amount = new BigDecimal(value);
                    } catch (Exception e) {
                        amount = BigDecimal.ZERO;
                    }

                    if (date != null) {
                        dataPoints.add(new z2.a_2(date, amount.doubleValue()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The chart is configured by sending script lines to the chart library
            b3.a_2 chart = new b3.a_2();
            // Locale.US in every format here keeps decimals as "5.0" rather than "5,0", which the
            // chart script would misread.
            String columnFormat = chart.a + ".column(%s)";
            StringBuilder data = new StringBuilder("[");
            for (z2.a_2 point : dataPoints) {
                data.append(point.a());
                data.append(", ");
            }
            data.setLength(data.length() - 1);
            String columnCall = String.format(Locale.US, columnFormat, data.append("]").toString());
            h_2 cartesian = new e3.b_2(columnCall);
            String themeColor = getResources().getString(R.string.theme_color);
            y2.a_2 api = y2.a_2.b();
            api.a(String.format(Locale.US, cartesian.a + ".color(%s);", h_2.a(themeColor)));

            // This tooltip belongs to the column series; the one built further down belongs to the
            // chart itself.
            h_2 tooltip = new d3.a_2(cartesian.a + ".tooltip()", 2);
            y2.a_2.b().a(String.format(Locale.US, tooltip.a + ".titleFormat(%s);", h_2.a("{%X}")));
            y2.a_2.b().a(String.format(Locale.US, tooltip.a + ".position(%s);",
                    String.format(Locale.US, "\"%s\"", "center-bottom")));
            y2.a_2.b().a(String.format(Locale.US, tooltip.a + ".anchor(%s);",
                    String.format(Locale.US, "\"%s\"", "center-bottom")));
            y2.a_2.b().a(String.format(Locale.US, tooltip.a + ".offsetX(%s);", 0.0d));
            y2.a_2.b().a(String.format(Locale.US, tooltip.a + ".offsetY(%s);", 5.0d));
            y2.a_2.b().a(String.format(Locale.US, tooltip.a + ".format(%s);",
                    h_2.a("₹{%Value}{groupsSeparator: }")));

            y2.a_2.b().a(String.format(Locale.US, chart.a + ".animation(%s);", Boolean.FALSE));
            h_2 credit = new f3.a_2(chart.a + ".credits()", 0);
            y2.a_2.b().a(String.format(Locale.US, credit.a + ".enabled(%s);", Boolean.FALSE));

            h_2 yScale = new f3.a_2(chart.a + ".yScale()");
            // Pins the value axis at zero so bars are measured from the baseline rather than from
            // the smallest amount.
            y2.a_2.b().a(String.format(Locale.US, yScale.a + ".minimum(%s);", 0.0d));

            h_2 yAxis = new d3.a_2(String.format(Locale.US, chart.a + ".yAxis(%s)", 0), 0);
            h_2 yAxisLabels = new d3.a_2(yAxis.a + ".labels()", 1);
            y2.a_2.b().a(String.format(Locale.US, yAxisLabels.a + ".format(%s);",
                    h_2.a("₹{%Value}{groupsSeparator: }")));

            h_2 toolTip = new d3.a_2(chart.a + ".tooltip()", 2);
            y2.a_2.b().a(String.format(Locale.US, toolTip.a + ".positionMode(%s);",
                    String.format(Locale.US, "\"%s\"", "point")));

            h_2 interactivity = new f3.a_2(chart.a + ".interactivity()", 1);
            y2.a_2.b().a(String.format(Locale.US, interactivity.a + ".hoverMode(%s);",
                    String.format(Locale.US, "\"%s\"", "by-x")));

            chartView.setChart(chart);
        }
    }

    public final void showData(ArrayList items) {
        // itemCount 0 means no page is shown yet, so the adapter, layout manager and footer are
        // wired here once. Later pages only append and refresh. A page that leaves the list empty
        // keeps itemCount at 0, so the next call rebuilds everything.
        if (itemCount == 0) {
            adapter = new e_2();
            reportView.setAdapter(adapter);

            LinearLayoutManager layoutManager = new LinearLayoutManager();
            reportView.setHasFixedSize(true);
            reportView.setLayoutManager(layoutManager);

            this.items = new d_2();
            this.items.o(items);

            hb.a_2 adapter_listener = new RechargeListAdapter(QRCollectionReport.this, QRCollectionReport.this);
            Collections.addAll(this.adapter.b, adapter_listener);
            this.adapter.a(this.items);

            paginator = new ViewTypeHolder(QRCollectionReport.this, reportView, 1);
            Collections.addAll(this.adapter.b, paginator.a);
            hb.b_2 footerAdapter = new hb.b_2();
            this.adapter.a(footerAdapter);
            paginator.f = true;
            paginator.c = footerAdapter;

            adapter.registerAdapterDataObserver(new RecyclerRefreshObserver(this, 1));
            reportView.addItemDecoration(adapter.c);
            kb.a_2 binding = new kb.a_2(adapter, this);
            // The listener's list is created on first use before the binding is added.
            if (adapter_listener.a == null) {
                adapter_listener.a = new ArrayList<>();
            }
            adapter_listener.a.add(binding);

        } else {
            this.items.o(items);
            paginator.e = false;
            if (!paginator.f) {
                paginator.a();
            }

            this.adapter.notifyDataSetChanged();
        }

        // Must be refreshed after every append; loadMore sends it as the offset of the next page.
        itemCount = this.items.d.size();
        reportView.setVisibility(View.VISIBLE);
        shimmerView.setVisibility(View.GONE);

        if (itemCount == totalCount) {
            paginator.a();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcollection_report);

        getSupportActionBar().setTitle(R.string.qr_collection_report);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        reportView = findViewById(R.id.rvReport);
        shimmerView = findViewById(R.id.shimmerReportView);
        emptyView = findViewById(R.id.empty_view);
        chartView = findViewById(R.id.barChart);
        reportView.setEmptyView(emptyView);

        // Placeholder shows until showData swaps it for the list.
        shimmerView.setVisibility(View.VISIBLE);
        reportView.setVisibility(View.GONE);

        new LoginSuccessLauncher(this, this, this, false, 5).launch();

        // The first page is requested with no parameters; later pages go through loadMore with an
        // offset.
        HashMap<String, String> params = new HashMap<>();
        y4_2 apiRequest = new y4_2(this, this, ApiUrls.qrCollectionUrl, params, this, false);
        apiRequest.b();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up acts like back, returning to whichever screen opened this one.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final void loadMore() {
        HashMap<String, String> params = new HashMap<>();
        // The offset is the number of rows already loaded, for example "20" after two pages of
        // ten, encrypted before sending.
        params.put("offset", AppUtils.encrypt(String.valueOf(itemCount)));
        y_2 apiRequest = new y_2(this, this, ApiUrls.qrCollectionPagedUrl, params, this, false, 6);
        apiRequest.e();
    }
}
