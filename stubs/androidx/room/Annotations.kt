// Stand-in for androidx.room's annotations (Room is not served here): they only mark the code; the DAO
// implementations and BmaDatabase_Impl are written out by hand as Room's processor would generate them.
package androidx.room

import kotlin.reflect.KClass

annotation class Dao

annotation class Database(val entities: Array<KClass<*>>, val version: Int)

annotation class TypeConverters(val value: Array<KClass<*>>)

annotation class Query(val value: String)

annotation class RawQuery(val observedEntities: Array<KClass<*>> = [])

annotation class Insert(val onConflict: Int = OnConflictStrategy.ABORT)

annotation class Update(val onConflict: Int = OnConflictStrategy.ABORT)

annotation class Transaction

annotation class Entity(val tableName: String = "", val primaryKeys: Array<String> = [])

@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
annotation class PrimaryKey

@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
annotation class ColumnInfo(val name: String)

@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
annotation class Embedded

@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
annotation class Relation(val parentColumn: String, val entityColumn: String)

object OnConflictStrategy {
    const val REPLACE = 1
    const val ABORT = 3
    const val IGNORE = 5
}
