/*
 * Builds a plain-text ACTION_SEND intent from the promotion. Its body is the template body, or the
 * promotion name when the template or its body is missing, plus the referral link on a new line
 * when set. The template subject is added only if present.
 */
package app.promotion;

import android.app.Activity;
import android.content.Intent;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.model.Promotion;
import nz.co.alvorio.android.model.PromotionEmailTemplate;

/**
 * Shares a promotion's invitation (its e-mail template and referral link) through any app the
 * user picks.
 */
public final class PromotionSharer extends indicator.ProgressIndicator {

    public void share(Activity activity, Promotion promotion) {
        PromotionEmailTemplate email = promotion.getEmail();
        String body = email != null && email.getBody() != null ? email.getBody() : promotion.getName();
        if (promotion.getReferralLink() != null) {
            body = body + "\n" + promotion.getReferralLink();
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, body);
        if (email != null && email.getSubject() != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, email.getSubject());
        }
        // Wrapping in createChooser shows the app picker every time, titled by the share_with
        // string.
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_with)));
    }
}
