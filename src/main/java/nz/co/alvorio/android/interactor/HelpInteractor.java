/*
 * Reads the Help content for a region from a JSON asset through AssetJsonLoader. The service,
 * context and scheduler are stored, but loadHelp uses only the loader.
 */
package nz.co.alvorio.android.interactor;

import android.content.Context;

import java.io.IOException;

import nz.co.alvorio.android.model.Help;
import nz.co.alvorio.android.services.CustomerService;
import nz.co.alvorio.android.util.AssetJsonLoader;
import rx.Subscription;
import app.rx2.SchedulerProvider;

public final class HelpInteractor {

    public final CustomerService customerService;
    public final AssetJsonLoader jsonParser;
    public final Context context;
    public final SchedulerProvider schedulerProvider;
    public Subscription subscription = new rx.subscriptions.BooleanSubscription();

    public HelpInteractor(CustomerService customerService, AssetJsonLoader jsonParser, Context context,
        SchedulerProvider schedulerProvider) {
        this.customerService = customerService;
        this.jsonParser = jsonParser;
        this.context = context;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Runs synchronously on the caller's thread. If the loader throws IOException, the stack trace
     * is printed and null is returned, so callers must handle a null Help.
     */
    public Help loadHelp(String regionName) {
        try {
            return (Help) jsonParser.load(Help.class, regionName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
