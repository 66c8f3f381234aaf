/*
 * Declares the Koin bindings and starts Koin with them. The checkout types are bound to their
 * interfaces, so consumers ask for CartApiService and the like and receive the Connect
 * implementations.
 */
package com.weldaza.fma

import androidx.room.Room
import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.SubscriberInfoCache
import com.weldaza.fma.feature.checkout.ConnectCartServiceImpl
import com.weldaza.fma.feature.checkout.ConnectCheckoutController
import com.weldaza.fma.feature.checkout.ConnectWalletApiService
import com.weldaza.fma.feature.checkout.interfaces.CartApiService
import com.weldaza.fma.feature.checkout.interfaces.CheckoutController
import com.weldaza.fma.feature.checkout.interfaces.ConnectMultiPaymentsInteractor
import com.weldaza.fma.feature.checkout.interfaces.MultiPaymentsInteractor
import com.weldaza.fma.feature.checkout.interfaces.WalletApiService
import com.weldaza.fma.feature.checkout.interfaces.WalletRepository
import com.weldaza.fma.feature.checkout.interfaces.WalletRepositoryImpl
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.views.viewmodels.CheckoutViewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/** The app's Koin module: what KoinJavaComponent.inject hands out. */
val appModule = module {
    // Koin builds a single on its first request, so Application.instance is already set by then;
    // Room keeps this database in a file named bma.db.
    single { Room.databaseBuilder(Application.instance, BmaDatabase::class.java, "bma.db").build() }
    single { SubscriberInfoCache() }
    // Checkout data: cart service, payments, wallet, checkout controller
    single<CartApiService> { ConnectCartServiceImpl() }
    single<MultiPaymentsInteractor> { ConnectMultiPaymentsInteractor() }
    // Each get() resolves one constructor argument by its type from this module; the controller is
    // built once and keeps the singles it receives.
    single<CheckoutController> { ConnectCheckoutController(get(), get()) }
    single<WalletApiService> { ConnectWalletApiService() }
    single<WalletRepository> { WalletRepositoryImpl(get()) }
    // The signed-in user's identity and the checkout's view model (a new one for each checkout)
    single { UserViewModel() }
    factory { CheckoutViewModel() }
}

fun startAppKoin() {
    // Stopping first lets startAppKoin run again without Koin's already-started error; the old
    // singles are dropped and rebuilt on demand.
    stopKoin()
    startKoin { modules(appModule) }
}
