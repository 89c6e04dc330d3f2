// Stand-in for Forge's RegistryObject: filled when its DeferredRegister's registry event fires.
package net.minecraftforge.registries;

import java.util.function.Supplier;

public final class RegistryObject<T> implements Supplier<T> {
    T value;

    @Override
    public T get() {
        // Gives null before the value is set, unlike Forge, which throws when the object is not
        // present.
        return value;
    }
}
