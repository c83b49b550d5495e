/*
 * Wraps the class_1309-typed getOwner of class_1541. An owner found in another class_3218 level,
 * for which WorldThreadingManager reports that exclusive access is required, triggers method_3738
 * on this entity's server before the owner is handed back. worldthreader$getCachedOwnerUnsafe
 * returns field_7198 as stored, possibly null, and skips both the lookup and the check.
 */
package no2.worldthreader.mixin.threading_compatibility.entity_owners;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.util.Objects;

import net.minecraft.class_10583;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1541;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_8046;

import no2.worldthreader.common.mixin_support.interfaces.UnsafeOwnerAccess;
import no2.worldthreader.common.thread.WorldThreadingManager;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@SuppressWarnings("MethodMayBeStatic")
@Mixin(class_1541.class)
public abstract class PrimedTntMixin extends class_1297 implements class_8046, UnsafeOwnerAccess<class_1309> {
    @Shadow private @Nullable class_10583<class_1309> field_7198;

    public PrimedTntMixin(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);
    }

    @SuppressWarnings("resource")
    @WrapMethod(method = "getOwner()Lnet/minecraft/world/entity/LivingEntity;")
    public class_1309 getOwner(Operation<class_1309> original) {
        final var owner = original.call();
        if (owner != null
                && owner.method_37908() instanceof class_3218 otherLevel)
        {
            // Levels are compared by reference, so an owner in this entity's own level never
            // triggers method_3738.
            if (otherLevel != this.method_37908() && WorldThreadingManager.hasToAcquireExclusiveAccessBeforeAccessing(otherLevel)) {
                // Throws NullPointerException when this entity's level has no server.
                Objects.requireNonNull(this.method_37908().method_8503()).method_3738();
            }
        }
        return owner;
    }

    @Override
    public @Nullable class_10583<class_1309> worldthreader$getCachedOwnerUnsafe() {
        // No owner lookup and no method_3738 call happen on this path.
        return field_7198;
    }
}
