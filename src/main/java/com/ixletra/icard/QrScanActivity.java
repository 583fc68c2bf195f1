/*
 * Builds the scanner view in code as the whole screen and registers this activity as its callback
 * for one decode. The camera runs only between onResume and onPause, and the first code read ends
 * the screen.
 */
package com.ixletra.icard;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Scans one QR code with the camera and returns its text in the "data" extra with RESULT_OK.
 */
public class QrScanActivity extends AppCompatActivity implements BarcodeCallback {

    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barcodeView = new DecoratedBarcodeView(this);
        setContentView(barcodeView);
        barcodeView.decodeSingle(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // The text goes back unparsed, and the caller decides whether it is a card.
        setResult(RESULT_OK, new Intent().putExtra("data", result.getText()));
        finish();
    }
}
