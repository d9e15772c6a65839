/*
 * Contract for putting a cache entry into storage through a sink and finding its file again later.
 */
package cache;

import java.io.File;

import entries.Entry;
import sinks.Sink;

/**
 * Where cache entries are written and found again.
 */
public interface Storage {
    void store(Entry entry, Sink sink);

    /** The file holding the entry, or null when it is not stored. */
    File file(Entry entry);
}
