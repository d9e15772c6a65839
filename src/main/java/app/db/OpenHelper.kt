package app.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import java.io.Closeable
import java.io.File

/**
 * An open helper hands out readable and writable instances of a database.
 */
interface OpenHelper: Closeable {
  /**
   * Return the name of the SQLite database being opened.
   */
  val databaseName: String?

  /**
   * Enables or disables the use of write-ahead logging for the database.
   *
   * @param enabled `true` if write-ahead logging should be enabled, `false` if it
   * should be disabled.
   */
  fun setWriteAheadLoggingEnabled(enabled: Boolean)

  /**
   * Configuration passed to [OpenHelperFactory.create].
   */
  class OpenHelperConfiguration(
      /**
       * @return Context to use to open or create the database.
       **/
      val context: Context,
      /**
       * @return Name of the database file.
       */
      val name: String?,
      /**
       * @return Callback to help manage the database versioning lifecycle.
       */
      val callback: OpenHelperCallback,
      useNoBackupDirectory: Boolean,
      allowDataLoss: Boolean
  ) {
    // These are copied from constructor parameters in init, so they cannot change after
    // construction.
    val useNoBackupDirectory: Boolean
    val allowDataLoss: Boolean

    init {
      this.useNoBackupDirectory = useNoBackupDirectory
      this.allowDataLoss = allowDataLoss
    }
  }

  /**
   * The version is fixed for the lifetime of the callback instance.
   */
  abstract class OpenHelperCallback(val version: Int) {
    abstract fun onCreate(db: FrameworkSQLiteDatabase)

    /**
     * Called with the stored version and the newer target version.
     */
    abstract fun onUpgrade(db: FrameworkSQLiteDatabase, oldVersion: Int, newVersion: Int)

    abstract fun onDowngrade(db: FrameworkSQLiteDatabase, oldVersion: Int,
        newVersion: Int)

    abstract fun onOpen(db: FrameworkSQLiteDatabase)

    /**
     * Receives the database that was found corrupted.
     */
    abstract fun onCorruption(dbObj: FrameworkSQLiteDatabase)

    companion object {
      /**
       * Deletes the database file unless the name is ":memory:" or blank.
       */
      @JvmStatic
      fun deleteDatabaseFile(fileName: String) {
        // The ":memory:" match ignores case, and trimming every char up to ' ' treats names made
        // only of spaces or control characters as blank. Neither case has a file to delete.
        if (fileName.equals(":memory:", ignoreCase = true) || fileName.trim { it <= ' ' }.isEmpty()) {
          return
        }
        // Any failure is swallowed, so callers get no signal when the file remains.
        try {
          // deleteDatabase also removes the journal and write-ahead log files that belong to the
          // database.
          SQLiteDatabase.deleteDatabase(File(fileName))
        } catch (e: Exception) {
        }
      }
    }
  }

  /**
   * create may return null, so callers must handle getting no helper.
   */
  interface OpenHelperFactory {
    /**
     * Creates an instance of [OpenHelper].
     *
     * @param configuration The configuration to use while creating the open helper.
     */
    fun create(configuration: OpenHelperConfiguration): OpenHelper?
  }

  /**
   * Returns a database that can be used for reading and writing.
   */
  fun getWritableDatabase(): SupportDatabase

  /**
   * Returns a database that can be used for reading.
   */
  fun getReadableDatabase(): SupportDatabase
}
