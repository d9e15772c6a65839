/*
 * Callback that receives each entry together with the index it belongs at.
 */
package app.writing

import entries.Entry

/** Writes an entry at an index; ChaCha20Poly1305KeyParser.writeEntry hands each entry on to it. */
interface EntryWriter {
    fun write(index: Int, entry: Entry)
}
