/*
 * Opens an asset by path, decodes it as UTF-8 and hands the reader to Gson to bind into the
 * requested class.
 */
package nz.co.alvorio.android.util;

import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads a JSON file from the app's assets into an object with Gson.
 */
public class AssetJsonLoader {

    private final AssetManager assets;
    private final Gson gson;

    public AssetJsonLoader(AssetManager assets, Gson gson) {
        this.assets = assets;
        this.gson = gson;
    }

    /** Parses the asset at path (e.g. "v4/vb_help.json") as type; a missing asset throws IOException. */
    public <T> T load(Class<T> type, String path) throws IOException {
        // try-with-resources closes the reader, and with it the asset stream, whether parsing
        // returns or throws; Gson's parse errors pass through unchecked.
        try (Reader reader = new InputStreamReader(assets.open(path), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        }
    }
}
