/*
 * Builds its helpers from the activity and the session: a repository that asks the session for a
 * property by consumer id, a relative-time formatter that takes the activity as its context, and
 * the session's services bus. When an AccessRevokedEvent arrives on that bus, it tells the view to
 * finish with EXIT.
 */
package nz.co.alvorio.android.ui.meter.smarteducation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.results.AccessRevokedEvent;
import app.ui.sidenav.RelativeTimeFormatter;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.Property;

/**
 * Presenter of the smart meter education screen: finds the property of the consumer id in the
 * selected account and formats the time since its last reading. It listens on the session's bus
 * while the screen is started.
 */
public final class SmartMeterEducationPresenter {
    /**
     * view and activity hold the same activity object; through view, only the
     * SmartMeterEducationView calls are reached.
     */
    public final SmartMeterEducationView view;
    /** The same screen, under the name ActionClickListener reaches it by. */
    public final SmartMeterEducationActivity activity;
    public final PropertyRepository propertyRepository;
    public final Formatters formatters;
    public final EventBus eventBus;
    /**
     * Null until something assigns it; the constructor leaves it unset.
     */
    public Property property;

    public SmartMeterEducationPresenter(SmartMeterEducationActivity activity, UserSession session) {
        this.view = activity;
        this.activity = activity;
        this.propertyRepository = new PropertyRepository(session);
        this.formatters = new Formatters(new RelativeTimeFormatter(activity));
        // The bus is the session's services field, not a new EventBus, so events posted to the
        // session reach onEvent once this presenter is registered there.
        this.eventBus = session.services;
    }

    /** A revoked session leaves the screen as a cancel. */
    @Subscribe
    public void onEvent(AccessRevokedEvent event) {
        view.finishWithResult(SmartMeterEducationActivity.SmartMeterEducationResult.EXIT);
    }

    /** Looks properties up in the session's selected account. */
    public static final class PropertyRepository {
        public final UserSession session;

        public PropertyRepository(UserSession session) {
            this.session = session;
        }

        /**
         * Hands the consumer id straight to the session's findProperty; whatever the session
         * returns for an unknown id comes back unchanged.
         */
        public Property getProperty(int consumerId) {
            return session.findProperty(consumerId);
        }
    }

    public static final class Formatters {
        public final RelativeTimeFormatter durationFormatter;

        public Formatters(RelativeTimeFormatter durationFormatter) {
            this.durationFormatter = durationFormatter;
        }
    }
}
