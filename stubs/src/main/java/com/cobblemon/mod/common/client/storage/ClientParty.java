// Stand-in for Cobblemon 1.6.1's ClientParty: six slots, null where a slot is empty; the host fills them.
package com.cobblemon.mod.common.client.storage;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Arrays;
import java.util.List;

public class ClientParty {
    private final List<Pokemon> slots = Arrays.asList(new Pokemon[6]);

    public List<Pokemon> getSlots() {
        return this.slots;
    }
}
