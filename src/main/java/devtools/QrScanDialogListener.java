/*
 * Builds a view intent for the store page of QrScannerHelper's first scanner package. It starts
 * that intent from the helper's fragment when the helper holds one, and from its activity
 * otherwise. ActivityNotFoundException is caught, so a device with nothing to open the intent
 * makes the click do nothing.
 */
package devtools;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The install prompt's yes button: opens the store page of the barcode scanner app.
 */
public final class QrScanDialogListener implements DialogInterface.OnClickListener {
    public final QrScannerHelper scanner;

    public QrScanDialogListener(QrScannerHelper scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + QrScannerHelper.BARCODE_SCANNER_PACKAGE));
        try {
            if (scanner.fragment != null) {
                scanner.fragment.startActivity(intent);
            } else {
                scanner.activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // Without a store app there is nothing to install the scanner from.
        }
    }
}
