/*
 * Caches global settings rows keyed by owner id, and reads them either once or as a Flow.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.WapGlobalSettings
import cachemapper.WapGlobalSettingsMapper
import kotlinx.coroutines.flow.Flow
import model.GlobalSettings

@Dao
abstract class WapGlobalSettingsDao : BaseDao<WapGlobalSettings>() {
    private val tableName = "wap_global_settings"

    /**
     * Returns null when no row has this id. The query below is identical but emits again on every
     * table change, and it also emits null when the row is absent.
     */
    @Query("SELECT * FROM wap_global_settings where id = :ownerId")
    abstract suspend fun getGlobalSettings(ownerId: Int) : WapGlobalSettings?

    @Query("SELECT * FROM wap_global_settings where id = :ownerId")
    abstract fun observeGlobalSettings(ownerId: Int) : Flow<WapGlobalSettings?>

    suspend fun insertGlobalSettings(
        globalSettings: GlobalSettings,
    ) {
        insert(WapGlobalSettingsMapper.toWapGlobalSettingsEntity(globalSettings))
    }

    companion object
}
