/*
 * Supplies time-zone rules to the ThreeTen backport. When its providers are initialized, it opens
 * the TZDB.dat asset through the application's assets, builds a TzdbZoneRulesProvider from the
 * stream and registers it. A missing or unreadable asset is rethrown as an IllegalStateException
 * that names the path.
 */
package app.nortatia;

import java.io.IOException;
import java.io.InputStream;

import nz.co.alvorio.android.core.AlvorioApplication;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

public final class TzdbLoader extends ZoneRulesInitializer {

    public final String assetPath = "org/threeten/bp/TZDB.dat";
    public final AlvorioApplication application;

    public TzdbLoader(AlvorioApplication application) {
        this.application = application;
    }

    @Override
    protected final void initializeProviders() {
        String path = this.assetPath;
        InputStream stream = null;
        TzdbZoneRulesProvider provider;
        // The finally block closes the stream whether parsing succeeds or fails, and it ignores a
        // close failure so that failure cannot replace the read result.
        try {
            stream = this.application.getAssets().open(path);
            provider = new TzdbZoneRulesProvider(stream);
        } catch (IOException e) {
            throw new IllegalStateException(path + " missing from assets", e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        ZoneRulesProvider.registerProvider(provider);
    }
}
