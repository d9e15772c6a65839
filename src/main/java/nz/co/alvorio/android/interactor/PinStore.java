/*
 * Stores a hash of the user's PIN, made by PasswordHasher, in shared preferences under "pinHash".
 * The PIN itself is not written.
 */
package nz.co.alvorio.android.interactor;

import android.content.SharedPreferences;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import nz.co.alvorio.android.core.PasswordHasher;

public final class PinStore {

    public final SharedPreferences preferences;

    public PinStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void savePinHash(String pin) {
        try {
            String pinHash = PasswordHasher.hashPassword(pin);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so this returns without waiting for the write.
            preferences
                .edit()
                .putString("pinHash", pinHash)
                .apply();
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            // The hash is not stored if hashing fails
        }
    }

}
