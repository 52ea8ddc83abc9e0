/*
 * Shows a mini statement passed in through intent extras and lets the user save or share it as a
 * PDF. onCreate fills in the bank, account, balance and reference fields, then inflates one row
 * per statement entry into miniStatementLayout. The save and share buttons set pdfAction and call
 * requestStoragePermissionAndSave. That method either calls savePdf at once or asks for storage
 * permission and resumes in onRequestPermissionsResult. savePdf snapshots reportView into a
 * bitmap, draws it onto a one-page PDF and writes it under Documents in a folder named after the
 * app, then opens or shares it according to pdfAction.
 */
package com.fennotro.banking.aeps.pay2new;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.asfinpe.R;

import app.ui.ViewHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import app.banking.models.BankInfo;
import app.banking.models.StatementGroup;
import app.banking.models.StatementEntry;

import app.permissions.PermissionHelper;

import app.compat.ColorCompat;

import app.misc.AppUtils;
import app.misc.Defaults;

public class Pay2NewViewStatement extends AppCompatActivity {public Button savePdfButton, sharePdfButton;
    public TextView accountNumberText, balanceText, bankNameText, referenceNumberText;
    public LinearLayout accountNumberLayout, miniStatementLayout, reportView;
    /**
     * 0 means no action, 1 means open the PDF after saving and 2 means share it; the click
     * handlers set it before savePdf reads it.
     */
    public int pdfAction = 0;
    /**
     * Overwritten on each savePdf, first with the view snapshot and then with the copy scaled to
     * the page size.
     */
    public Bitmap reportBitmap;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_view_statement);

        getSupportActionBar().setTitle(R.string.mini_statement);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        savePdfButton = findViewById(R.id.btnSavePDF);
        sharePdfButton = findViewById(R.id.btnSharePDF);
        accountNumberLayout = findViewById(R.id.accountNumberLayout);
        accountNumberText = findViewById(R.id.tvPDFAccountNumber);
        balanceText = findViewById(R.id.tvPDFAccountBalance);
        miniStatementLayout = findViewById(R.id.miniStatementLayout);
        LinearLayout pdfLayout = findViewById(R.id.pdfLayout);
        reportView = findViewById(R.id.reportView);

        bankNameText = findViewById(R.id.tvBank);
        referenceNumberText = findViewById(R.id.tvBankReferenceNumber);

        Intent intent = getIntent();
        // All four extras must be present; otherwise no field is filled and no rows are added,
        // leaving only the static layout.
        if (intent.hasExtra("balance") && intent.hasExtra("mini_statement") && intent.hasExtra("aadhaar_number") && intent.hasExtra("mobile_number")) {

            ArrayList<StatementGroup> miniStatements = (ArrayList<StatementGroup>) intent.getSerializableExtra("mini_statement");
            // The bank name is optional; without it the text view keeps its layout default.
            if (intent.hasExtra("instant_pay_bank")) {
                BankInfo bankInfo = (BankInfo) intent.getSerializableExtra("instant_pay_bank");
                bankNameText.setText(bankInfo.name);
            }

            // The whole account row is hidden when no account number is supplied, instead of
            // showing an empty value.
            if (intent.hasExtra("account_no")) {
                accountNumberLayout.setVisibility(View.VISIBLE);
                accountNumberText.setText(intent.getStringExtra("account_no"));
            } else {
                accountNumberLayout.setVisibility(View.GONE);
            }

            balanceText.setText(intent.getStringExtra("balance"));
            String aadhaarNumber = intent.getStringExtra("aadhaar_number");
            String mobileNumber = intent.getStringExtra("mobile_number");

            if (intent.hasExtra("reference_no")) {
                referenceNumberText.setText(intent.getStringExtra("reference_no"));
            }

            // Each group carries one date that all its entries share. Rows are added in order, so
            // two groups with 3 and 2 entries add 5 rows.
            for (int i = 0; i < miniStatements.size(); i++) {
                String date = miniStatements.get(i).date;
                ArrayList<StatementEntry> statements = miniStatements.get(i).entries;
                for (int j = 0; j < statements.size(); j++) {
                    String type = statements.get(j).type;

                    // A fresh row view is inflated for each entry and attached by addView at the
                    // end of the loop.
                    @SuppressLint("InflateParams")
                    View view = LayoutInflater.from(this).inflate(R.layout.pay2new_mini_statement_report_view, null);

                    TextView amountText = view.findViewById(R.id.tvAmount);
                    TextView dateText = view.findViewById(R.id.tvDate);
                    TextView narrationText = view.findViewById(R.id.tvNarration);

                    // If parsing fails, formattedDate stays empty, so the row shows no date and
                    // the loop carries on.
                    String formattedDate = "";
                    try {
                        // For example, "05/03" parses as day 5 of March and is reformatted as "05
                        // Mar", with the month abbreviation taken from the default locale.
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM");
                        Date d = dateFormat.parse(date);
                        dateFormat = new SimpleDateFormat("dd MMM");
                        formattedDate = dateFormat.format(d);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    dateText.setText(formattedDate);

                    // For example, an amount of "500.00" of type "CR" shows as the rupee string, a
                    // space, "500.00", a space and "CR".
                    amountText.setText(getResources().getString(R.string.rupee) + " " + statements.get(j).amount + " " + type);
                    narrationText.setText(statements.get(j).narration);
                    // Only the exact string "CR" is shown in green; any other type, including
                    // lowercase "cr", is shown in red.
                    int colorCode = ColorCompat.getColor(this, type.equals("CR") ? R.color.green : android.R.color.holo_red_dark);
                    amountText.setTextColor(colorCode);

                    miniStatementLayout.addView(view);
                }
            }
        }

        ViewHelper.setupViews(savePdfButton, sharePdfButton);
    }

    /**
     * Must run after reportView has been laid out, because Bitmap.createBitmap rejects a width or
     * height of zero.
     */
    @SuppressLint("SimpleDateFormat")
    public final void savePdf() {
        View v = reportView;

        reportBitmap = Bitmap.createBitmap(v.getWidth(), reportView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(reportBitmap);
        // Renders the view's current content, including the rows added in onCreate, into the
        // bitmap.
        v.draw(c);

        try {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;
            // The page is as wide as the screen and keeps the view's aspect ratio. For example, a
            // 1000x2500 view on a 1080-pixel-wide screen gives a ratio of 2.5 and a 1080x2700
            // page.
            double ratio = (double) reportView.getHeight() / (double) reportView.getWidth();

            int height = (int) (width * ratio);

            PdfDocument document = new PdfDocument();
            // The document has a single page, so the whole statement goes onto one page however
            // long it is.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(width, height, 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);
            Canvas canvas = page.getCanvas();

            Paint paint = new Paint();
            canvas.drawPaint(paint);

            // The bitmap is scaled to exactly the page size, so drawing it at 0,0 covers the whole
            // page.
            reportBitmap = Bitmap.createScaledBitmap(reportBitmap, width, height, true);

            paint.setColor(Color.BLUE);
            canvas.drawBitmap(reportBitmap, 0, 0, paint);
            document.finishPage(page);

            // The name is the mini statement title, a space and today's date as day-month-year
            // with dashes. Saving twice on the same day reuses the same name, and the
            // older-version branch then overwrites the existing file.
            String fileName = getResources().getString(R.string.mini_statement) + " " + new SimpleDateFormat("dd-MM-yyyy").format(new Date());

            Uri uri;
            OutputStream outputStream;

            // From Android Q onward the file goes through MediaStore with a relative path, which
            // needs no storage permission; for this reason requestStoragePermissionAndSave skips
            // the permission check on these versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName + ".pdf"); // Add .pdf
                values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");

                String relativePath = Environment.DIRECTORY_DOCUMENTS.concat("/").concat(getResources().getString(R.string.app_name)).concat("/");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);

                uri = resolver.insert(MediaStore.Files.getContentUri("external"), values);
                // insert can return null; requireNonNull turns that into an exception that the
                // outer catch shows as a toast.
                Objects.requireNonNull(uri);
                outputStream = resolver.openOutputStream(uri);
            } else {
                // Older versions write straight to the public Documents directory, which needs
                // WRITE_EXTERNAL_STORAGE; mkdirs also creates any missing parent folders.
                String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString().concat("/").concat(getResources().getString(R.string.app_name));
                File dir = new File(folderPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                File file = new File(folderPath, fileName + ".pdf");
                outputStream = new FileOutputStream(file);
                // A FileProvider URI lets other apps read the file. getUriForFile throws unless a
                // provider with the authority of the package name plus ".provider" is set up for
                // this path.
                uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            }

            // The finally block closes the document and the stream even if writing fails; the
            // failure still reaches the outer catch and is shown as a toast.
            try {
                document.writeTo(outputStream);
            } finally {
                document.close();
                Objects.requireNonNull(outputStream).close();
            }

            // Opens the saved PDF in a viewer app. If no app can handle PDFs, the
            // ActivityNotFoundException message is shown as a toast.
            if (pdfAction == 1) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(uri,"application/pdf");
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    int defaultValue = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(this, e.getMessage());
                }
            } else if (pdfAction == 2) {
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("application/pdf");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    startActivity(Intent.createChooser(share, "Share using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any failure while building or writing the PDF is logged and shown to the user.
            e.printStackTrace();
            AppUtils.showToast(this, e.getMessage());
        }
    }

    /**
     * Request code 1234 matches the one used in requestStoragePermissionAndSave. Only the first
     * result, WRITE_EXTERNAL_STORAGE, is checked, and on a grant savePdf runs with the pdfAction
     * value set before the request.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1234:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    savePdf();
                } else {
                    int defaultValue = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(this, getResources().getString(R.string.permission_denied));
                }
        }
    }

    public void onSavePDFClick(View view) {
        // Marks that the saved PDF should be opened once it is written.
        pdfAction = 1;
        requestStoragePermissionAndSave();
    }

    public void onSharePDFClick(View view) {
        // Marks that the saved PDF should be shared once it is written.
        pdfAction = 2;
        requestStoragePermissionAndSave();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * On Android Q and above, or when write permission is already granted, the PDF is saved at
     * once. Otherwise the method asks for write and read storage permission with code 1234, and
     * the save resumes in onRequestPermissionsResult.
     */
    public final void requestStoragePermissionAndSave() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ColorCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            savePdf();
        } else {
            boolean isRationalePermission = PermissionHelper.shouldShowRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (isRationalePermission) {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                PermissionHelper.requestPermissions(this, permissions, 1234);
            } else {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                PermissionHelper.requestPermissions(this, permissions, 1234);
            }
        }
    }
}
