/*
 * Adds PropertySelectorFragment as an injection target beside those ContactUsSubcomponent already
 * declares.
 */
package contact;

import app.di.ContactUsSubcomponent;
import nz.co.alvorio.android.ui.meter.propertyselector.PropertySelectorFragment;

/**
 * Injects the fragments held by a BaseFragmentHolder2: the contact-us screen and the property
 * selector.
 */
public interface ContactDetailsSubcomponent extends ContactUsSubcomponent {

    void inject(PropertySelectorFragment target);

}
