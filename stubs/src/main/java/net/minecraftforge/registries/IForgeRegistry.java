// Stand-in for Forge's IForgeRegistry: implemented by the game's MappedRegistry.
package net.minecraftforge.registries;

import java.util.Collection;

public interface IForgeRegistry<V> {
    /**
     * Only getValues is declared here; Forge's interface also has lookups such as getValue and
     * getKey.
     */
    Collection<V> getValues();
}
