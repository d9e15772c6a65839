/*
 * Immutable wrapper for the AlvorioApplication; AssetManagerProvider reads its application field
 * to reach the assets.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.core.AlvorioApplication;

public final class ApplicationHolder {

    public final AlvorioApplication application;

    public ApplicationHolder(AlvorioApplication application) {
        this.application = application;
    }
}
