/*
 * Query interface for a customer, which Customer implements: the accounts, the two filtered
 * account views, the default account, the names, referral data and unread notification counts.
 */
package nz.co.alvorio.android.model;

import java.util.List;

public interface CustomerModel extends MultiUtilHolder {
    Account getAccount(String accountNumber);

    List<Account> getAccounts();

    List<Account> getAccountsWithActiveProperties();

    List<Account> getAccountsWithOpenProperties();

    Account getDefaultAccount();

    String getFirstName();

    FriendGetFriend getFriendGetFriend();

    String getLastName();

    int getTotalUnreadNotificationCountForAllAccounts();

    int getUnreadNotificationCountExcludingAccount(AccountModel account);

    boolean hasAccounts();

    boolean hasAnActiveProperty();
}
