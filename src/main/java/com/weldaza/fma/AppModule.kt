package com.weldaza.fma

import androidx.room.Room
import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.SubscriberInfoCache
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/** The app's Koin module: what KoinJavaComponent.inject hands out. */
val appModule = module {
    single { Room.databaseBuilder(Application.instance, BmaDatabase::class.java, "bma.db").build() }
    single { SubscriberInfoCache() }
}

fun startAppKoin() {
    stopKoin()
    startKoin { modules(appModule) }
}
