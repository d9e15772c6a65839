/*
 * Plain configuration for a QR scan: fixed prompt and button texts, the scanner packages to try in
 * order, and a mutable extras map whose scan format the constructor sets. The activity is taken
 * from the fragment when the helper is built. QrScanDialogListener later reads the fragment and
 * activity fields to start the store page.
 */
package devtools;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a QR scan through a barcode scanner app needs: the apps that can scan, in order of
 * preference, the extras sent with the scan and the texts of the prompt to install one.
 */
public final class QrScannerHelper {
    public static final String BARCODE_SCANNER_PACKAGE = "com.google.zxing.client.android";
    public static final List<String> codeFormats = Collections.singletonList("QR_CODE");

    public final Fragment fragment;
    public final FragmentActivity activity;
    public final String title = "Install Barcode Scanner?";
    public final String message = "This application requires Barcode Scanner. Would you like to install it?";
    public final String positiveButton = "Yes";
    public final String negativeButton = "No";
    public final List<String> targetPackages = Arrays.asList(BARCODE_SCANNER_PACKAGE,
            "com.srowen.bs.android", "com.srowen.bs.android.simple");
    public final Map<String, Object> extras = new HashMap<>();

    public QrScannerHelper(Fragment fragment) {
        this.fragment = fragment;
        // requireActivity throws IllegalStateException when the fragment is not attached, so the
        // helper can only be built while it is attached.
        this.activity = fragment.requireActivity();
        extras.put("SCAN_FORMATS", "QR_CODE");
    }
}
