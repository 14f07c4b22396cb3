// Stand-in for Cobblemon 1.6.1's ClientStorage: the player's party as the client knows it.
package com.cobblemon.mod.common.client.storage;

public class ClientStorage {
    private final ClientParty party = new ClientParty();

    public ClientParty getParty() {
        return this.party;
    }
}
