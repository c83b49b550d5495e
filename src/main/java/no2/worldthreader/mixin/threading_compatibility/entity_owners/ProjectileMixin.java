/*
 * Applies the cross-level owner check to class_1676. getOwner calls method_3738 on this
 * projectile's server when the original lookup yields an owner in another class_3218 level that
 * WorldThreadingManager flags, then returns that owner unchanged.
 * worldthreader$getCachedOwnerUnsafe exposes field_60558 as stored. setCachedOwnerWrapped replaces
 * the owner field stores inside setOwner and restoreFrom. Because of require = 2, the mixin fails
 * to apply unless both stores are found, and each store writes to the instance passed in as
 * theProjectile.
 */
package no2.worldthreader.mixin.threading_compatibility.entity_owners;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.util.Objects;

import net.minecraft.class_10583;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3857;
import net.minecraft.class_8046;

import no2.worldthreader.common.mixin_support.interfaces.UnsafeOwnerAccess;
import no2.worldthreader.common.thread.WorldThreadingManager;

import org.jetbrains.annotations.Nullable;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@SuppressWarnings("MethodMayBeStatic")
@Mixin(class_1676.class)
public abstract class ProjectileMixin extends class_1297 implements class_8046, UnsafeOwnerAccess<class_1297> {
    /**
     * Public so the redirect can assign it on the projectile instance it receives through a cast,
     * not only on this.
     */
    @Shadow public @Nullable class_10583<class_1297> field_60558;

    @Shadow
    public abstract @Nullable class_1297 method_24921();

    public ProjectileMixin(class_1299<? extends class_3857> entityType, class_1937 level) {
        super(entityType, level);
    }

    @WrapMethod(method = "getOwner()Lnet/minecraft/world/entity/Entity;")
    public class_1297 getOwner(Operation<class_1297> original) {
        var owner = original.call();
        // Null owners, and owners outside a class_3218 level, skip the check and are returned as
        // they are.
        if (owner != null
                && owner.method_37908() instanceof class_3218 otherLevel)
        {
            if (otherLevel != this.method_37908() && WorldThreadingManager.hasToAcquireExclusiveAccessBeforeAccessing(otherLevel)) {
                // requireNonNull throws NullPointerException if this projectile's level has no
                // server.
                Objects.requireNonNull(this.method_37908().method_8503()).method_3738();
            }
        }
        return owner;
    }

    @Override
    public @Nullable class_10583<class_1297> worldthreader$getCachedOwnerUnsafe() {
        // Returned as stored, possibly null; no owner lookup and no method_3738 call happen here.
        return field_60558;
    }

    // Writes to the cached owner field go through this redirect
    @Redirect(method = {
            "setOwner(Lnet/minecraft/world/entity/EntityReference;)V",
            "restoreFrom(Lnet/minecraft/world/entity/Entity;)V",
        },
            at = @At(value = "FIELD", target = "Lnet/minecraft/world/entity/projectile/Projectile;owner:Lnet/minecraft/world/entity/EntityReference;", opcode = Opcodes.PUTFIELD),
            require = 2)
    public void setCachedOwnerWrapped(class_1676 theProjectile, @Nullable class_10583<class_1297> entityReference) {
        ((ProjectileMixin) (Object) theProjectile).field_60558 = entityReference;
    }
}
