/*
 * Each test builds a server with two levels, a and b. Most tests tick it once with a ticking item
 * per level and read the order of recorded events to tell whether a call made during a's tick
 * waited for b's tick to end. The others check that the mixins apply, that owner references are
 * kept, and what a restore puts back.
 */
package no2.worldthreader;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.concurrent.*;
import java.util.function.Supplier;
import net.minecraft.*;
import net.minecraft.class_1297.class_5529;
import net.minecraft.server.MinecraftServer;
import no2.worldthreader.common.dimension_change.TeleportedEntityInfo;
import no2.worldthreader.common.mixin_support.interfaces.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// Levels a and b record events in order; a wait where none belongs never ends.
@Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class WorldThreaderTest {
    final MinecraftServer server = new MinecraftServer();
    final class_3218 a = new class_3218(this.server);
    final class_3218 b = new class_3218(this.server);
    /**
     * Both world threads add here, and the order of the adds is what the checks compare.
     */
    final List<Object> events = new CopyOnWriteArrayList<>();

    /**
     * The item's tick runs action, so action runs on the thread that ticks that level.
     */
    void onTick(class_3218 level, Runnable action) {
        level.method_18769(new class_1542(level) {
            @Override
            public void method_5773() {
                action.run();
            }
        });
    }

    // Level a records the lookup; level b's tick ends once a releases it, before the lookup or after.
    List<Object> tickWithLookupInA(Supplier<?> lookup, boolean releaseFirst) {
        final var release = new Semaphore(0);
        this.a.entities.clear();
        this.b.entities.clear();
        this.events.clear();
        this.onTick(this.b, () -> {
            release.acquireUninterruptibly();
            this.events.add("b ended");
        });
        this.onTick(this.a, () -> {
            // With releaseFirst, b may end at once, so a lookup that waits for b records after "b
            // ended". Without it, release(0) frees nothing and b ends only after the lookup, which
            // then records first.
            release.release(releaseFirst ? 1 : 0);
            this.events.add(lookup.get());
            release.release();
        });
        this.server.method_3813(() -> true);
        return this.events;
    }

    static void restore(class_1297 entity, class_2487 nbt) {
        ((EntityExtended) entity).worldthreader$restoreEntity(new TeleportedEntityInfo(nbt));
    }

    @Test
    void everyMixinApplies() {
        assertInstanceOf(MinecraftServerExtended.class, this.server);
        // This holds only if the mixins were applied to each entity type as it loaded.
        for (final var type : List.of(class_1542.class, class_1541.class, class_1676.class, class_1634.class)) {
            assertTrue(UnsafeOwnerAccess.class.isAssignableFrom(type) && EntityExtended.class.isAssignableFrom(type));
        }
    }

    @Test
    void eachLevelTicksOnAThreadOfItsOwn() {
        final Set<Thread> threads = ConcurrentHashMap.newKeySet();
        final var extended = (MinecraftServerExtended) this.server;
        for (final var level : List.of(this.a, this.b)) {
            // Adds true only if the thread was new to the set and the flag was on, so two trues
            // mean two distinct threads.
            this.onTick(level, () -> this.events.add(threads.add(Thread.currentThread()) && extended.worldthreader$isTickMultithreaded()));
        }
        this.server.method_3813(() -> true);
        assertEquals(List.of(true, true), this.events);
        assertFalse(threads.contains(Thread.currentThread()) || extended.worldthreader$isTickMultithreaded());
    }

    /**
     * The lookup records after "b ended", so a's first server call waited for b's tick to end.
     */
    @Test
    void serverCallWaitsForTheOtherLevelsTick() {
        // Made again by the thread that has the turn, it goes on at once.
        assertEquals(List.of("b ended", true), this.tickWithLookupInA(() -> this.server.method_3738() == this.server.method_3738(), true));
        // A failed level tick reaches the server once every level has ended.
        assertThrows(IllegalStateException.class, () -> this.tickWithLookupInA(() -> {
            // Throwing skips a's second release, but b already has its permit and ends. The server
            // tick then rethrows the failure.
            throw new IllegalStateException();
        }, true));
        assertEquals(List.of("b ended"), this.events);
    }

    @Test
    void ownerInAnotherThreadsLevelComesBackAfterItsTick() {
        final var owner = new class_1634(this.b);
        final var item = new class_1542(this.a);
        item.method_6981(owner);
        final var pearl = new class_1684(this.a);
        pearl.setOwner(new class_10583<>(owner));
        for (final class_8046 entity : List.of(item, new class_1541(this.a, owner), pearl)) {
            assertEquals(List.of("b ended", owner), this.tickWithLookupInA(entity::method_24921, true));
        }
        // With the pearl in a as thrower, the lookup no longer waits, so it records before b can
        // end.
        item.method_6981(pearl);
        assertEquals(List.of(pearl, "b ended"), this.tickWithLookupInA(item::method_24921, false));
    }

    @Test
    void vexReportsAnOwnerInAnotherThreadsLevelAsNull() {
        final var vex = new class_1634(this.a);
        final var owner = new class_1634(this.b);
        vex.method_7178(owner);
        // The vex does not wait: during a's tick its owner in b reads as null, but after the tick
        // the same call gives the owner.
        assertEquals(List.of("null", "b ended"), this.tickWithLookupInA(() -> String.valueOf(vex.method_24921()), false));
        assertSame(owner, vex.method_24921());
    }

    @Test
    void enderPearlInAnotherThreadsLevelWaitsForItsTick() {
        final var player = new class_3222(this.a, null);
        final var pearls = player.getEnderPearls();
        pearls.add(new class_1684(this.a));
        assertEquals(List.of(pearls, "b ended"), this.tickWithLookupInA(player::getEnderPearls, false));
        // A pearl in b makes the call wait for b's tick, while with every pearl in a it did not.
        pearls.add(new class_1684(this.b));
        assertEquals(List.of("b ended", pearls), this.tickWithLookupInA(player::getEnderPearls, true));
    }

    @Test
    void cachedOwnerReferencesAreKept() {
        final var owner = new class_1634(this.a);
        final var vex = new class_1634(this.a);
        vex.method_7178(owner);
        final var reference = new class_10583<class_1297>(owner);
        final var pearl = new class_1684(this.a);
        pearl.setOwner(reference);
        final var copy = new class_1684(this.a);
        copy.method_5878(pearl);
        // References are records compared by their entity, so the vex's and tnt's references,
        // built around the same owner, equal the pearl's. method_5878 passed the pearl's reference
        // to the copy.
        for (final var entity : List.of(vex, new class_1541(this.a, owner), pearl, copy)) {
            assertEquals(reference, ((UnsafeOwnerAccess<?>) entity).worldthreader$getCachedOwnerUnsafe());
        }
    }

    @Test
    void entityIsPutBackOnlyAfterAFailedDimensionChange() {
        final var item = new class_1542(this.a);
        // After a field_26998 removal, the restore leaves the reason as it was.
        item.method_5650(class_5529.field_26998);
        restore(item, new class_2487());
        assertEquals(class_5529.field_26998, item.method_35049());
        item.method_5650(class_5529.field_27002);
        // A null tag throws for this item, unlike for the player in the last test.
        assertThrows(NullPointerException.class, () -> restore(item, null));
        item.method_5650(class_5529.field_27002);
        restore(item, new class_2487());
        // A successful restore clears the reason and puts the item back in a exactly once.
        assertNull(item.method_35049());
        assertEquals(List.of(item), this.a.entities);
    }

    @Test
    void livingEntityGetsItsLeashAndEquipmentBack() {
        final var vex = new class_1634(this.a);
        final var nbt = new class_2487();
        final var equipment = new class_2487();
        equipment.method_10582("head", "iron_helmet");
        nbt.method_10566("equipment", equipment);
        nbt.method_10582("leash", "holder");
        vex.method_5650(class_5529.field_27002);
        assertThrows(NullPointerException.class, () -> restore(vex, null));
        assertEquals(class_5529.field_27002, vex.method_35049());
        restore(vex, nbt);
        // Both the equipment compound and the leash string are read back, and the vex is in a
        // again.
        assertEquals(List.of("iron_helmet", "holder", vex), List.of(vex.method_6118("head"), vex.leashHolder, this.a.entities.get(0)));
        ((EntityExtended) vex).worldthreader$restoreEquipment(new class_2487());
        // An empty equipment tag clears the head slot, so slots missing from the tag are emptied.
        assertNull(vex.method_6118("head"));
    }

    @Test
    void playerIsTeleportedBackWhereItStands() {
        final var player = new class_3222(this.a, null);
        final var position = new class_243(1, 2, 3);
        // Moves the player into b at (1, 2, 3), with that same vector as motion, yaw 10 and pitch
        // 20.
        player.method_5731(new class_5454(this.b, position, position, 10, 20, false, false, Set.of(), class_5454.field_52245));
        // A null tag works for a player: level, position and rotation stay as the teleport set
        // them, but the motion reads back as zero.
        restore(player, null);
        assertEquals(List.of(this.b, position, class_243.field_1353, 10f, 20f),
                List.of(player.method_37908(), player.method_19538(), player.method_18798(), player.method_36454(), player.method_36455()));
    }
}
