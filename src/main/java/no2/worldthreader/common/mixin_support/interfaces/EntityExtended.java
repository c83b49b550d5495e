/*
 * Entity hooks that restore an entity from saved teleport info and reload its equipment from a
 * tag.
 */
package no2.worldthreader.common.mixin_support.interfaces;

import net.minecraft.class_2487;

import no2.worldthreader.common.dimension_change.TeleportedEntityInfo;

public interface EntityExtended {
    void worldthreader$restoreEntity(TeleportedEntityInfo teleportedEntity);

    void worldthreader$restoreEquipment(class_2487 nbt);
}
