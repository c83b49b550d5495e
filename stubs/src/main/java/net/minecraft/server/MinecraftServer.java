// Stand-in for the game's MinecraftServer.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.class_3218;

public class MinecraftServer {
    public final List<class_3218> levels = new ArrayList<>();

    public Iterable<class_3218> method_3738() { return this.levels; }

    /**
     * This stub only ticks each level in list order, while the game's method also does other
     * per-tick server work.
     */
    public void method_3813(BooleanSupplier haveTime) {
        for (final var level : this.method_3738()) {
            level.method_18765(haveTime);
        }
    }
}
