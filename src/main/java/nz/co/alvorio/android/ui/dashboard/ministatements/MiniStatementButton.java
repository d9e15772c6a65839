/*
 * Container for a mini statement button. It forces its own view id, keeps the MiniStatement that
 * callers set, and wires its inner button's click once inflation is done.
 */
package nz.co.alvorio.android.ui.dashboard.ministatements;

import app.ui.listeners.SwitchingActionClickListener;

import android.content.Context;
import android.util.AttributeSet;

import ministatements.MiniStatement;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.widget.overrides.RelativeLayout;

public class MiniStatementButton extends RelativeLayout {

    public MiniStatementButton(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        // Setting the id after super overrides any id given in the layout attributes.
        setId(R.id.mini_statements_button_container);
    }

    public MiniStatement miniStatement;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The inner button exists only after inflation finishes, so the lookup cannot happen in
        // the constructor.
        findViewById(R.id.mini_statement_button).setOnClickListener(new SwitchingActionClickListener(this, 1));
    }

    public void setMiniStatement(MiniStatement miniStatement) {
        this.miniStatement = miniStatement;
    }
}
