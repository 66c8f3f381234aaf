// Stand-in for androidx.sqlite.db.SupportSQLiteQuery (not served here): a query's SQL and how it binds its arguments.
package androidx.sqlite.db

interface SupportSQLiteQuery {
    val sql: String
    val argCount: Int
    fun bindTo(statement: SupportSQLiteProgram)
}
