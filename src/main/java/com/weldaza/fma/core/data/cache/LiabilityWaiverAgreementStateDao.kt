/*
 * A Room DAO that declares no queries; BmaDatabase_Impl returns an empty implementation of it.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao

@Dao
interface LiabilityWaiverAgreementStateDao
