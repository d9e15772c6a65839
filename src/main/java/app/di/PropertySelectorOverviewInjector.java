/*
 * Declares one inject method for PropertySelectorOverview;
 * AppComponent.createPropertySelectorOverviewInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.propertyselector.PropertySelectorOverview;

public interface PropertySelectorOverviewInjector {

    void inject(PropertySelectorOverview propertySelectorActivity);

}
