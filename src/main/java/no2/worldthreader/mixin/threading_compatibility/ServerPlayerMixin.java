/*
 * Runs before each getEnderPearls call. While the server ticks multithreaded, it calls the
 * server's method_3738 once if any of the player's pearls sits in a level that
 * WorldThreadingManager reports as accessible for another thread. The original method then runs
 * and returns its usual set.
 */
package no2.worldthreader.mixin.threading_compatibility;

import com.mojang.authlib.GameProfile;

import java.util.Set;

import net.minecraft.class_1657;
import net.minecraft.class_1684;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import no2.worldthreader.common.mixin_support.interfaces.MinecraftServerExtended;
import no2.worldthreader.common.thread.WorldThreadingManager;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public abstract class ServerPlayerMixin extends class_1657 {
    @Shadow @Final private Set<class_1684> field_54208;

    @SuppressWarnings("unused")
    public ServerPlayerMixin(class_1937 level, GameProfile gameProfile) {
        super(level, gameProfile);
    }

    @Inject(method = "getEnderPearls", at = @At(value = "HEAD"))
    private void serializeExecution(CallbackInfoReturnable<Set<class_1684>> cir) {
        // With no server, or a tick that is not multithreaded, the pearl scan is skipped.
        if (this.method_5682() != null && ((MinecraftServerExtended) this.method_5682()).worldthreader$isTickMultithreaded())
        {
            for (final var pearl : field_54208) {
                // Each pearl's level is cast to class_3218, and break keeps method_3738 to one
                // call however many pearls match.
                if (WorldThreadingManager.isAccessibleForOtherThread((class_3218) pearl.method_37908())) {
                    method_5682().method_3738();
                    break;
                }
            }
        }
    }
}
