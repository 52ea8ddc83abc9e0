/*
 * Shows the QR collection report as a column chart of daily amounts and a paged list of collection
 * rows. onCreate shows a shimmer placeholder, starts LoginSuccessLauncher and sends a request to
 * the QR collection endpoint with no parameters. onResult turns a JSON object of date keys and
 * amount values into chart points. showData fills the list, building the adapter and pager on the
 * first page and appending later pages. The shared itemCount is both the number of rows on screen
 * and the offset that loadMore sends, so showData must update it before the next loadMore.
 */
package com.fennotro.reports;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;
import androidx.appcompat.widget.y_2;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.tasks.LoginSuccessLauncher;
import app.misc.BooleanCallback;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.ListCallback;
import app.misc.LoadMoreScrollListener;
import app.misc.RechargeListAdapter;
import app.misc.ViewCallback;
import app.recharge.RecyclerRefreshObserver;
import app.recharge.ViewTypeHolder;

import com.anychart.AnyChartView;
import com.asfinpe.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotro.views.EmptyRecyclerView;

import binder.AdapterListener;
import binder.BinderAdapter;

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

import com.anychart.AnyChart;
import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.chart.common.dataentry.ValueDataEntry;
import com.anychart.charts.Cartesian;
import com.anychart.core.cartesian.series.Column;
import com.anychart.enums.Anchor;
import com.anychart.enums.HoverMode;
import com.anychart.enums.Position;
import com.anychart.enums.TooltipPositionMode;

public class QRCollectionReport extends AppCompatActivity implements ListCallback, BooleanCallback, ViewCallback {

    public EmptyRecyclerView reportView;
    public ShimmerFrameLayout shimmerView;
    public RelativeLayout emptyView;
    public AnyChartView chartView;

    public BinderAdapter adapter;
    /**
     * Rows shown so far. The adapter is handed this list, so appending to it and calling setItems
     * updates what is on screen.
     */
    public ArrayList<Object> items = new ArrayList<>();
    /**
     * itemCount is the size of items after the last showData. totalCount is compared with it to
     * mark the list complete.
     */
    public int itemCount = 0, totalCount = 0;
    public ViewTypeHolder paginator;
    public LoadMoreScrollListener pager;

    @Override
    public final void onResult(String result, boolean isTimeout) {
        // On timeout nothing is parsed and the chart is left as it is.
        if (!isTimeout) {
            ArrayList<DataEntry> dataPoints = new ArrayList<>();

            try {
                JSONObject jsonObject = new JSONObject(result);
                // Each key is expected as a yyyy-MM-dd date and each value as an amount string.
                // For example, a value of "150.50" becomes a point of 150.5 under that day's dd
                // MMM label.
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();

                    String value = jsonObject.getString(key);

                    // date stays null when the key doesn't parse, and that entry is then dropped
                    // instead of charted.
                    String date = null;
                    try {
                        Date d = new SimpleDateFormat("yyyy-MM-dd").parse(key);
                        date = new SimpleDateFormat("dd MMM").format(d);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    BigDecimal amount;
                    try {
                        amount = new BigDecimal(value);
                    } catch (Exception e) {
                        // An amount that isn't a number is charted as 0, so the day still gets a
                        // column.
                        amount = BigDecimal.ZERO;
                    }

                    if (date != null) {
                        dataPoints.add(new ValueDataEntry(date, amount.doubleValue()));
                    }
                }
            } catch (Exception e) {
                // A failure outside the per-key catches, such as a reply that isn't a JSON object,
                // ends parsing. Points gathered before it are still charted.
                e.printStackTrace();
            }

            // Column chart of the daily totals, in the theme colour, amounts in rupees
            Cartesian chart = AnyChart.column();
            Column column = chart.column(dataPoints);
            column.color(getResources().getString(R.string.theme_color));

            // The tooltip title shows the day label, and the body shows the amount with a rupee
            // sign and spaces between digit groups, anchored at the bottom centre of the column.
            column.tooltip().titleFormat("{%X}").position(Position.CENTER_BOTTOM).anchor(Anchor.CENTER_BOTTOM)
                    .offsetX(0.0d).offsetY(5.0d).format("₹{%Value}{groupsSeparator: }");

            chart.animation(Boolean.FALSE);
            chart.credits().enabled(Boolean.FALSE);

            // Pinning the y scale at 0 makes every column start from zero, so heights compare
            // directly.
            chart.yScale().minimum(0.0d);
            chart.yAxis(0).labels().format("₹{%Value}{groupsSeparator: }");

            chart.tooltip().positionMode(TooltipPositionMode.POINT);
            // Hovering highlights by x position, so all points for the day under the pointer are
            // treated together.
            chart.interactivity().hoverMode(HoverMode.BY_X);

            // The chart is set even when no points were parsed, giving an empty chart.
            chartView.setChart(chart);
        }
    }

    /**
     * Called once per page of rows. The page's contents are copied into this.items and the page
     * list itself is not kept.
     */
    public final void showData(ArrayList items) {
        // itemCount 0 means no page is shown yet, so the adapter, layout manager and pager are
        // wired here once. Later pages only append and refresh. A page that leaves the list empty
        // keeps itemCount at 0, so the next call rebuilds everything.
        if (itemCount == 0) {
            adapter = new BinderAdapter();
            reportView.setAdapter(adapter);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            // Row changes don't alter the RecyclerView's own size, so setHasFixedSize lets it skip
            // remeasuring itself.
            reportView.setHasFixedSize(true);
            reportView.setLayoutManager(layoutManager);

            this.items = new ArrayList<>();
            this.items.addAll(items);

            AdapterListener adapter_listener = new RechargeListAdapter(QRCollectionReport.this, QRCollectionReport.this);
            // The row binder is registered before setItems so the first rows can be bound.
            Collections.addAll(this.adapter.binders, adapter_listener);
            this.adapter.setItems(this.items);

            paginator = new ViewTypeHolder(QRCollectionReport.this, reportView, 1);
            // Scrolling to the last row asks for the next page (loadMore).
            pager = new LoadMoreScrollListener(this);
            reportView.addOnScrollListener(pager);

            adapter.registerAdapterDataObserver(new RecyclerRefreshObserver(this, 1));
            // A divider between the collection rows.
            reportView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        } else {
            this.items.addAll(items);
            // Clearing pager.loading after the page is appended lets the scroll listener ask for
            // the next page.
            pager.loading = false;
            // A page with no rows means the list is complete.
            if (items.isEmpty()) {
                pager.allLoaded = true;
            }

            this.adapter.setItems(this.items);
        }

        // For example, 20 rows followed by a page of 20 makes itemCount 40, which is the next
        // offset.
        itemCount = this.items.size();
        // Rows replace the shimmer placeholder shown since onCreate.
        reportView.setVisibility(View.VISIBLE);
        shimmerView.setVisibility(View.GONE);

        // Once the running count equals totalCount, allLoaded is set even if the last page was
        // full.
        if (itemCount == totalCount) {
            pager.allLoaded = true;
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
        // The empty_view layout is attached to the list before any data arrives.
        reportView.setEmptyView(emptyView);

        // Shimmer stays visible and the list stays hidden until showData swaps them.
        shimmerView.setVisibility(View.VISIBLE);
        reportView.setVisibility(View.GONE);

        new LoginSuccessLauncher(this, this, this, false, 5).launch();

        HashMap<String, String> params = new HashMap<>();
        // The first request carries no offset, unlike loadMore.
        ServerRequest apiRequest = new ServerRequest(this, this, ApiUrls.qrCollectionUrl, params, this, false);
        apiRequest.b();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up behaves like Back and closes the screen before the superclass result is returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final void loadMore() {
        HashMap<String, String> params = new HashMap<>();
        // The offset is the number of rows already held, sent as an encrypted string. With 40
        // rows, the encrypted string is "40".
        params.put("offset", AppUtils.encrypt(String.valueOf(itemCount)));
        y_2 apiRequest = new y_2(this, this, ApiUrls.qrCollectionPagedUrl, params, this, false, 6);
        apiRequest.e();
    }
}
