/*
 * Moves the server's level ticks onto world threads. While tickChildren runs its loop, each
 * level's tick call only queues the level. At the method's end, the manager ticks all queued
 * levels in parallel and waits for them. A world thread that calls getAllLevels first takes
 * exclusive access, so the call runs while no other world thread holds its read lock.
 */
package no2.worldthreader.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.util.function.BooleanSupplier;

import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import no2.worldthreader.common.mixin_support.interfaces.MinecraftServerExtended;
import no2.worldthreader.common.thread.WorldThreadingManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public abstract class MinecraftServerMixin implements MinecraftServerExtended {
    @Unique
    private final WorldThreadingManager worldthreader$threadingManager = new WorldThreadingManager();

    // Each level's tick only is scheduled here, to run on its world thread after the loop.
    @Redirect(method = "tickChildren", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerLevel;tick(Ljava/util/function/BooleanSupplier;)V"))
    private void worldthreader$scheduleTick(class_3218 level, BooleanSupplier haveTime) {
        this.worldthreader$threadingManager.schedule(level);
    }

    /**
     * Because this is at TAIL, the queued ticks run after the rest of tickChildren rather than at
     * their place in the loop.
     */
    @Inject(method = "tickChildren", at = @At("TAIL"))
    private void worldthreader$tickLevels(BooleanSupplier haveTime, CallbackInfo ci) {
        this.worldthreader$threadingManager.tickLevels(haveTime);
    }

    // The server call: a world thread gets exclusive access first.
    @WrapMethod(method = "getAllLevels")
    public Iterable<class_3218> serializeExecution(Operation<Iterable<class_3218>> original) {
        // Does nothing outside a parallel tick, off a world thread, or once the caller already
        // holds the write lock.
        this.worldthreader$threadingManager.acquireExclusiveAccess();
        return original.call();
    }

    @Override
    public boolean worldthreader$isTickMultithreaded() {
        return this.worldthreader$threadingManager.isTickMultithreaded();
    }
}
