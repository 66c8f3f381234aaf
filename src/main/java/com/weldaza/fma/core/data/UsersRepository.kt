/*
 * Declares a users data source built on a REST API and the cached waiver-agreement state DAO.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.LiabilityWaiverAgreementStateDao
import repository.UsersDataSource
import restapi.UsersRestApi

class UsersRepository(
    private val usersRestApi: UsersRestApi,
    private val liabilityWaiverAgreementStateDao: LiabilityWaiverAgreementStateDao
) : UsersDataSource
