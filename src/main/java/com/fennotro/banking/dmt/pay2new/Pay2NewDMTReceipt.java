/*
 * Shows the outcome of one money transfer and can export it as a PDF. onCreate copies the transfer
 * details from the launching Intent's extras into the receipt views, adds amount and charge into a
 * total, and colours the status by matching its text. The download menu item either exports at
 * once or, on Android versions before Q without storage write permission, first asks for it;
 * onRequestPermissionsResult then resumes the same export under request code 1234.
 * saveReceiptAsPdf snapshots receiptLayout into a bitmap, places it on a single PDF page, writes
 * the file to a Documents folder named after the app, and opens it in a PDF viewer.
 */
package com.fennotro.banking.dmt.pay2new;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfDocument.PageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.asfinpe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import app.permissions.PermissionHelper;

import androidx.core.content.ContextCompat;

import app.misc.AppUtils;
import app.misc.Defaults;

public class Pay2NewDMTReceipt extends AppCompatActivity {

    /**
     * Filled in onCreate. requestId and beneficiaryName are read again by saveReceiptAsPdf to
     * build the file name, so they must hold their final text before an export.
     */
    public TextView beneficiaryName, accountNumber, bankName, ifscCode, amount, referenceNumber, requestId, message, mode,totalAmount,transactionDate,charges,status,title;
    public LinearLayout receiptLayout,modeLayout;

    /**
     * Reassigned on each export, first to the full-size capture of receiptLayout and then to the
     * copy scaled to the page size.
     */
    public Bitmap receiptBitmap;
    /**
     * Hidden in onCreate; the status matching there changes only its image and tint.
     */
    public ImageView statusIcon;

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the download item is handled here. Every item, including this one, still goes to
        // the superclass, and its return value is passed back.
        if (item.getItemId() == R.id.miDownloadReceipt) {
            // From Android Q the file is written through MediaStore into a shared collection,
            // which needs no storage permission, so the export starts at once. On older versions
            // it waits for WRITE_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                saveReceiptAsPdf();
            } else {
                PermissionHelper.shouldShowRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Request code 1234 must match the case in onRequestPermissionsResult. That case
                // resumes the export only when the first result, the write permission, is granted.
                PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1234);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Exports the receipt exactly as drawn on screen, so receiptLayout must already be laid out
     * with a nonzero width and height, which Bitmap.createBitmap requires. Any failure after the
     * capture lands in the outer catch, which logs it and shows the exception text as a toast.
     * This includes a null MediaStore URI, a failed write and a missing FileProvider mapping.
     */
    public final void saveReceiptAsPdf() {
        View view = receiptLayout;
        receiptBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(receiptBitmap);
        // Drawing the view into this canvas copies its current pixels, including the values
        // onCreate filled in.
        view.draw(canvas);

        try {

            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The page takes the screen width and keeps the layout's aspect ratio
            int width = displayMetrics.widthPixels;
            // The height follows the layout's aspect ratio. For a 1080 px wide screen and a
            // 720×1440 layout the ratio is 2.0, so the page is 1080×2160; the int cast drops any
            // fraction.
            int height = (int) (width * ((double) receiptLayout.getHeight() / (double) receiptLayout.getWidth()));
            PdfDocument pdfDocument = new PdfDocument();
            // Page number 1 is the only page. The whole receipt is scaled onto it rather than
            // split across pages.
            PageInfo pageInfo = new PageInfo.Builder(width, height, 1).create();
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);
            Canvas pageCanvas = page.getCanvas();
            Paint paint = new Paint();
            // Fills the whole page with the fresh Paint's default colour before the bitmap is
            // drawn over it.
            pageCanvas.drawPaint(paint);

            // Scales the capture to exactly the page size, with filtering. Because the height was
            // derived from the layout's ratio, the image is not distorted.
            receiptBitmap = Bitmap.createScaledBitmap(receiptBitmap, width, height, true);
            paint.setColor(Color.BLUE);
            pageCanvas.drawBitmap(receiptBitmap, 0, 0, paint);
            pdfDocument.finishPage(page);

            // The name is the trimmed request ID followed by the trimmed beneficiary name in
            // parentheses, e.g. "TX100 (Name)"; ".pdf" is appended below.
            String fileName =requestId.getText().toString().trim() +" ("+beneficiaryName.getText().toString().trim()+")";

            Uri uri;
            OutputStream fos;

            // On Q and later a MediaStore row is inserted under Documents/<app name>/ and written
            // through its content URI. resolver.insert can return null, and requireNonNull then
            // turns that into an exception for the outer catch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName + ".pdf");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + "/" + getResources().getString(R.string.app_name) + "/");
                uri = resolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
                fos = resolver.openOutputStream(Objects.requireNonNull(uri));
            } else {
                // Before Q the file is written directly into the public Documents/<app name>
                // folder, which is created if missing. A content URI for the viewer comes from
                // FileProvider. getUriForFile throws unless a provider with authority
                // <package>.provider is configured to cover this path.
                String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + "/" + getResources().getString(R.string.app_name);
                File file = new File(imagesDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // FileOutputStream truncates an existing file of the same name. On this path,
                // exporting the same request twice therefore replaces the earlier PDF.
                File outFile = new File(imagesDir, fileName + ".pdf");
                uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", outFile);
                fos = new FileOutputStream(outFile);
            }

            // If the write fails, the stream is closed and the partly written entry is deleted
            // through the content resolver, then the error is rethrown to the outer catch. The
            // finally block closes the stream and releases the PdfDocument in every case.
            try {
                pdfDocument.writeTo(fos);
            } catch (Exception writeError) {
                Objects.requireNonNull(fos).close();
                getContentResolver().delete(uri, null, null);
                throw writeError;
            } finally {
                Objects.requireNonNull(fos).close();
                pdfDocument.close();
            }

            // Hands the saved PDF to any app that views application/pdf. The read-URI grant lets
            // that app open a content URI it does not own.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Without a PDF viewer the file stays saved; only the viewing step is replaced by a
            // toast.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                int defaultValue = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(this,getResources().getString(R.string.no_application_available_to_view_pdf));
            }

        } catch (Exception e) {
            // Every failure from the page setup through the write ends here, so the export never
            // ends the activity. The user sees the exception's toString text.
            e.printStackTrace();
            AppUtils.showToast(this, e.toString());
        }
    }

    /**
     * Builds the receipt from Intent extras. The date is always set to the current time first. The
     * other values are applied only when all ten required extras are present; otherwise every
     * other field keeps its layout text.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_dmtreceipt);

        getSupportActionBar().setTitle(R.string.receipt);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        beneficiaryName = findViewById(R.id.tvBeneficiaryName);
        accountNumber = findViewById(R.id.tvAccountNumber);
        bankName = findViewById(R.id.tvBank);
        ifscCode = findViewById(R.id.tvIFSCCode);
        mode = findViewById(R.id.tvMode);
        amount = findViewById(R.id.tvAmount);
        referenceNumber = findViewById(R.id.tvReferenceNumber);
        requestId = findViewById(R.id.tvRequestID);
        message = findViewById(R.id.tvMessage);
        receiptLayout = findViewById(R.id.linear_layout);
        totalAmount = findViewById(R.id.tvTotalAmount);
        transactionDate = findViewById(R.id.tvDate);
        charges = findViewById(R.id.tvCharges);
        TextView txtReferenceNo = findViewById(R.id.tvReferenceNoLabel);
        LinearLayout ccfLayout = findViewById(R.id.ccfLayout);
        status = findViewById(R.id.tvStatus);
        LinearLayout bankLayout = findViewById(R.id.bankLayout);
        LinearLayout ifscLayout = findViewById(R.id.ifscLayout);
        statusIcon = findViewById(R.id.ivStatus);
        title  = findViewById(R.id.tvTitle);
        modeLayout = findViewById(R.id.modeLayout);

        statusIcon.setVisibility(View.GONE);

        // Uses a twelve-hour clock with an AM/PM marker. This current time stays unless the extras
        // carry TransactionDate or TxnDate.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
        String date = dateFormat.format(new Date());
        transactionDate.setText(date);

       Intent intent = getIntent();
        // All ten keys must exist. A single missing one, such as CCF, skips the whole block,
        // including the optional Mode, Title and date handling below.
        if (intent.hasExtra("BeneficiaryName") && intent.hasExtra("AccountNumber") && intent.hasExtra("Bank") && intent.hasExtra("IFSCode") &&
                intent.hasExtra("Amount") && intent.hasExtra("ReferenceNumber") && intent.hasExtra("RequestID") && intent.hasExtra("CCF") && intent.hasExtra("Message") && intent.hasExtra("Status")) {
            String txtBeneficiaryName = intent.getStringExtra("BeneficiaryName");
            String txtAccountNumber = intent.getStringExtra("AccountNumber");
            String txtBankName = intent.getStringExtra("Bank");
            String txtIFSCCode = intent.getStringExtra("IFSCode");
            String txtAmount = intent.getStringExtra("Amount");
            String txtReferenceNumber = intent.getStringExtra("ReferenceNumber");
            String txtRequestID = intent.getStringExtra("RequestID");
            String txtMessage = intent.getStringExtra("Message");
            String ccf = intent.getStringExtra("CCF");
            String txtStatus = intent.getStringExtra("Status");

            bankName.setText(txtBankName);
            ifscCode.setText(txtIFSCCode);
            beneficiaryName.setText(txtBeneficiaryName);
            accountNumber.setText(txtAccountNumber);
            referenceNumber.setText(txtReferenceNumber);
            requestId.setText(txtRequestID);
            message.setText(txtMessage);
            status.setText(txtStatus);

           BigDecimal ccfAmount;
            BigDecimal amt;
            // Amount and CCF are parsed independently. Null or non-numeric text becomes zero
            // instead of failing, so the total then equals whichever part parsed.
            try {
                ccfAmount = new BigDecimal(ccf);
            } catch (Exception e) {
                ccfAmount = BigDecimal.ZERO;
            }
            try {
                amt = new BigDecimal(txtAmount);
            } catch (Exception e) {
                amt = BigDecimal.ZERO;
            }
            // Worked example: Amount "500.00" and CCF "5.90" give 505.90. stripTrailingZeros plus
            // toPlainString then show 505.9, 500 and 5.9. toPlainString is what keeps stripped
            // 500.00 from printing as 5E+2.
            BigDecimal totalamount=amt.add(ccfAmount);

            totalAmount.setText(totalamount.stripTrailingZeros().toPlainString());
            amount.setText(amt.stripTrailingZeros().toPlainString());
            charges.setText(ccfAmount.stripTrailingZeros().toPlainString());

            // TransactionDate replaces the current time. A TxnDate extra is applied later, so it
            // wins when both are present.
            if (intent.hasExtra("TransactionDate")){
                String txtTransactionDate = intent.getStringExtra("TransactionDate");
                transactionDate.setText(txtTransactionDate);
            }

            // The status text is compared case-insensitively with the localized success, failed,
            // pending, refund and request strings. Any other text keeps the layout's default
            // colour and icon. Only the text colour, icon image and tint change; statusIcon's
            // visibility stays as set above.
            if (txtStatus.equalsIgnoreCase(getResources().getString(R.string.success))) {
                status.setTextColor(getResources().getColor(R.color.green));
                statusIcon.setImageResource(R.drawable.ic_baseline_check_circle_green_24);
                statusIcon.setColorFilter(getResources().getColor(R.color.green));
            } else if (txtStatus.equalsIgnoreCase(getResources().getString(R.string.failed))) {
                status.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                statusIcon.setImageResource(R.drawable.ic_baseline_cancel_24);
                statusIcon.setColorFilter(getResources().getColor(android.R.color.holo_red_dark));
            } else if (txtStatus.equalsIgnoreCase(getResources().getString(R.string.pending))) {
                status.setTextColor(getResources().getColor(R.color.yellow));
                statusIcon.setImageResource(R.drawable.ic_baseline_access_time_24);
                statusIcon.setColorFilter(getResources().getColor(R.color.yellow));
            } else if (txtStatus.equalsIgnoreCase(getResources().getString(R.string.refund))){
                status.setTextColor(getResources().getColor(R.color.blue));
                statusIcon.setImageResource(R.drawable.ic_refund);
                statusIcon.setColorFilter(getResources().getColor(R.color.blue));
            }else if(txtStatus.equalsIgnoreCase(getResources().getString(R.string.request))){
                status.setTextColor(getResources().getColor(R.color.gray));
                statusIcon.setImageResource(R.drawable.ic_baseline_access_time_24);
                statusIcon.setColorFilter(getResources().getColor(R.color.gray));
            }

            // Without a Mode extra the whole mode row is hidden instead of left blank. Title
            // replaces the heading only when present.
            if (intent.hasExtra("Mode")) {
                String txtMode=intent.getStringExtra("Mode");
                mode.setText(txtMode);
            }
            else {
                modeLayout.setVisibility(View.GONE);
            }

            if (intent.hasExtra("Title")) {
                String txtTitle = intent.getStringExtra("Title");
                title.setText(txtTitle);
            }

            if (intent.hasExtra("TxnDate")){
                String txtDate = intent.getStringExtra("TxnDate");
                transactionDate.setText(txtDate);
            }

        }

    }

    /**
     * Inflates the menu that holds the download item handled in onOptionsItemSelected.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.download_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Handles only request code 1234 from onOptionsItemSelected. An empty grantResults array,
     * which Android delivers when the request is interrupted, counts as denied. Only the first
     * entry, WRITE_EXTERNAL_STORAGE, decides the outcome.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1234: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveReceiptAsPdf();
                } else {
                    int defaultValue = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(Pay2NewDMTReceipt.this, getResources().getString(R.string.permission_denied));
                }
            }
        }
    }

    /**
     * Up navigation behaves like Back and closes the receipt.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
