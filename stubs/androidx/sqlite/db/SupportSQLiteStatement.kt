// Stand-in for androidx.sqlite.db.SupportSQLiteStatement (not served here): a compiled write statement.
package androidx.sqlite.db

/**
 * No execute, simpleQueryForLong or simpleQueryForString here, unlike androidx.sqlite.
 */
interface SupportSQLiteStatement : SupportSQLiteProgram {
    fun executeUpdateDelete(): Int
    fun executeInsert(): Long
}
