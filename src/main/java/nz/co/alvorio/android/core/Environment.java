/*
 * Server environments the app can point at, each with a host prefix and a label returned by
 * toString. getHost formats the base_url resource with the live host for PRODUCTION and with the
 * prefix for the test constants, while CUSTOM returns its prefix as the whole host.
 */
package nz.co.alvorio.android.core;

import android.content.Context;

import nz.co.alvorio.android.R;

public enum Environment {
    PRODUCTION(null, "Live"),
    PRICING_TEST("pricing.test.", "Pricing test"),
    STABLE("stable.test.", "Stable"),
    QA("qa.test.", "QA"), MOCK(null, "Mock (canned responses)"),
    CUSTOM(null, "Custom");

    /**
     * Not final: setSubDomain changes it for CUSTOM only, and since enum constants are shared the
     * change applies process-wide.
     */
    private String subDomain;
    private String displayText;

    Environment(String domain, String text) {
        this.subDomain = domain;
        this.displayText = text;
    }

    public String getHost(Context context) {
        if (this == PRODUCTION) {
            return context.getString(R.string.base_url, context.getString(R.string.live_host));
        } else if (this == CUSTOM) {
            return subDomain;
        } else {
            return context.getString(R.string.base_url, subDomain);
        }
    }

    public String getDisplayUrl(Context context) {
        if (this == PRODUCTION) {
            return context.getString(R.string.live_host);
        } else {
            return subDomain;
        }
    }

    /**
     * The host part that the web links (R.string.alvorio_url) are built with.
     */
    public String domainForExternalLink(Context context) {
        return getDisplayUrl(context);
    }

    public String getShortSubDomain(Context context) {
        if (this == PRODUCTION) {
            return context.getString(R.string.live_host);
        } else if (this == CUSTOM) {
            if (subDomain.contains("test.")) {
                // Drops the first 8 characters and cuts just after the first "test.", e.g.
                // "abcdefghqa.test.host" gives "qa.test.".
                return subDomain.substring(8, subDomain.indexOf("test.") + 5);
            }
            return subDomain;
        } else {
            return subDomain;
        }
    }

    public void setSubDomain(String subDomain) {
        if (this == CUSTOM) {
            this.subDomain = subDomain;
        }
    }

    @Override
    public String toString() {
        return displayText;
    }
}
