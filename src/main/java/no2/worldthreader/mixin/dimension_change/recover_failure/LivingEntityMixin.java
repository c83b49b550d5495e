/*
 * Overrides the entity restore for class_1309. Besides reapplying leash data and re-adding the
 * entity to its level, it rebuilds equipment from the saved NBT compound. The steps run in a fixed
 * order: fetch the compound, method_31482, leash, equipment, then method_18769 on the class_3218
 * level, so equipment is in place before the entity is passed on. worldthreader$restoreEquipment
 * is also a public EntityExtended method and can be called alone with any compound.
 */
package no2.worldthreader.mixin.dimension_change.recover_failure;

import java.util.Objects;

import net.minecraft.class_10630;
import net.minecraft.class_11352;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_3218;
import net.minecraft.class_6903;
import net.minecraft.class_8942;
import net.minecraft.class_9817;

import no2.worldthreader.common.dimension_change.TeleportedEntityInfo;
import no2.worldthreader.common.mixin_support.interfaces.EntityExtended;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin extends class_1297 implements EntityExtended {
    /**
     * Receives the decoded "equipment" entry in worldthreader$restoreEquipment, replacing its
     * previous contents.
     */
    @Shadow @Final protected class_10630 field_56535;
    @Shadow @Final private static Logger field_36332;

    @SuppressWarnings("unused")
    public LivingEntityMixin(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Override
    @SuppressWarnings("OptionalUsedAsFieldOrParameterType")
    public void worldthreader$restoreEntity(TeleportedEntityInfo teleportedEntity) {
        if (this.method_35049() == class_1297.class_5529.field_27002) {
            // The compound is fetched before method_31482, so a null compound throws
            // NullPointerException while the entity is still unchanged.
            final class_2487 nbt = Objects.requireNonNull(teleportedEntity.nbtCompound());

            method_31482();

            if (this instanceof class_9817 leashable
                    && nbt.method_10545("leash"))
            {
                try (class_8942.class_11340 scopedCollector = new class_8942.class_11340(this.method_71370(), field_36332)) {
                    leashable.method_60967(class_11352.method_71417(scopedCollector, this.method_37908().method_30349(), nbt));
                }
            }

            // Runs after leash decoding and before method_18769, so the level receives the entity
            // with its equipment already set.
            worldthreader$restoreEquipment(nbt);

            ((class_3218) this.method_37908()).method_18769(this);
        }
    }

    @Override
    public void worldthreader$restoreEquipment(class_2487 nbt) {
        final class_6903<class_2520> registryOps = this.method_56673().method_57093(class_2509.field_11560);
        // The "equipment" entry is optional.
        // A missing or unreadable entry results in empty equipment rather than keeping whatever
        // was held before.
        this.field_56535.method_67513(nbt.method_67492("equipment", class_10630.field_55943, registryOps).orElseGet(class_10630::new));
    }
}
