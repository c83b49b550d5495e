/*
 * Replaces the restore step for class_3222 with a method_61275 teleport into the player's current
 * method_51469 level, at its current position and rotations. The entity and living-entity versions
 * instead re-add the entity directly. The file also overrides method_37908 and method_5731, so
 * generic callers reach method_51469 and method_61275.
 */
package no2.worldthreader.mixin.dimension_change.recover_failure;

import com.mojang.authlib.GameProfile;

import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;

import no2.worldthreader.common.dimension_change.TeleportedEntityInfo;
import no2.worldthreader.common.mixin_support.interfaces.EntityExtended;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@SuppressWarnings({"MzStaticAnalysis", "SameReturnValue", "UnreachableCode"})
@Mixin(class_3222.class)
public abstract class ServerPlayerMixin extends class_1657 implements EntityExtended {
    public ServerPlayerMixin(class_1937 level, GameProfile gameProfile) {
        super(level, gameProfile);
    }

    @Shadow
    public abstract @Nullable class_3222 method_61275(class_5454 teleportTransition);

    @Shadow
    public abstract class_3218 method_51469();

    @Override
    public void worldthreader$restoreEntity(TeleportedEntityInfo teleportedEntity) {
        // teleportedEntity and method_35049 are not consulted, and the value returned by
        // method_61275 is dropped. The transition takes class_243.field_1353 as its third
        // argument, the flags false and true, an empty set and class_5454.field_52245.
        method_61275(new class_5454(method_51469(), method_19538(),
                class_243.field_1353,
                method_36454(),
                method_36455(),
                false, true, Set.of(), class_5454.field_52245));
    }

    // Routes the generic level and teleport methods to the server player variants
    @Override
    @Shadow
    public class_1937 method_37908() {
        return method_51469();
    }

    @Override
    @Shadow
    public @Nullable class_1297 method_5731(class_5454 teleportTransition) {
        return method_61275(teleportTransition);
    }
}
