/*
 * Gives the entity class its worldthreader$restoreEntity behaviour, which acts only when
 * method_35049 reports field_27002. It calls method_31482, then reapplies the saved "leash" data
 * from the teleported entity's NBT compound if the entity is class_9817. Last, it hands the entity
 * to its level's method_18769. Subclasses in this package override the same method and add their
 * own steps.
 */
package no2.worldthreader.mixin.dimension_change.recover_failure;

import java.util.Objects;

import net.minecraft.class_11352;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_8942;
import net.minecraft.class_9817;

import no2.worldthreader.common.dimension_change.TeleportedEntityInfo;
import no2.worldthreader.common.mixin_support.interfaces.EntityExtended;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_1297.class)
public abstract class EntityMixin implements EntityExtended {
    @Shadow @Final private static Logger field_60355;

    @Shadow
    public abstract class_1297.@Nullable class_5529 method_35049();

    @Shadow
    protected abstract void method_31482();

    @Shadow
    public abstract class_1937 method_37908();

    @Shadow
    public abstract class_8942.class_11336 method_71370();

    @Override
    public void worldthreader$restoreEntity(TeleportedEntityInfo teleportedEntity) {
        // Any other method_35049 result, including null, leaves the entity untouched.
        if (this.method_35049() == class_1297.class_5529.field_27002) {
            method_31482();

            // A null compound throws NullPointerException here, after method_31482 has already
            // run.
            class_2487 nbt = Objects.requireNonNull(teleportedEntity.nbtCompound());

            if (this instanceof class_9817 leashable
                    && nbt.method_10545("leash"))
            {
                // The collector is closed once leash decoding ends, also when decoding throws.
                try (class_8942.class_11340 scopedCollector = new class_8942.class_11340(this.method_71370(), field_60355)) {
                    leashable.method_60967(class_11352.method_71417(scopedCollector, this.method_37908().method_30349(), nbt));
                }
            }
            ((class_3218) this.method_37908()).method_18769((class_1297) (Object) this);
        }
    }
}
