/*
 * Maps location info to its entity row, keeping only gym id and name.
 */
package wapmapper

import com.weldaza.fma.core.data.cache.entities.WapLocationInfoEntity
import model.WapLocationInfo

object WapLocationInfoMapper {
    fun toWapLocationInfoEntity(info: WapLocationInfo) = WapLocationInfoEntity(info.gymId, info.name)
}
