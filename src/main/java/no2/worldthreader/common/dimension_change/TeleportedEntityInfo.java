/*
 * Holds an entity's saved compound tag, which may be null, for worldthreader$restoreEntity.
 */
package no2.worldthreader.common.dimension_change;

import net.minecraft.class_2487;

import org.jetbrains.annotations.Nullable;

public record TeleportedEntityInfo(@Nullable class_2487 nbtCompound) {}
