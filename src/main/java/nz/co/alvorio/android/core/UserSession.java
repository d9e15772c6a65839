/*
 * Holds the signed-in customer's session: tokens, names, the selected account and property,
 * walkthrough, PIN and analytics flags, category data and a lazily created shopping cart. The
 * constructor loads the persisted fields from SharedPreferences. persist writes most of them back
 * under the same keys, while the walkthrough-page and welcome flags are written by their own
 * setters, so a new persisted field needs handling in both places. The selected account and
 * property are resolved lazily against the current Customer, and resolving them can change the
 * selection and persist it. Getters such as getAccount, brand and currentAccount delegate to these
 * resolvers.
 */
package nz.co.alvorio.android.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import analytics.AnalyticsListener;
import annotation.ui.CategoryIcon;
import org.greenrobot.eventbus.EventBus;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.model.Alert;
import nz.co.alvorio.android.model.Category;
import nz.co.alvorio.android.model.Customer;
import nz.co.alvorio.android.model.PeriodList;
import nz.co.alvorio.android.model.Property;
import meterreading.SessionState;
import util.StringUtils;

public final class UserSession implements SessionState, ApplicationState {

    /**
     * Emptied together with the customer in clearCustomer.
     */
    public final HashSet<Alert> alerts;
    /**
     * Category lists keyed by type number; getCategories returns null for a type that was never
     * stored.
     */
    public final SparseArray<List<Category>> categoriesByType;
    /**
     * Backs every persisted field, under fixed keys that the constructor and persist share.
     */
    public final SharedPreferences preferences;

    /**
     * Null until set and again after clearCustomer; while it is null, account and property lookups
     * return null and the stored selection is left unchecked.
     */
    public Customer customer;
    /**
     * Name fallbacks that getFirstName and getLastName return when no customer is loaded.
     */
    public String firstName;
    public String lastName;
    /**
     * -1 means no property is selected; otherwise this holds the selected property's consumer id.
     */
    public int selectedPropertyId;
    /**
     * Persisted as "ot" and "os"; hasAccessToken looks only at the access token.
     */
    public String accessToken;
    public String sessionToken;

    /**
     * getSelectedAccountNumber clears this when the customer lacks the account or the account has
     * no active properties.
     */
    public String selectedAccountNumber;
    public int accountIndex;
    public boolean deviceRegistered;
    public boolean registrationCompleted;
    /**
     * Defaults to true when nothing is stored; hideWalkthrough clears it and persists the change.
     */
    public boolean shouldShowWalkthrough;

    /**
     * Defaults to true when nothing is stored, so a fresh install starts opted out of analytics.
     */
    public boolean analyticsOptedOut;

    public boolean mateAlertsEnabled;
    /**
     * The EventBus that CartAddTask posts CartItem events to.
     */
    public final EventBus services;
    public final Context context;
    /**
     * Each listener receives the opt-out flag at construction and again on every change.
     */
    public final Set<AnalyticsListener> listeners;
    /**
     * isLoaded, isDemo, isFansFlow and getActivityHandlesTimeout all return this flag; no method
     * in this class assigns it.
     */
    public boolean loaded;
    public boolean sessionFlag;
    /** Set when a different account is selected; see resetAccountChanged. */
    public boolean accountChanged;

    /**
     * Created lazily, so read it through getShoppingCart rather than directly.
     */
    private ShoppingCart shoppingCart;

    /**
     * Caches the map from category title to CategoryIcon, filled by the first call to
     * getResourceEntries.
     */
    public LinkedHashMap resourceMap = null;
    /** Power and payments previewed on the insights graph. */
    public final PreviewStore previewStore = new PreviewStore();
    public boolean hasSeenWalkthroughP4;
    /**
     * Defaults to true when nothing is stored; completeRegistration stores false.
     */
    public boolean hasSeenVanillaWelcome;

    public boolean usesPin;
    /** When set, product screens leave out the product rates. */
    public boolean hideProductRates;
    /**
     * setSelectedAccount sets this to the selected account number.
     */
    public String userIdentifier;

    @Override
    public final boolean isLoaded() {
        return this.loaded;
    }

    /** The demo flag is loaded: set while the app runs on mock data. */
    public final boolean isDemo() {
        return this.loaded;
    }

    /** Same as isDemo(): the app runs on mock data. */
    public final boolean isMock() {
        return isDemo();
    }

    /** Switches the app to mock services and data (demo) or back to the live ones. */
    public final void setDemoMode(boolean demo) {
        ((AlvorioApplication) this.context.getApplicationContext()).setMockMode(demo);
    }

    /** A skeleton key session views a customer's account without changing it. */
    public final boolean isReadOnly() {
        // Read from preferences on every call, defaulting to false, rather than kept in a field.
        return this.preferences.getBoolean("isSkeletonKeyActive", false);
    }

    public final Account getAccount() {
        return getSelectedAccount();
    }

    /** The selected account, whose power copy names the brand's power product. */
    public final Account brand() {
        return getSelectedAccount();
    }

    public final String getAccountNumber() {
        return getSelectedAccountNumber();
    }

    public final Property getProperty() {
        return getSelectedProperty();
    }

    public final Property getPropertyForConsumer(int consumerId) {
        return findProperty(consumerId);
    }

    /**
     * Returns the stored id as it is, without the resolution that getSelectedProperty performs, so
     * the result may be -1.
     */
    public final int getLastConsumerId() {
        return this.selectedPropertyId;
    }

    public final PeriodList getPeriods() {
        return getAccountReviews();
    }

    public final PeriodList getBillingPeriods() {
        return getAccountReviews();
    }

    public final ShoppingCart getCart() {
        return getShoppingCart();
    }

    public final boolean isUsesPin() {
        return this.usesPin;
    }

    @Override
    public final Account currentAccount() {
        return getSelectedAccount();
    }

    public final Property currentProperty() {
        return getSelectedProperty();
    }

    @Override
    public final Customer currentCustomer() {
        return getCustomer();
    }

    @Override
    public final String firstName() {
        return getFirstName();
    }

    @Override
    public final String lastName() {
        return getLastName();
    }

    @Override
    public final synchronized boolean getHasMultipleAccounts() {
        // Counts only accounts with open properties, so a customer with two accounts, one of them
        // without open properties, gives false.
        return this.customer != null && this.customer.getAccountsWithOpenProperties().size() > 1;
    }

    @Override
    public final boolean isFansFlow() {
        return this.loaded;
    }

    @Override
    public final boolean getActivityHandlesTimeout() {
        return this.loaded;
    }

    @Override
    public final boolean getPinEnabled() {
        return this.usesPin;
    }

    /**
     * Listeners are told first; the flag is then applied to preferences asynchronously.
     */
    public final synchronized void setAnalyticsOptedOut(boolean optedOut) {
        this.analyticsOptedOut = optedOut;
        for (AnalyticsListener listener : this.listeners) {
            listener.setAnalyticsOptOut(optedOut);
        }
        persist(true);
    }

    public final synchronized void hideWalkthrough() {
        this.shouldShowWalkthrough = false;
        persist(true);
    }

    /**
     * The identifier is applied under its own key, and persist then writes it again along with
     * every other field.
     */
    public final synchronized void setUserIdentifier(String identifier) {
        this.userIdentifier = identifier;
        this.preferences.edit().putString("userIdentifier", identifier).apply();
        persist(true);
    }

    /**
     * Only the customer and alerts go; tokens and the selected ids stay, and clearSession resets
     * those.
     */
    public final synchronized void clearCustomer() {
        setCustomer(null);
        this.alerts.clear();
    }

    public final List<Category> getCategories(int type) {
        return this.categoriesByType.get(type);
    }

    public final synchronized void setHasSeenWalkthroughP4(boolean hasSeenWalkthroughP4) {
        this.hasSeenWalkthroughP4 = hasSeenWalkthroughP4;
        this.preferences.edit().putBoolean("hasSeenWalkthroughP4", this.hasSeenWalkthroughP4).apply();
    }

    /**
     * Stores false under the welcome key, then commits the other fields synchronously through
     * save.
     */
    public final synchronized void completeRegistration() {
        this.registrationCompleted = true;
        this.hasSeenVanillaWelcome = false;
        this.preferences.edit().putBoolean("setHasSeenVanillaWelcome", this.hasSeenVanillaWelcome).apply();
        save();
    }

    /**
     * The cart is reset first, then the tokens, registration and selection, then the customer;
     * these changes stay in memory until the next persist or save.
     */
    public final synchronized void clearSession() {
        resetCart();
        this.sessionToken = null;
        this.accessToken = null;
        this.registrationCompleted = false;
        this.selectedAccountNumber = null;
        this.selectedPropertyId = -1;
        clearCustomer();
    }

    /**
     * Returns null when no account can be selected.
     */
    public final synchronized PeriodList getAccountReviews() {
        Account account = getSelectedAccount();
        if (account != null) {
            return account.getAccountReviews();
        }
        return null;
    }

    // Builds the category title -> icon resources map once and caches it.
    public final synchronized Map getResourceEntries(FragmentActivity activity) {
        if (this.resourceMap == null) {
            LinkedHashMap categoryIconMap = new LinkedHashMap();
            // The four resource arrays are read in parallel by index, so their entries must line
            // up; the loop runs over the length of the large-icon array.
            CharSequence[] categoryNames = activity.getResources().getTextArray(2130903044);
            TypedArray categoryLargeIcons = activity.getResources().obtainTypedArray(2130903041);
            TypedArray categorySelectedIcons = activity.getResources().obtainTypedArray(2130903043);
            TypedArray categoryIcons = activity.getResources().obtainTypedArray(2130903042);
            for (int i = 0; i < categoryLargeIcons.length(); i++) {
                // -1 stands for an entry without a resource.
                int categoryLargeIconResourceId = categoryLargeIcons.getResourceId(i, -1);
                int categorySelectedIconResourceId = categorySelectedIcons.getResourceId(i, -1);
                int categoryIconResourceId = categoryIcons.getResourceId(i, -1);
                CategoryIcon icons = new CategoryIcon();
                icons.largeIconResId = categoryLargeIconResourceId;
                icons.selectedIconResId = categorySelectedIconResourceId;
                icons.iconResId = categoryIconResourceId;
                // A repeated title keeps the icons of its last entry, and LinkedHashMap keeps the
                // titles in array order.
                categoryIconMap.put(categoryNames[i].toString(), icons);
            }
            // Each TypedArray is recycled once read, as Android requires.
            categoryLargeIcons.recycle();
            categorySelectedIcons.recycle();
            categoryIcons.recycle();
            this.resourceMap = categoryIconMap;
        }
        return this.resourceMap;
    }

    /**
     * Missing keys fall back to the defaults given, e.g. selectedProperty gives -1 and
     * shouldShowWalkthrough gives true.
     */
    public UserSession(EventBus services, Context context, Set<AnalyticsListener> listeners, SharedPreferences preferences) {
        this.accountIndex = -1;
        this.alerts = new HashSet<>();
        this.categoriesByType = new SparseArray<>();
        this.listeners = listeners;
        this.services = services;
        this.context = context;
        this.preferences = preferences;
        this.accessToken = preferences.getString("ot", null);
        this.sessionToken = preferences.getString("os", null);
        this.registrationCompleted = preferences.getBoolean("completedRegistration", false);
        this.firstName = preferences.getString("mFirstName", null);
        this.lastName = preferences.getString("mLastName", null);
        this.selectedAccountNumber = preferences.getString("selectedAccount", null);
        this.selectedPropertyId = preferences.getInt("selectedProperty", -1);
        this.shouldShowWalkthrough = preferences.getBoolean("shouldShowWalkthrough", true);
        this.deviceRegistered = preferences.getBoolean("registeredDeviceId", false);
        this.analyticsOptedOut = preferences.getBoolean("analyticsOptOut", true);
        this.mateAlertsEnabled = preferences.getBoolean("pref_switch_your_mates_alerts_enabled", true);
        // Listeners receive the stored opt-out at once, before any change is made.
        for (AnalyticsListener listener : this.listeners) {
            listener.setAnalyticsOptOut(this.analyticsOptedOut);
        }
        this.usesPin = preferences.getBoolean("usesPin", false);
        this.hasSeenWalkthroughP4 = preferences.getBoolean("hasSeenWalkthroughP4", false);
        this.hasSeenVanillaWelcome = preferences.getBoolean("setHasSeenVanillaWelcome", true);
        preferences.getBoolean("isSkeletonKeyActive", false);
        this.userIdentifier = preferences.getString("userIdentifier", null);
    }

    /**
     * Looks only in the selected account; returns null when there is no such account or the
     * account lacks the id.
     */
    public final Property findProperty(int consumerId) {
        Property property;
        if (getSelectedAccount() != null) {
            property = getSelectedAccount().getProperty(consumerId, false);
        } else {
            property = null;
        }
        return property;
    }

    public final synchronized Customer getCustomer() {
        return this.customer;
    }

    /**
     * A loaded customer's name takes precedence over the stored one.
     */
    public final synchronized String getFirstName() {
        if (this.customer != null) {
            return this.customer.getFirstName();
        }
        return this.firstName;
    }

    public final synchronized String getLastName() {
        if (this.customer != null) {
            return this.customer.getLastName();
        }
        return this.lastName;
    }

    /**
     * Resolving the account number may change the selection and persist it, so calling this getter
     * can change state.
     */
    public final synchronized Account getSelectedAccount() {
        if (this.customer == null) {
            return null;
        }
        return this.customer.getAccount(getSelectedAccountNumber());
    }

    /**
     * Drops a stored number when the customer lacks that account or the account has no active
     * properties, then falls back to the customer's default account, which setSelectedAccount
     * stores, marks as changed and persists. Example: if stored account A has no active
     * properties, the number becomes null, default B is then selected and accountChanged is set. A
     * customer with no accounts leaves null, and without a customer the stored number is returned
     * unchecked.
     */
    public final synchronized String getSelectedAccountNumber() {
        if (this.customer != null) {
            if (StringUtils.isNotEmpty(this.selectedAccountNumber)) {
                Account selectedAccount = this.customer.getAccount(this.selectedAccountNumber);
                if (selectedAccount == null || !selectedAccount.hasActiveProperties()) {
                    this.selectedAccountNumber = null;
                }
            }
            if (StringUtils.isEmpty(this.selectedAccountNumber) && this.customer.hasAccounts()) {
                setSelectedAccount(this.customer.getDefaultAccount());
            }
        }
        return this.selectedAccountNumber;
    }

    /**
     * With no stored id (-1), the selected account's default property is chosen and stored.
     * Otherwise the stored id is looked up in the selected account; a hit there is returned
     * without storing anything.
     */
    public final synchronized Property getSelectedProperty() {
        Property property = null;
        synchronized (this) {
            int selectedPropertyId = this.selectedPropertyId;
            if (this.customer != null) {
                Account selectedAccount = getSelectedAccount();
                if (selectedAccount != null) {
                    if (selectedPropertyId != -1) {
                        property = selectedAccount.getProperty(selectedPropertyId, false);
                        // The stored property is not in the selected account, so every account is
                        // searched including archived properties, and the account holding a kept
                        // match becomes selected.
                        if (property == null) {
                            // Look for the property in the customer's other accounts, including archived ones.
                            property = null;
                            Account owner = null;
                            for (Account account : this.customer.getAccounts()) {
                                property = account.getProperty(selectedPropertyId, true);
                                if (property != null) {
                                    owner = account;
                                    break;
                                }
                            }
                            // A match is kept unless it is archived while the customer still has
                            // an active property; for example, an archived property is kept only
                            // when none is active.
                            if (property == null || !property.isArchived() || !this.customer.hasAnActiveProperty()) {
                                property = property;
                            } else {
                                property = null;
                            }
                            if (property == null) {
                                String.format("Defaulting property to %d", new Object[]{Integer.valueOf(selectedPropertyId)});
                                // The fallback is the default of the currently selected account,
                                // not of the account that held the dropped match.
                                property = selectedAccount.getDefaultProperty();
                            } else {
                                setSelectedAccount(owner);
                            }
                            // Storing the result persists it, so the next call finds it in the
                            // selected account; a null default stores -1.
                            setSelectedProperty(property);
                        }
                    } else {
                        property = selectedAccount.getDefaultProperty();
                        setSelectedProperty(property);
                    }
                }
            }
        }
        return property;
    }

    /**
     * With -1 stored, resolves a property and returns its consumer id; the result stays -1 when no
     * property can be found.
     */
    public final synchronized int getPropertyConsumerId() {
        if (this.selectedPropertyId == -1) {
            Property selectedProperty = getSelectedProperty();
            if (selectedProperty != null) {
                this.selectedPropertyId = selectedProperty.getConsumerId();
            }
        }
        return this.selectedPropertyId;
    }

    /**
     * Not synchronized; the new cart gets this session as its listener, which CartAddTask relies
     * on to post items.
     */
    public final ShoppingCart getShoppingCart() {
        if (this.shoppingCart == null) {
            this.shoppingCart = new ShoppingCart();
            this.shoppingCart.listener = this;
        }
        return this.shoppingCart;
    }

    /**
     * True only when the access token is non-empty; the session token is not consulted.
     */
    public final synchronized boolean hasAccessToken() {
        boolean z = false;
        synchronized (this) {
            if (StringUtils.isNotEmpty(this.accessToken) && StringUtils.isNotEmpty(this.accessToken)) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Needs both the completed-registration flag and a non-empty access token.
     */
    public final synchronized boolean isRegistered() {
        boolean z = false;
        synchronized (this) {
            if (this.registrationCompleted && hasAccessToken()) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Checkout is always turned off, and products are cleared only when the cart holds some.
     */
    public final synchronized void resetCart() {
        ShoppingCart cart = getShoppingCart();
        cart.setCheckingOut(false);
        if (!cart.isEmpty()) {
            this.shoppingCart.clearProducts();
        }
    }

    public final synchronized void resetWalkthroughP4() {
        setHasSeenWalkthroughP4(false);
    }

    /**
     * Commits synchronously, returning only once the write is done, unlike persist(true).
     */
    public final synchronized void save() {
        persist(false);
    }

    // Writes the session state to preferences; applies asynchronously when async is true, otherwise commits.
    public final synchronized void persist(boolean async) {
        SharedPreferences.Editor editor = this.preferences.edit().putString("ot", this.accessToken).putString("os", this.sessionToken).putBoolean("completedRegistration", this.registrationCompleted).putString("mFirstName", this.firstName).putString("mLastName", this.lastName).putString("selectedAccount", this.selectedAccountNumber).putInt("selectedProperty", this.selectedPropertyId).putBoolean("shouldShowWalkthrough", this.shouldShowWalkthrough).putBoolean("registeredDeviceId", this.deviceRegistered).putBoolean("analyticsOptOut", this.analyticsOptedOut).putBoolean("pref_switch_your_mates_alerts_enabled", this.mateAlertsEnabled).putBoolean("usesPin", this.usesPin).putString("userIdentifier", this.userIdentifier);
        // Outside debug builds, the enableShopper key is removed in the same edit.
        if (!AlvorioApplication.DEBUG) {
            editor.remove("enableShopper");
        }
        // apply writes in the background, while commit writes before returning.
        if (async) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * Cleared once the home screen has handled the account change.
     */
    public final synchronized void resetAccountChanged() {
        this.accountChanged = false;
    }

    /**
     * The selection is left alone; the next resolver call checks the stored account and property
     * against the new customer.
     */
    public final synchronized void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public final synchronized void setSelectedAccount(Account account) {
        synchronized (this) {
            String accountNumber = account != null ? account.getAccountNumber() : null;
            // A different account marks the session changed until the home screen has reacted.
            if (accountNumber == null ? this.selectedAccountNumber != null : !accountNumber.equals(this.selectedAccountNumber)) {
                this.accountChanged = true;
            }
            this.selectedAccountNumber = accountNumber;
            new StringBuilder("Updated selectedAccountNumber to ").append(this.selectedAccountNumber);
            // The account number also serves as the user identifier, so a null account sets both
            // to null; preferences are then written once by setUserIdentifier and again here.
            setUserIdentifier(this.selectedAccountNumber);
            persist(true);
        }
    }

    public final synchronized void setSelectedPropertyId(int consumerId) {
        // Only a change to a different id unpauses the cart; setting the same id leaves its paused
        // state as it was.
        if (this.selectedPropertyId != consumerId) {
            getShoppingCart().paused = false;
        }
        this.selectedPropertyId = consumerId;
        String.format("Updated selected Property Consumer Id to %d", new Object[]{Integer.valueOf(consumerId)});
        persist(true);
    }

    public final synchronized void setSelectedProperty(Property property) {
        int consumerId;
        // A null property stores -1, which clears the selection.
        if (property != null) {
            consumerId = property.getConsumerId();
        } else {
            consumerId = -1;
        }
        setSelectedPropertyId(consumerId);
    }

    /**
     * The flag is committed synchronously through save.
     */
    public final void setUsesPin(boolean usesPin) {
        this.usesPin = usesPin;
        save();
    }
}
