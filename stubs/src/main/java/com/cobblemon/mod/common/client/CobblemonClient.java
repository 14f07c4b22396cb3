// Stand-in for Cobblemon 1.6.1's CobblemonClient (a Kotlin object): the client's storage.
package com.cobblemon.mod.common.client;

import com.cobblemon.mod.common.client.storage.ClientStorage;

public final class CobblemonClient {
    public static final CobblemonClient INSTANCE = new CobblemonClient();

    private final ClientStorage storage = new ClientStorage();

    private CobblemonClient() {}

    public ClientStorage getStorage() {
        return this.storage;
    }
}
