/*
 * Lists every Environment value in a plain ListView built in code, with no layout file. A tap maps
 * the row position straight back to Environment.values(). CUSTOM first takes a host typed into a
 * dialog and stores it on that value. Every choice then goes through select, which saves it when
 * the application has an environment store, restarts the application for it and closes this
 * screen.
 */
package nz.co.alvorio.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import environment.EnvironmentStore;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.Environment;
import nz.co.alvorio.android.util.DialogUtils;

/**
 * Development screen listing the server environments; the one picked is stored and the app
 * restarts against it. A custom environment asks for its host first.
 */
public class ChangeEnvironmentActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        // Rows show each value's toString in declaration order, and onItemClick relies on that
        // order to index values() by position.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, Environment.values()));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Environment environment = Environment.values()[position];
        if (environment == Environment.CUSTOM) {
            final EditText hostInput = new EditText(this);
            new DialogUtils.AlertDialogBuilder(this)
                    .setTitle(environment.toString())
                    .setView(hostInput)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        // The typed text is set on the CUSTOM value before selecting it. Cancel
                        // only dismisses the dialog, so nothing reaches select on that path.
                        environment.setSubDomain(hostInput.getText().toString());
                        select(environment);
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            select(environment);
        }
    }

    private void select(Environment environment) {
        AlvorioApplication application = (AlvorioApplication) getApplicationContext();
        EnvironmentStore store = application.environmentStore;
        // A missing store skips saving the choice, but the restart still happens.
        if (store != null) {
            store.storeEnvironment(environment);
        }
        application.restartForEnvironment(environment, true);
        finish();
    }
}
