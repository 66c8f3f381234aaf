// Stand-in for androidx.room.util.CursorUtil (Room is not served here).
@file:JvmName("CursorUtil")

package androidx.room.util

import android.database.Cursor

fun getColumnIndexOrThrow(c: Cursor, name: String): Int = c.getColumnIndexOrThrow(name)
