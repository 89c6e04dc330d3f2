// Stand-in for Forge's DistExecutor: runs the side-specific branch.
package net.minecraftforge.fml;

import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        toRun.get().run(); // client and server share this process, so the client branch always runs
    }
}
