/*
 * Holds a customer's name, accounts, referral data and tracking id, which Gson fills from the
 * annotated JSON keys and which travels between Android components as a Parcelable. Two filtered
 * views are built lazily on first request and cached: accounts with active properties and accounts
 * with open properties. setAccounts replaces the account list in place and drops both caches so
 * they are rebuilt on the next call. Notification counts, consumer lookup, active-property
 * collection and the utility-type check run over the open-properties view. getAccount,
 * getDefaultAccount and hasAnActiveProperty walk every account.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import util.StringUtils;

public class Customer extends BaseModel implements Parcelable, MultiUtilHolder, CustomerModel {

    @SerializedName("first_name")
    private final String firstName;

    @SerializedName("last_name")
    private final String lastName;

    @SerializedName("accounts")
    private final List<Account> accounts;

    @SerializedName("tracking_uuid")
    private String trackingUUID;

    @SerializedName("fgf")
    private final FriendGetFriend friendGetFriend;

    public Customer(String firstName, String lastName, List<Account> accounts, FriendGetFriend friendGetFriend) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.accounts = accounts;
        this.friendGetFriend = friendGetFriend;
    }

    /**
     * Returns the first open-properties account that holds an active property for this consumer
     * id, or null; accounts without open properties are never searched.
     */
    public Account findAccountWithConsumerId(int consumerId) {
        for (Account a : getAccountsWithOpenProperties()) {
            if (a.findActiveProperty(consumerId) != null) {
                return a;
            }
        }
        return null;
    }

    @Override
    public Account getAccount(String accountNumber) {
        // An empty account number returns null without scanning; otherwise the first account whose
        // number is exactly equal wins.
        if (!StringUtils.isEmpty(accountNumber)) {
            for (Account a : accounts) {
                if (a.getAccountNumber().equals(accountNumber)) {
                    return a;
                }
            }
        }
        return null;
    }

    @Override
    public List<Account> getAccounts() {
        return accounts;
    }

    @Override
    public synchronized List<Account> getAccountsWithActiveProperties() {
        // Synchronized so that concurrent first calls build the cache only once; the same list
        // instance is returned to every caller until setAccounts clears it.
        if (accountWithActiveProperties == null) {
            accountWithActiveProperties = new ArrayList<>();
            for (Account a : getAccounts()) {
                if (a.hasActiveProperties()) {
                    accountWithActiveProperties.add(a);
                }
            }
        }

        return accountWithActiveProperties;
    }

    @Override
    public synchronized List<Account> getAccountsWithOpenProperties() {
        // Built and cached in the same way as the active-properties list, but filtered on open
        // properties.
        if (accountsWithOpenProperties == null) {
            accountsWithOpenProperties = new ArrayList<>();
            for (Account a : getAccounts()) {
                if (a.hasOpenProperties()) {
                    accountsWithOpenProperties.add(a);
                }
            }
        }

        return accountsWithOpenProperties;
    }

    /**
     * Gathers active properties only from accounts in the open-properties view, in account order,
     * into a fresh list on each call.
     */
    public List<Property> getAllActiveProperties() {
        LinkedList<Property> list = new LinkedList<>();
        List<Account> aList = getAccountsWithOpenProperties();
        for (Account a : aList) {
            list.addAll(a.getActiveProperties());
        }
        return list;
    }

    @Override
    public Account getDefaultAccount() {
        // With no accounts the method returns null before any map is built.
        if (getAccounts().size() == 0) {
            return null;
        }
        // The map leads from each default property back to its owning account, so the property
        // that sorts first can be resolved to an account.
        HashMap<Property, Account> map = new HashMap<>();
        ArrayList<Property> pList = new ArrayList<>();

        // Collect each account's default property, skipping advanced billing accounts
        for (Account account : getAccounts()) {
            Property p = account.getDefaultProperty();
            if (p != null) {
                // Compared as an exact string, so an account whose experience is "advanced
                // billing" is never chosen, even when it has the only default property.
                if (!account.getExperience().equals("advanced billing")) {
                    map.put(p, account);
                    pList.add(p);
                }
            }
        }
        // Null when every account either lacked a default property or was advanced billing.
        if (pList.isEmpty()) {
            return null;
        }
        // Pick the account whose default property sorts first by status
        Collections.sort(pList, new PropertyStatusComparator());
        return map.get(pList.get(0));
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public FriendGetFriend getFriendGetFriend() {
        return friendGetFriend;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public int getTotalUnreadNotificationCountForAllAccounts() {
        int count = 0;
        // Only accounts with open properties contribute, so unread notifications on other accounts
        // are not counted.
        for (Account a : getAccountsWithOpenProperties()) {
            count += a.getUnreadNotificationCount();
        }
        return count;
    }

    public String getTrackingUUID() {
        return trackingUUID;
    }

    /**
     * Get the unread notification count excluding a specific account.
     *
     * @param account The account we want to ignore when
     *                counting the unread notifications
     * @return the count of unread notifications
     */
    @Override
    public int getUnreadNotificationCountExcludingAccount(AccountModel account) {
        int count = 0;
        // Accounts are matched by account number, not by identity, so a different object with the
        // same number is still excluded; if the excluded account has no open properties, the
        // result equals the overall total.
        for (Account a : getAccountsWithOpenProperties()) {
            if (!a.getAccountNumber().equals(account.getAccountNumber())) {
                count += a.getUnreadNotificationCount();
            }
        }
        return count;
    }

    @Override
    public boolean hasAccounts() {
        // Checks the raw list, so accounts without open properties still count.
        return !accounts.isEmpty();
    }

    @Override
    public boolean hasAnActiveProperty() {
        // Returns true as soon as any account reports open properties; it tests open rather than
        // active properties and walks the full account list, not the cached view.
        for (Account a : getAccounts()) {
            if (a.hasOpenProperties()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasMultipleUtilityTypes() {
        // Both flags persist across accounts, so electricity on one account and gas on another is
        // enough; null and other utility types are ignored.
        boolean gasFound = false;
        boolean electricityFound = false;

        for (Account account : getAccountsWithOpenProperties()) {
            for (Property property : account.getOpenProperties()) {
                if (property.getUtilityType() != null) {
                    switch (property.getUtilityType()) {
                        case "electricity":
                            electricityFound = true;
                            break;
                        case "gas":
                            gasFound = true;
                            break;
                    }
                }

                // Checked after each property so that the scan stops as soon as both types have
                // been seen.
                if (gasFound && electricityFound) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setAccounts(List<Account> list) {
        // Changes the list in place, so the list given at construction must support clear and
        // addAll, and anyone else holding that list sees the new contents.
        accounts.clear();
        accounts.addAll(list);
        // clear the lists which are filters of the accounts
        accountsWithOpenProperties = null;
        accountWithActiveProperties = null;
    }

    //
    // Parcelable

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the parcel format that the Parcel constructor reads back in
        // sequence; the cached filtered lists are not written and are rebuilt lazily after
        // unparcelling.
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeTypedList(accounts);
        dest.writeParcelable(friendGetFriend, flags);
        dest.writeString(trackingUUID);
    }

    public Customer(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        // Accounts come back as a new ArrayList built with Account.CREATOR.
        accounts = in.createTypedArrayList(Account.CREATOR);
        friendGetFriend = in.readParcelable(FriendGetFriend.class.getClassLoader());
        trackingUUID = in.readString();
    }

    public static final Creator<Customer> CREATOR = new Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel in) {
            return new Customer(in);
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };

    /**
     * Lazily built caches; null means the cache has not been computed yet or was cleared by
     * setAccounts.
     */
    private List<Account> accountWithActiveProperties;
    private List<Account> accountsWithOpenProperties;

}
