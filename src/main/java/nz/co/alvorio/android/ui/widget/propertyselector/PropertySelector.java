/*
 * A dropdown of properties: a FrameLayout whose panel holds a RecyclerView fed by a
 * PropertyAdapter, with the current selection pushed to registered listeners. setProperties builds
 * the adapter and makes an initial selection. When the adapter reports a pick through
 * onPropertySelected, the panel closes and selectProperty notifies every listener in the order
 * added. open and close toggle the panel and the open flag. When an OpenedListener is set, they
 * treat it as an OpenedStateListener owned by a PropertySelectedField and swap that field's arrow
 * icon. With alwaysOpen, layout transitions are removed and close does nothing.
 */
package nz.co.alvorio.android.ui.widget.propertyselector;

import app.ui.widget.DividerDecoration;

import app.alerts.PropertyAdapter;
import app.alerts.PropertyAdapter.PropertyChangeListener;

import app.ui.listeners.TouchDismissListener;
import app.ui.listeners.TransitionEndListener;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.model.Customer;
import nz.co.alvorio.android.model.Property;

import styles.Styleables;
import app.ui.listeners.OpenedStateListener;

public class PropertySelector extends FrameLayout implements PropertyAdapter.PropertyChangeListener {

    // whether the dropdown panel is currently shown
    public boolean open = false;

    // ====================================================================================
    // Properties
    // ====================================================================================
    public Property selectedProperty;
    /**
     * Copied from selectedProperty on every selection and passed to listeners along with it.
     */
    public int consumerId;
    /**
     * Holds PropertyChangeListener entries in insertion order, which is the notification order;
     * duplicates are not filtered, so a listener added twice is called twice.
     */
    public final LinkedList listeners;

    // ====================================================================================
    // Views & Listeners
    // ====================================================================================
    public final RecyclerView recyclerView;
    public final FrameLayout dropdownPanel;

    /**
     * open and close cast this to OpenedStateListener and its owner to PropertySelectedField, so
     * other implementations fail there.
     */
    public OpenedListener openedListener;
    /**
     * Fixed at construction from XML; multiAccount and groupByAccount fall back to app-wide
     * boolean resources.
     */
    public final boolean alwaysOpen;
    public final boolean multiAccount;
    public final boolean groupByAccount;

    public static final int DEFAULT_INDEX = 0;

    public PropertySelector(Context context, AttributeSet attrs) {
        super(context, attrs);

        listeners = new LinkedList();

        boolean alwaysOpen;
        boolean multipleAccounts;
        boolean groupByAccount;

        Resources.Theme theme = context.getTheme();
        TypedArray a = theme.obtainStyledAttributes(attrs, Styleables.PropertySelectorAttrs, 0, 0);
        try {
            alwaysOpen = a.getBoolean(0, false);
            multipleAccounts = a.getBoolean(1, context.getResources().getBoolean(R.bool.multiAccountEnabled));
            groupByAccount = a.getBoolean(2, context.getResources().getBoolean(R.bool.groupByAccountEnabled));
        } finally {
            a.recycle();
        }

        this.alwaysOpen = alwaysOpen;
        this.multiAccount = multipleAccounts;
        this.groupByAccount = groupByAccount;

        //Inflate views
        LayoutInflater.from(getContext()).inflate(R.layout.alvorio_view_property_selector, this, true);
        ((AlvorioApplication) getContext().getApplicationContext()).component.getClass();

        //Bring this view and the FrameLayout to the front
        this.bringToFront();
        // Raising this view and the dropdown frame puts them above their siblings so the panel
        // draws on top.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.property_dropdown);
        frameLayout.bringToFront();

        //Touch listener on the overlay
        View touchOverlay = findViewById(R.id.overlay);
        touchOverlay.setOnTouchListener(new TouchDismissListener(this));

        //Setup open/close transitions unless the panel is always open
        if (!alwaysOpen) {
            // Items appear with no animation, and the disappearing view waits for the
            // change-disappearing duration so it starts only after the other views finish
            // shifting; the TransitionEndListener receives the overlay view.
            LayoutTransition layoutTransition = new LayoutTransition();
            layoutTransition.setDuration(LayoutTransition.APPEARING, 0);
            layoutTransition.setStartDelay(LayoutTransition.DISAPPEARING, layoutTransition.getDuration(LayoutTransition.CHANGE_DISAPPEARING));
            layoutTransition.addTransitionListener(new TransitionEndListener(touchOverlay));
            frameLayout.setLayoutTransition(layoutTransition);
        }

        //Prevent DataSetChange transitions if we have the panel open all the time
        dropdownPanel = (FrameLayout) findViewById(2131362868);
        if (alwaysOpen) {
            dropdownPanel.setLayoutTransition(null);
            frameLayout.setLayoutTransition(null);
        }

        //Setup RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.property_recycler);
    }

    // ====================================================================================
    // Properties
    // ====================================================================================
    /** Same as setProperties. */
    public final void bindProperties(List<Property> properties, Customer customer, PropertyAdapter.AccountSwitchListener accountSwitchListener, Property defaultProperty, boolean isForLogic) {
        setProperties(properties, customer, accountSwitchListener, defaultProperty, isForLogic);
    }

    public final void setProperties(List<Property> properties, Customer customer, PropertyAdapter.AccountSwitchListener accountSwitchListener, Property defaultProperty, boolean isForLogic) {
        // Example: with multiAccount true, two accounts with open properties give true and one
        // gives false; customer must not be null.
        boolean displayAccountFlag = multiAccount && customer.getAccountsWithOpenProperties().size() > 1;
        PropertyAdapter propertyAdapter = new PropertyAdapter(properties, this, accountSwitchListener, displayAccountFlag, defaultProperty, groupByAccount, customer, isForLogic);

        //Setup RecyclerView Adapter
        recyclerView.addItemDecoration(new DividerDecoration(getContext(), true));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        //bind adapter
        recyclerView.setAdapter(propertyAdapter);
        //set first property when created
        if (properties != null && properties.size() > 0) {
            // For [A, B, C], a default of B selects B, while a default D not in the list (by
            // equals) or a null default selects A. A null or empty list selects nothing and
            // notifies no one, and the initial selection always reports isForLogic as false.
            Property property = null;
            if (defaultProperty != null) {
                if (properties.contains(defaultProperty)) {
                    property = defaultProperty;
                }
            }
            if (property == null) {
                property = properties.get(DEFAULT_INDEX);
            }
            selectProperty(property, false);
        }
        // Opens after the selection so an always-open panel is shown once it is filled.
        if (alwaysOpen) {
            open();
        }
    }

    // ====================================================================================
    // PropertyChangeListener Callback
    // ====================================================================================

    @Override
    public final void onPropertySelected(int consumerId, Property property, boolean isForLogic) {
        // Closing is a no-op when alwaysOpen; selectProperty takes the consumer id from the
        // property itself.
        close();
        selectProperty(property, isForLogic);
    }

    public final void selectProperty(Property property, boolean isForLogic) {
        // property must not be null, since its consumer id is read at once.
        this.selectedProperty = property;
        this.consumerId = selectedProperty.getConsumerId();

        //for each listener, notify them a property has changed
        Iterator iterator = listeners.iterator();
        // Adding a listener from inside a callback would break this loop, as LinkedList iterators
        // fail on concurrent change.
        while (iterator.hasNext()) {
            PropertyChangeListener listener = (PropertyChangeListener) iterator.next();
            listener.onPropertySelected(consumerId, selectedProperty, isForLogic);
        }
    }

    // ====================================================================================
    // PropertyChangeListener Setup
    // ====================================================================================

    /** Same as addListener. */
    public final void setSwitchListener(PropertyChangeListener listener, boolean triggerInitialCb) {
        addListener(listener, triggerInitialCb);
    }

    public final void addListener(PropertyChangeListener listener, boolean triggerInitialCb) {
        // A null listener is ignored rather than stored.
        if (listener == null) {
            return;
        }

        listeners.add(listener);

        if (triggerInitialCb) {
            //call the listener back with the current selection.
            // this allows the initial setup of dependent components
            if (selectedProperty != null) {
                // The initial callback always passes isForLogic false, and nothing is called while
                // no property is selected.
                listener.onPropertySelected(consumerId, selectedProperty, false);
            }
        }
    }

    // ====================================================================================
    // OpenedListener
    // ====================================================================================

    public void setOpenedListener(OpenedListener openedListener) {
        this.openedListener = openedListener;
    }

    // ====================================================================================
    // Interfaces
    // ====================================================================================

    public interface OpenedListener {
    }

    // ====================================================================================
    // Open & Close dropdown panel
    // ====================================================================================
    public final void open() {
        // A second call while open does nothing, including the icon swap.
        if (open) {
            return;
        }

        //Show Dropdown panel
        dropdownPanel.setVisibility(View.VISIBLE);
        open = true;

        //Always bring the FrameLayout forward
        this.bringToFront();
        dropdownPanel.bringToFront();

        if (openedListener != null) {
            PropertySelectedField field = (PropertySelectedField) ((OpenedStateListener) openedListener).owner;

            // Same icon and tint steps as the field's constructor, using the opened icon.
            field.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, field.openedIconRes, 0);
            field.nameView.getCompoundDrawables()[2].setColorFilter(new PorterDuffColorFilter(field.tintColor, PorterDuff.Mode.SRC_IN));
        }
    }

    public final void close() {
        // An always-open panel can never be hidden.
        if (alwaysOpen) {
            return;
        }

        // Closing an already closed panel changes nothing.
        if (open) {
            //Hide Dropdown panel
            dropdownPanel.setVisibility(View.GONE);
            open = false;

            if (openedListener != null) {
                PropertySelectedField field = (PropertySelectedField) ((OpenedStateListener) openedListener).owner;

                // Restores the closed icon; index 2 is the right drawable.
                field.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, field.closedIconRes, 0);
                field.nameView.getCompoundDrawables()[2].setColorFilter(new PorterDuffColorFilter(field.tintColor, PorterDuff.Mode.SRC_IN));

            }
        }
    }

}
