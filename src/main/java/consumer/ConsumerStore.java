/*
 * texts is assigned from outside, and setAccount writes to it only if it is already set. An
 * account that arrives first is still kept, but its power copy reaches the text only on a later
 * setAccount call.
 */
package consumer;

import android.content.Context;
import android.widget.FrameLayout;

import app.ui.binding.FourTextHolder;
import nz.co.alvorio.android.model.Account;

/**
 * Frame that hosts an inflated four-text item and keeps the holder of its text views. It is the
 * insights graph legend: it needs the account before it can draw.
 */
public class ConsumerStore extends FrameLayout {
    public FourTextHolder texts;

    /**
     * Null until the account arrives.
     */
    public Account account;

    public ConsumerStore(Context context) {
        super(context);
    }

    /**
     * Keeps the account and names the account's power product on the first legend line; the
     * other lines keep their text.
     */
    public void setAccount(Account account) {
        this.account = account;
        if (texts != null && account != null && account.getPowerCopy() != null) {
            texts.firstText.setText(account.getPowerCopy());
        }
        // Asks for a redraw even when no text changed.
        invalidate();
    }
}
