/*
 * Collects the four Customer constructor arguments through chainable setters and passes them on in
 * createCustomer. A setter that is never called leaves its argument null. The accounts list is
 * passed on as is, so a later setAccounts call on the customer changes that same list.
 */
package nz.co.alvorio.android.model;

import java.util.List;

public class CustomerBuilder {
    private List<Account> accounts;
    private String firstName;
    private FriendGetFriend friendGetFriend;
    private String lastName;

    public Customer createCustomer() {
        return new Customer(firstName, lastName, accounts, friendGetFriend);
    }

    public CustomerBuilder setAccounts(List<Account> accounts) {
        this.accounts = accounts;
        return this;
    }

    public CustomerBuilder setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public CustomerBuilder setFriendGetFriend(FriendGetFriend friendGetFriend) {
        this.friendGetFriend = friendGetFriend;
        return this;
    }

    public CustomerBuilder setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }
}
