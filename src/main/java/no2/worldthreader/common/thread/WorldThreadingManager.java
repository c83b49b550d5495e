package no2.worldthreader.common.thread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Phaser;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.BooleanSupplier;

import net.minecraft.class_3218;

import no2.worldthreader.common.mixin_support.interfaces.MinecraftServerExtended;

/**
 * Ticks each level of a server on a world thread of its own.
 */
public class WorldThreadingManager {
    /**
     * Each world thread sets this to its own level. On any other thread, including the server
     * thread, it stays null.
     */
    private static final ThreadLocal<class_3218> TICKING_LEVEL = new ThreadLocal<>();

    // World threads tick under the read lock; one that needs exclusive access trades it for the write lock.
    private final ReentrantReadWriteLock access = new ReentrantReadWriteLock();
    private final List<class_3218> scheduled = new ArrayList<>();
    /**
     * Volatile because the server thread sets it and world threads read it.
     */
    private volatile boolean multithreaded;

    /**
     * False only on the thread that ticks this level. It is true on the server thread, where the
     * value is null.
     */
    public static boolean isAccessibleForOtherThread(class_3218 level) {
        return TICKING_LEVEL.get() != level;
    }

    /**
     * Outside a multithreaded tick no access needs the lock, even to another level.
     */
    public static boolean hasToAcquireExclusiveAccessBeforeAccessing(class_3218 level) {
        return ((MinecraftServerExtended) level.method_8503()).worldthreader$isTickMultithreaded()
                && isAccessibleForOtherThread(level);
    }

    public boolean isTickMultithreaded() {
        return this.multithreaded;
    }

    public void schedule(class_3218 level) {
        this.scheduled.add(level);
    }

    // Returns once every scheduled level has ticked, throwing the first failure.
    public void tickLevels(BooleanSupplier haveTime) {
        // Keeps only the first failure. Failures from other world threads in the same tick are
        // dropped.
        final var failure = new AtomicReference<RuntimeException>();
        // Every world thread holds its read lock before any level ticks, and the server waits for both phases.
        final var phases = new Phaser(this.scheduled.size() + 1);
        // Set before any thread starts, so each one sees true from its first line.
        this.multithreaded = true;
        for (final var level : this.scheduled) {
            new Thread(() -> {
                TICKING_LEVEL.set(level);
                this.access.readLock().lock();
                phases.arriveAndAwaitAdvance();
                try {
                    level.method_18765(haveTime);
                } catch (RuntimeException e) {
                    failure.compareAndSet(null, e);
                } finally {
                    (this.access.isWriteLockedByCurrentThread() ? this.access.writeLock() : this.access.readLock()).unlock();
                    // Does not wait; only the server waits for this second phase.
                    phases.arrive();
                }
            }).start();
        }
        // Each thread already captured its level, so the list is emptied for the next tick.
        this.scheduled.clear();
        // First phase: every world thread holds its read lock. With nothing scheduled, the only
        // party is the server, and both calls return at once.
        phases.arriveAndAwaitAdvance();
        // Second phase: every tick has ended and every lock is released.
        phases.arriveAndAwaitAdvance();
        this.multithreaded = false;
        if (failure.get() != null) {
            throw failure.get();
        }
    }

    // Waits until every other world thread has ended its tick or waits too, then runs alone until its tick ends.
    public void acquireExclusiveAccess() {
        // A read lock cannot be upgraded: asking for the write lock while holding it would wait
        // forever, so it is let go first. Another world thread may run alone between the two
        // calls.
        if (this.multithreaded && TICKING_LEVEL.get() != null && !this.access.isWriteLockedByCurrentThread()) {
            this.access.readLock().unlock();
            this.access.writeLock().lock();
        }
    }
}
