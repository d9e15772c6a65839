/*
 * Error screen that shows a title and an optional message from its intent, with a try-again button
 * and an optional button that emails a report to support. createIntent packs the extras that
 * onCreate and onClick read back. Try-again routes the user toward sign-in and closes the screen.
 * The email button builds a mail body with account details, the device and app version, the
 * message, and a stack trace in which PINs and password values are masked. Injection in onCreate
 * supplies the session and analytics used later by onClick and onStart.
 */
package nz.co.alvorio.android.ui.error;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.ui.BaseActivity;
import nz.co.alvorio.android.ui.login.EnterPinActivity;
import nz.co.alvorio.android.ui.register.IntroActivity;
import nz.co.alvorio.android.ui.widget.overrides.TextView;
import nz.co.alvorio.android.util.AndroidUtils;

import analytics.AnalyticsTracker;
import util.StringUtils;

public class ErrorWithTryAgainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys written by createIntent and read back by onCreate and onClick.
     */
    private static final String KEY_ERROR_TITLE = "errorTitle";
    private static final String KEY_ERROR_MESSAGE = "errorMessage";
    private static final String KEY_ERROR_STACKTRACE = "errorStacktrace";
    private static final String KEY_ERROR_ADD_EMAIL = "errorEmailEnabled";

    public AnalyticsTracker analytics;
    public UserSession session;

    /**
     * Get an intent that will open this activity.
     *
     * @param context The context
     * @param errorTitle The title of the error to be shown <code>Title: Text</code>
     * @param errorMessage The text of the error to be shown <br>Under <code>Title: Text</code>
     * @param stackTrace The stack trace to attach to the email
     * @param email Add the option to send an email
     * @return The intent
     */
    public static Intent createIntent(Context context,
                                      String errorTitle,
                                      String errorMessage,
                                      String stackTrace,
                                      boolean email) {
        Intent errorIntent = new Intent(context, ErrorWithTryAgainActivity.class);
        errorIntent.putExtra(KEY_ERROR_TITLE, errorTitle);
        // A null message is left out, so onCreate reads null and hides the message view. The
        // title, stack trace and email flag are always put.
        if (errorMessage != null) {
            errorIntent.putExtra(KEY_ERROR_MESSAGE, errorMessage);
        }
        errorIntent.putExtra(KEY_ERROR_STACKTRACE, stackTrace);
        errorIntent.putExtra(KEY_ERROR_ADD_EMAIL, email);
        return errorIntent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_error_page_try_again:
                // Unregistered users go to the intro, and registered users with a PIN go to PIN
                // entry. Registered users without a PIN get neither screen. In every case this
                // screen then reports RESULT_OK and closes.
                if (!session.isRegistered()) {
                     startActivity(IntroActivity.createIntent(this));
                } else if (session.usesPin) {
                    startActivity(new Intent(this, EnterPinActivity.class));
                }

                setResult(RESULT_OK);
                finish();
                break;

            case R.id.button_error_page_email:
                Intent sendMail = new Intent(Intent.ACTION_SENDTO);

                sendMail.setType("text/plain");

                // Remove sensitive data from the stack trace (specifically Pin)
                String stackTrace = getIntentExtras().getString(KEY_ERROR_STACKTRACE);

                // Remove pins
                final String PIN_PATTERN = "(pin( )*(:|=))( )*([0-9][0-9][0-9][0-9])";
                stackTrace = stackTrace.replaceAll(PIN_PATTERN, "pin=****");

                // Remove sensitive information for passwords
                while (stackTrace.contains("password=")) {
                    String passwordStartPattern = "password=";
                    int startingPosition = stackTrace.indexOf(passwordStartPattern) + passwordStartPattern.length();
                    StringBuilder characterBuilder = new StringBuilder(passwordStartPattern);
                    int currentPosition = startingPosition;
                    int stackTraceLength = stackTrace.length();
                    while (currentPosition < stackTraceLength
                            && stackTrace.charAt(currentPosition) != '&'
                            && stackTrace.charAt(currentPosition) != ' ') {
                        characterBuilder.append(stackTrace.substring(currentPosition, ++currentPosition));
                    }

                    String passwordPattern = characterBuilder.toString();
                    stackTrace = stackTrace.replace(passwordPattern, "password(censored)");
                }

                StringBuilder emailBodyBuilder = new StringBuilder();
                emailBodyBuilder.append(getString(R.string.ticket_generic_start_message,
                        getString(R.string.app_name)))
                        .append("\n\n\n\n\n")
                        .append("======================\n");

                // The account number and consumer ID are added only when the session has a
                // selected account or property.
                Account selectedAccount = session.getSelectedAccount();
                if (selectedAccount != null) {
                    emailBodyBuilder.append("Account number: ")
                            .append(selectedAccount.getAccountNumber())
                            .append("\n");
                }

                Property selectedProperty = session.getSelectedProperty();
                if (selectedProperty != null) {
                    emailBodyBuilder.append("Consumer ID: ")
                            .append(selectedProperty.getConsumerId())
                            .append("\n");
                }

                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                // Produces the app name, the version name in brackets, the API level and the
                // screen size as a Point string, for example "Name (<version>) (Android; API
                // Level: 30; Screen: Point(1080, 2340))".
                String versionString = getString(R.string.app_name)
                        + " (" + AndroidUtils.getAppVersionName(this) + ") "
                        + "(Android; API Level: " + Build.VERSION.SDK_INT + "; "
                        + "Screen: " + size.toString() + ")";

                emailBodyBuilder
                        .append("Version: ")
                        .append(versionString)
                        .append("\n")
                        .append("Environment: ")
                        .append(AlvorioApplication.currentEnvironment)
                        .append("\n")
                        .append("Flavor: ")
                        .append("nz")
                        .append("\n")
                        .append("User Agent: ")
                        .append(System.getProperty("http.agent"))
                        .append("\n\n")
                        .append(getIntentExtras().getString(KEY_ERROR_MESSAGE))
                        .append("\n\n======================\n\n")
                        .append(stackTrace)
                        .append("\n\n======================");


                // The recipient, subject and body are each URI-encoded, so line breaks and symbols
                // in the body survive inside the mailto link.
                sendMail.setData(Uri.parse("mailto:"
                        + Uri.encode( getString(R.string.support_email) )
                        + "?subject=" + Uri.encode( getString(R.string.app_name) + " Android Error" )
                        + "&body=" + Uri.encode( emailBodyBuilder.toString() )));

                // The chooser lets the user pick which mail app handles the SENDTO intent.
                startActivity(Intent.createChooser(sendMail, "Send Email"));
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((AlvorioApplication) getApplicationContext())
                .component
                .inject(this);

        setContentView(R.layout.activity_error_with_button);

        TextView errorTitle = findViewById(R.id.text_view_error_title);
        errorTitle.setText(getIntentExtras().getString(KEY_ERROR_TITLE));
        String errorMessage = getIntentExtras().getString(KEY_ERROR_MESSAGE);
        TextView errorMessageView = findViewById(R.id.text_view_error_message);

        // The message view is shown only when the message has text; otherwise it is removed from
        // the layout.
        if (StringUtils.hasText(errorMessage)) {
            errorMessageView.setVisibility(View.VISIBLE);
            errorMessageView.setText(errorMessage);
        } else {
            errorMessageView.setVisibility(View.GONE);
        }

        findViewById(R.id.button_error_page_try_again).setOnClickListener(this);

        // When the extra is absent, the email button defaults to visible.
        boolean addEmailOption = getIntentExtras().getBoolean(KEY_ERROR_ADD_EMAIL, true);
        View emailButton = findViewById(R.id.button_error_page_email);
        emailButton.setVisibility(addEmailOption ? View.VISIBLE : View.GONE);
        emailButton.setOnClickListener(this);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Runs on every start, including when the user returns from the mail app.
        analytics.trackScreen("Maintenance page");
        analytics.setScreenCategory("");
    }
}
