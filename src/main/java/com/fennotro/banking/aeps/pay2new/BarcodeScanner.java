/*
 * Scans a QR code with the camera, reads the Aadhaar number from its XML content and returns it to
 * the caller as the "AadhaarNumber" result extra. The "isFingpayAEPS" extra decides which activity
 * class the result intent names. onResume attaches this activity as the result handler and starts
 * the camera, and onPause stops it, so scanning runs only while the screen is visible.
 */
package com.fennotro.banking.aeps.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.asfinpe.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.fennotro.banking.aeps.fingpay.FingpayAEPSActivity;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import app.banking.listeners.ViewFinderViewFactory;

public class BarcodeScanner extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    public ViewFinderViewFactory scannerView;

    public Boolean isFingpay = false;

    @Override
    public final void handleResult(Result rawResult) {
        // The scanned text must be XML; anything else fails in parse and lands in the catch.
        String text = rawResult.getText();

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // scanned content is untrusted, so entities and doctypes are not processed
            dbf.setExpandEntityReferences(false);
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // parser does not support this feature
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(new InputSource(new StringReader(text)));
            doc.getDocumentElement().normalize();
            // Takes the first PrintLetterBarcodeData element; if there is none, item(0) is null
            // and getAttribute throws, which resumes scanning. A missing uid attribute gives an
            // empty string, which is still returned.
            Element printLetterBarcodeData = (Element) doc.getElementsByTagName("PrintLetterBarcodeData").item(0);
            String aadhaarNumber = printLetterBarcodeData.getAttribute("uid");

            Intent intent;
            if(isFingpay) {
                intent = new Intent(BarcodeScanner.this, FingpayAEPSActivity.class);
            } else {
                intent = new Intent(BarcodeScanner.this, Pay2NewAEPSActivity.class);
            }

            intent.putExtra("AadhaarNumber", aadhaarNumber);
            // The number goes back as an activity result, and finish() then returns control to the
            // caller.
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            // After any failure the preview resumes so the user can scan again without leaving the
            // screen.
            scannerView.resumeCameraPreview(this);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scanner);

        Intent intent = getIntent();
        if(intent.hasExtra("isFingpayAEPS")) {
            isFingpay = intent.getBooleanExtra("isFingpayAEPS", false);
        }

        ViewGroup contentFrame = findViewById(R.id.content_frame);
        scannerView = new ViewFinderViewFactory(this);
        List<BarcodeFormat> formats = new ArrayList<>();
        // Only QR codes are decoded.
        formats.add(BarcodeFormat.QR_CODE);
        if(scannerView != null) {
            scannerView.setFormats(formats);
        }
        contentFrame.addView(scannerView);
    }

    @Override
    public final void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public final void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }
}
