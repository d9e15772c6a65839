/*
 * Shows one step of PIN entry and hands each completed PIN to the host through callbacks, tagged
 * with its step: entering the current PIN, a new PIN, or its confirmation. The step arrives as a
 * serializable argument from newInstance and is read in onCreate. onViewCreated finds the heading
 * view, and onActivityCreated, which runs after it, sets the heading text for the step.
 */
package nz.co.alvorio.android.ui.settings.changepin;

import android.os.Bundle;
import android.view.View;

import nz.co.alvorio.android.app.R;
import nz.co.alvorio.android.ui.BaseFragmentWithCallbacks;
import nz.co.alvorio.android.ui.widget.PinContainer;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

/**
 * Fragment to capture pin input from the user
 *
 */
public class ChangePinFragment extends BaseFragmentWithCallbacks<ChangePinFragment.PinEntryCallbacks> {

    public static final int DEFAULT_VALUE = 0;

    public TextView headingView;
    public PinPage pinPage;
    
    public static ChangePinFragment newInstance(PinPage pinPage) {
        ChangePinFragment fragment = new ChangePinFragment();
        Bundle bun = new Bundle();
        bun.putSerializable("PinPage", pinPage);
        fragment.setArguments(bun);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both must be set: the heading comes from onViewCreated and the step from the arguments.
        // If either is null the heading keeps its layout text.
        if (headingView != null && pinPage != null) {
            switch (pinPage) {
                case EnterPin:
                    headingView.setText(R.string.pin_entry_message);
                    break;
                case NewPin:
                    headingView.setText(R.string.pin_set_message);
                    break;
                case ConfirmPin:
                    headingView.setText(R.string.pin_set_confirmation);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Relies on the fragment being built by newInstance; with no arguments set, getArguments
        // returns null and this line throws.
        pinPage = (PinPage)getArguments().getSerializable("PinPage");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        isViewCreated = true;
        PinContainer pin = (PinContainer) view.findViewById(R.id.fragmentChangePin_pinContainer);
        pin.setOnPinEntryListener(new PinContainer.OnPinEntryListener() {
            @Override
            public void onPinEntered(PinContainer pinContainer, String pinString) {
                // With no host callbacks attached, the entered PIN is dropped and left in the
                // input.
                if (callbacks != null) {
                    callbacks.onPinEntered(pinString, pinPage);
                    // clear pin
                    pinContainer.suppressCallback = true;
                    // Once the host has the PIN, the input is emptied, ready for the next step.
                    pinContainer.pinInput.setText("");
                }
            }
        });
        pin.requestFocus();
        // Kept for onActivityCreated, which runs after this method and sets the text for the
        // current step.
        headingView = (TextView) view.findViewById(R.id.fragmentChangePin_heading);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_pin_setting;
    }

    public interface PinEntryCallbacks {
        void onPinEntered( String pin, PinPage pinPage);
    }

    public enum PinPage {
        EnterPin,
        NewPin,
        ConfirmPin
    }

}
