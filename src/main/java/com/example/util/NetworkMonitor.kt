/*
 * Turns the system's default-network callbacks into a cold Flow of online and offline values, with
 * isOnline as the single way the state is read. Each collector registers its own callback and gets
 * the current state first, so it never waits for a change before it has a value. Each callback
 * event recomputes the state from the active network rather than from the callback's arguments.
 * distinctUntilChanged drops repeats, such as a capabilities change that leaves the device online.
 */
package com.example.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

object NetworkMonitor {
    /**
     * Emits whether the device is online now, then again on each change that the system's
     * network callbacks report; the callback is unregistered when collection stops.
     */
    fun observeNetwork(context: Context): Flow<Boolean> = callbackFlow {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(isOnline(context))
            }

            override fun onLost(network: Network) {
                trySend(isOnline(context))
            }

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                trySend(isOnline(context))
            }
        }
        // Sent before registering so the first value reflects the state at collection time, even
        // if no callback ever fires.
        trySend(isOnline(context))
        connectivityManager.registerDefaultNetworkCallback(callback)
        // Keeps the producer open until the collector cancels, then unregisters so no callback
        // outlives collection.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    fun isOnline(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // A null active network or null capabilities counts as offline.
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}
