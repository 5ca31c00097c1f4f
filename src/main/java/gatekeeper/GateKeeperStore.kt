/*
 * Keeps gate keepers per app id in nested concurrent maps; each store call replaces an app's whole
 * set, and each read returns a copy.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperStore {
    // Key: appId | Value: Map of gate keepers
    private val keepersByApp = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        // Null means the app id was never stored, unlike an empty list.
        val map = keepersByApp[appId] ?: return null
        return ArrayList(map.values)
    }

    fun storeGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        // On duplicate names the last entry wins; the map is filled completely before it is
        // published.
        val map = ConcurrentHashMap<String, GateKeeper>()
        for (g in gateKeeperList) {
            map[g.name] = g
        }
        keepersByApp[appId] = map
    }
}
