/*
 * Display operations for terms acceptance: acceptance state, compliance visibility and a message.
 */
package nz.co.alvorio.android.ui.widget.payment;

public interface AgreeTermsView {
    void setAcceptance(boolean b);
    void setComplianceVisible(boolean visible);
    void setMessage(String s);
}
