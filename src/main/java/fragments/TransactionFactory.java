/*
 * Static helper that opens a FragmentTransaction; callers add the operations and commit it
 * themselves.
 */
package fragments;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Starts fragment transactions.
 */
public final class TransactionFactory {
    private TransactionFactory() {
    }

    /**
     * A transaction on the first manager; the second names the same manager and is not needed.
     */
    public static FragmentTransaction begin(FragmentManager fragmentManager, FragmentManager owner) {
        // Each call returns a new transaction that has not been committed.
        return fragmentManager.beginTransaction();
    }
}
