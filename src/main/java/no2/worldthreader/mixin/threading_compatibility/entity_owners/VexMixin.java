/*
 * Wraps the class_1308-typed getOwner of class_1634. An owner is hidden when it sits in a
 * different class_3218 level for which WorldThreadingManager reports that exclusive access is
 * required: null is returned and no server method is called. worldthreader$getCachedOwnerUnsafe
 * still returns the raw field_7411 reference, which may be non-null even when getOwner returned
 * null.
 */
package no2.worldthreader.mixin.threading_compatibility.entity_owners;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.class_10583;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1634;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_8046;

import no2.worldthreader.common.mixin_support.interfaces.UnsafeOwnerAccess;
import no2.worldthreader.common.thread.WorldThreadingManager;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@SuppressWarnings("MethodMayBeStatic")
@Mixin(class_1634.class)
public abstract class VexMixin extends class_1297 implements class_8046, UnsafeOwnerAccess<class_1308> {
    @Shadow private @Nullable class_10583<class_1308> field_7411;

    public VexMixin(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);
    }

    @SuppressWarnings("resource")
    @WrapMethod(method = "getOwner()Lnet/minecraft/world/entity/Mob;")
    public class_1308 getOwner(Operation<class_1308> original) {
        final var owner = original.call();
        if (owner != null
                && owner.method_37908() instanceof class_3218 otherLevel)
        {
            if (otherLevel != this.method_37908() && WorldThreadingManager.hasToAcquireExclusiveAccessBeforeAccessing(otherLevel)) {
                // This path drops the owner where the item, TNT and projectile wrappers call
                // method_3738 instead. Callers must handle null here even though an owner exists.
                return null;
            }
        }
        return owner;
    }

    @Override
    public @Nullable class_10583<class_1308> worldthreader$getCachedOwnerUnsafe() {
        return field_7411;
    }
}
