/*
 * Holds a SQL string with optional arguments, and ArgBinder binds those arguments to a statement
 * according to each one's runtime type.
 */
package app.db

@Suppress("NOTHING_TO_INLINE")
class SimpleQuery: SqliteQuery {
  val query: String
  val bindArgs: Array<*>?

  constructor(query: String): this(query, null as Array<*>?)
  constructor(query: String, bindArgs: Array<*>?) {
    this.query = query
    this.bindArgs = bindArgs
  }

  override val sql: String get() = query
  override fun bind(statement: SqliteStatement) {
    ArgBinder.bindArgs(statement, bindArgs)
  }

  object ArgBinder {
    @JvmStatic
    fun bindArgs(statement: SqliteStatement, bindArgs: Array<*>?) {
      @Suppress("NAME_SHADOWING") val bindArgs = bindArgs ?: return
      // Statement positions start at 1, so arrayOf("a", 5, null) binds the string "a" at 1, the
      // long 5 at 2 and null at 3; a null array binds nothing.
      for ((i, v) in bindArgs.withIndex()) {
        when (v) {
          null -> statement.bindNull(i + 1)
          is ByteArray -> statement.bindBlob(i + 1, v)
          is Float, is Double -> statement.bindDouble(i + 1, (v as Number).toDouble())
          is Long, is Int, is Short, is Byte -> statement.bindLong(i + 1, (v as Number).toLong())
          is String -> statement.bindString(i + 1, v)
          is Boolean -> statement.bindLong(i + 1, if (v) 1L else 0L)
          else -> {
            // Any other type, such as a Char, stops binding with this exception, and the arguments
            // before it stay bound.
            throw IllegalArgumentException("Cannot bind $v at index ${i + 1} "
                + "Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
          }
        }
      }
    }
  }
}
