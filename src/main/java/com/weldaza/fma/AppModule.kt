package com.weldaza.fma

import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/** The app's Koin module: what KoinJavaComponent.inject hands out. */
val appModule = module {
}

fun startAppKoin() {
    stopKoin()
    startKoin { modules(appModule) }
}
