/*
 * Builds the cache entity for a WapLocation from its id and name.
 */
package cachemapper

import com.weldaza.fma.core.data.cache.entities.WapLocationEntity
import model.WapLocation

object WapLocationMapper {
    fun toWapLocationEntity(location: WapLocation) = WapLocationEntity(location.id, location.name)
}
