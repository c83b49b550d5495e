/*
 * Wraps getOwner for class_1542. The original owner lookup runs first. When the owner is in a
 * different class_3218 level that WorldThreadingManager says needs exclusive access first,
 * method_3738 is called on this entity's server before the owner is returned.
 * worldthreader$getCachedOwnerUnsafe reads the stored owner reference directly, with neither that
 * lookup nor that check.
 */
package no2.worldthreader.mixin.threading_compatibility.entity_owners;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.util.Objects;

import net.minecraft.class_10583;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_8046;

import no2.worldthreader.common.mixin_support.interfaces.UnsafeOwnerAccess;
import no2.worldthreader.common.thread.WorldThreadingManager;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@SuppressWarnings("MethodMayBeStatic")
@Mixin(class_1542.class)
public abstract class ItemEntityMixin extends class_1297 implements class_8046, UnsafeOwnerAccess<class_1297> {
    @Shadow private @Nullable class_10583<class_1297> field_7200;

    public ItemEntityMixin(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);
    }

    @SuppressWarnings("resource")
    @WrapMethod(method = "getOwner()Lnet/minecraft/world/entity/Entity;")
    public class_1297 getOwner(Operation<class_1297> original) {
        final var owner = original.call();
        // Owners that are null, or whose level is not a class_3218, are returned without any
        // check.
        if (owner != null
                && owner.method_37908() instanceof class_3218 otherLevel)
        {
            if (otherLevel != this.method_37908() && WorldThreadingManager.hasToAcquireExclusiveAccessBeforeAccessing(otherLevel)) {
                // This entity's level must have a server, or requireNonNull throws
                // NullPointerException; the owner itself is returned unchanged either way.
                Objects.requireNonNull(this.method_37908().method_8503()).method_3738();
            }
        }
        return owner;
    }

    @Override
    public @Nullable class_10583<class_1297> worldthreader$getCachedOwnerUnsafe() {
        return field_7200;
    }
}
