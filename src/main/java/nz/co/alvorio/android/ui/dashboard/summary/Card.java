/*
 * Each card reports its kind, and each kind carries a fixed display label, for example "Health
 * Check".
 */
package nz.co.alvorio.android.ui.dashboard.summary;

public interface Card {

    Type getType();

    enum Type {
        PAYMENT_PLAN("Payment Plan"),
        HEALTH_CHECK("Health Check");

        private final String readableName;

        Type(String readableName) {
            this.readableName = readableName;
        }

        public final String getReadableName() {
            return readableName;
        }
    }
}
