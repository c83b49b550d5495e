/*
 * Ticks a server with two levels once. Each level's ticking item prints its level, its thread and
 * the parallel flag, and the overworld's item adds owner and pearl lookups that reach into the
 * second level. The vex is then removed and restored from a tag naming a leash. The player is
 * teleported within the overworld and restored, and the results are printed.
 */
package no2.worldthreader;

import java.util.List;
import java.util.Set;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import no2.worldthreader.common.dimension_change.TeleportedEntityInfo;
import no2.worldthreader.common.mixin_support.interfaces.*;

// The host's part, run with the loader stand-in as Java agent.
public class Example {
    public static void main(String[] args) {
        final var server = new MinecraftServer();
        final var overworld = new class_3218(server);
        // The owner lives in the second level. During the overworld tick, the item, tnt and pearl
        // lookups wait for that level's tick, while the vex's lookup reads null.
        final var owner = new class_1634(new class_3218(server));
        final var item = new class_1542(overworld);
        item.method_6981(owner);
        final var pearl = new class_1684(overworld);
        pearl.setOwner(new class_10583<>(owner));
        final var vex = new class_1634(overworld);
        vex.method_7178(owner);
        final var player = new class_3222(overworld, null);
        // This pearl is in the second level, so the pearl set lookup in the overworld tick waits
        // for that level as well.
        player.getEnderPearls().add(new class_1684(owner.method_37908()));
        for (final var level : server.levels) {
            level.method_18769(new class_1542(level) {
                @Override
                public void method_5773() {
                    System.out.println("level " + server.levels.indexOf(level) + " on " + Thread.currentThread().getName() + ", multithreaded: "
                            + ((MinecraftServerExtended) server).worldthreader$isTickMultithreaded() + (level != overworld ? "" : ", owners in level 1: "
                            + List.of(item.method_24921(), new class_1541(level, owner).method_24921(), pearl.method_24921()) + ", vex's " + vex.method_24921()
                            + ", pearls " + player.getEnderPearls()));
                }
            });
        }
        server.method_3813(() -> true);

        final var nbt = new class_2487();
        nbt.method_10582("leash", "a fence");
        // After a field_27002 removal, restoreEntity puts the entity back into its level.
        vex.method_5650(class_1297.class_5529.field_27002);
        ((EntityExtended) vex).worldthreader$restoreEntity(new TeleportedEntityInfo(nbt));
        player.method_5731(new class_5454(overworld, new class_243(1, 64, 1), new class_243(0, -1, 0), 90, 0, false, false, Set.of(), class_5454.field_52245));
        ((EntityExtended) player).worldthreader$restoreEntity(new TeleportedEntityInfo(nbt));
        System.out.println("vex restored: " + overworld.entities.contains(vex) + ", leashed to " + vex.leashHolder
                + "; player at " + player.method_19538() + ", moving " + player.method_18798());
    }
}
