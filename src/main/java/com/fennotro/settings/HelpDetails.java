/*
 * Renders one help topic passed in as a serialized CategoryList under the "Help" extra. The
 * topic's title goes in the action bar. Its first item becomes the header, its last item becomes
 * the footer, and each item in between is inflated as a step row. All items are parsed as HTML,
 * and the step rows get border colours that alternate.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.asfinpe.R;

import java.util.ArrayList;

import androidx.core.text.HtmlCompat;

import app.compat.ColorCompat;

import app.misc.CategoryList;

public class HelpDetails extends AppCompatActivity {

    public TextView headerView, footerView;
    public LinearLayout stepsLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_details);

        // Enabled Home Button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        headerView = findViewById(R.id.tvHeader);
        footerView = findViewById(R.id.tvFooter);
        stepsLayout = findViewById(R.id.steps_layout);

        Intent intent = getIntent();
        // Without the "Help" extra the screen stays blank and has no title.
        if (intent.hasExtra("Help")) {
            CategoryList categoryList = (CategoryList) intent.getSerializableExtra("Help");
            getSupportActionBar().setTitle(categoryList.title);

            ArrayList items = categoryList.items;

            // First item is the header, last item is the footer, the rest are steps
            String header = (String) items.get(0);
            String footer = (String) items.get(items.size() - 1);

            // From API 24 the HtmlCompat legacy mode is used; older devices fall back to the
            // single-argument Html.fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                headerView.setText(HtmlCompat.fromHtml(header, HtmlCompat.FROM_HTML_MODE_LEGACY));
                footerView.setText(HtmlCompat.fromHtml(footer, HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else {
                headerView.setText(Html.fromHtml(header));
                footerView.setText(Html.fromHtml(footer));
            }

            // The loop skips index 0 (the header) and the last index (the footer). For five items,
            // indexes 1 to 3 become steps.
            for (int i = 1; i < items.size() - 1; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.help_view, null);
                TextView tvHelp = view.findViewById(R.id.tvNews);
                View borderView = view.findViewById(R.id.view);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvHelp.setText(HtmlCompat.fromHtml((String) items.get(i), HtmlCompat.FROM_HTML_MODE_LEGACY));
                } else {
                    tvHelp.setText(Html.fromHtml((String) items.get(i)));
                }

                int color;
                // Even indexes get color_1 and odd ones color_2, so the first step (index 1) gets
                // color_2, the second gets color_1, and so on.
                if (i % 2 == 0) {
                    color = ColorCompat.getColor(this, R.color.color_1);
                } else {
                    color = ColorCompat.getColor(this, R.color.color_2);
                }
                borderView.setBackgroundColor(color);

                // Rows are appended in list order, so the steps appear in the order the topic
                // supplies them.
                stepsLayout.addView(view);
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
