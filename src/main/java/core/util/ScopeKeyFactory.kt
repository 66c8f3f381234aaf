@file:JvmName("ScopeKeyFactory")

package core.util

import org.koin.core.qualifier.Qualifier
import org.koin.ext.getFullName
import kotlin.reflect.KClass

/**
 * Builds a key for a class within a scope.
 *
 * The key has the format `"<fullName>:<type>:<scope>"`. The type part is empty when there is no
 * type qualifier or it has no value.
 *
 * @param clazz The class the key is built for.
 * @param typeQualifier An optional qualifier whose value forms the type part.
 * @param scopeQualifier The qualifier of the scope.
 *
 * @return The class's full name, the type value and the scope qualifier, separated by colons.
 */
fun buildKey(
    clazz: KClass<*>,
    typeQualifier: Qualifier?,
    scopeQualifier: Qualifier
): String {
    // An absent qualifier or value leaves the type part empty, e.g. "a.B::scope"; the scope part
    // comes from the qualifier's string form.
    val typeId = typeQualifier?.value.orEmpty()
    return "${clazz.getFullName()}:$typeId:$scopeQualifier"
}
