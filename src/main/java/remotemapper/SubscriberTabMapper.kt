/*
 * Maps a remote subscriber tab to its cache entity, adding the owning site id as the last
 * constructor argument.
 */
package remotemapper

import com.weldaza.fma.core.data.cache.entities.SubscriberTabEntity
import com.weldaza.fma.core.data.remote.model.SubscriberTab

object SubscriberTabMapper {
    fun toSubscriberTabEntity(tab: SubscriberTab, siteId: Long) = SubscriberTabEntity(
        tab.id, tab.consumerModeName, tab.sortOrder, tab.isReservation, tab.isEnrollment, tab.isAppointment,
        tab.typeGroupIds, tab.tabData, siteId
    )
}
