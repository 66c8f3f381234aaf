// Stand-in for androidx.room.Room (Room is not served here): the builder finds the generated <Database>_Impl.
package androidx.room

import android.content.Context

object Room {
    /**
     * A null name is accepted here, unlike Room's databaseBuilder, which throws
     * IllegalArgumentException for a null or blank name.
     */
    @JvmStatic
    fun <T : RoomDatabase> databaseBuilder(context: Context, klass: Class<T>, name: String?): RoomDatabase.Builder<T> =
        RoomDatabase.Builder(context, klass, name)
}
