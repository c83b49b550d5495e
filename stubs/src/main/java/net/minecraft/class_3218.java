// Stand-in for the game's ServerLevel.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public final List<class_1297> entities = new ArrayList<>();

    // Joins its server, as the game's level creation does.
    public class_3218(MinecraftServer server) {
        super(server);
        server.levels.add(this);
    }

    /**
     * Only ticks a copy of its entities; the game's level tick does far more.
     */
    public void method_18765(BooleanSupplier haveTime) {
        for (final var entity : List.copyOf(this.entities)) {
            entity.method_5773();
        }
    }

    public void method_18769(class_1297 entity) { this.entities.add(entity); }
}
