/*
 * Deletes recursively, children first, because a directory can only be deleted once it is empty.
 */
package files;

import java.io.File;

/**
 * Deletes a file, or a folder with everything in it.
 */
public final class FileCleaner {
    private FileCleaner() {
    }

    public static boolean delete(File file) {
        // listFiles is null for a plain file, so only directories recurse.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
