// Stand-in for androidx.sqlite.db.SupportSQLiteProgram (not served here): the bind calls of a compiled statement.
package androidx.sqlite.db

/**
 * No bindBlob or clearBindings here, unlike androidx.sqlite.
 */
interface SupportSQLiteProgram {
    fun bindNull(index: Int)
    fun bindLong(index: Int, value: Long)
    fun bindDouble(index: Int, value: Double)
    fun bindString(index: Int, value: String)
}
