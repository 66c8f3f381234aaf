package com.weldaza.fma.core.data.cache

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import java.math.BigDecimal

/** A raw query for the cache's @RawQuery DAO methods, with its arguments bound in order. */
class CacheQuery(override val sql: String, private val args: Array<Any?>? = null) : SupportSQLiteQuery {

    override val argCount: Int get() = args?.size ?: 0

    override fun bindTo(statement: SupportSQLiteProgram) {
        // SQLite parameters start at 1, hence i + 1. Double, Float and BigDecimal bind as REAL
        // before the Number branch, which would bind 2.5 as 2.
        args?.forEachIndexed { i, arg ->
            when (arg) {
                // A null argument binds SQL NULL, not the string "null".
                null -> statement.bindNull(i + 1)
                is Double, is Float, is BigDecimal -> statement.bindDouble(i + 1, arg.toDouble())
                is Number -> statement.bindLong(i + 1, arg.toLong())
                else -> statement.bindString(i + 1, arg.toString())
            }
        }
    }
}

/** "ORDER BY" with each column and its direction (true: ascending), or nothing without columns. */
fun orderByClause(orderBy: List<Pair<String, Boolean>>): String =
    if (orderBy.isEmpty()) "" else orderBy.joinToString(", ", "ORDER BY ") { (column, ascending) ->
        "$column ${if (ascending) "ASC" else "DESC"}"
    }
