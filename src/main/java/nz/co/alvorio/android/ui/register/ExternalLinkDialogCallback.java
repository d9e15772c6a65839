/*
 * Handles the two outcomes of a confirmation alert about leaving for an external website.
 * Confirming closes the dialog, logs an event and starts a VIEW intent for the stored URL.
 * Dismissing only closes the dialog and logs that instead.
 */
package nz.co.alvorio.android.ui.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import nz.co.alvorio.android.util.DialogUtils;

public final class ExternalLinkDialogCallback implements DialogUtils.AlertDialogCallback {
    public final EnterCredentialsFragment fragment;
    public final String url;

    public ExternalLinkDialogCallback(EnterCredentialsFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onConfirm(DialogInterface dialog) {
        dialog.dismiss();
        EnterCredentialsFragment fragment = this.fragment;
        fragment.logger.trackEvent("Navigated to external website");
        // Uses the generic VIEW action, so whichever installed app handles the URL's scheme opens
        // it. With no such app, startActivity throws ActivityNotFoundException.
        fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.url)));
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
        fragment.logger.trackEvent("Dismissed alert");
    }
}
