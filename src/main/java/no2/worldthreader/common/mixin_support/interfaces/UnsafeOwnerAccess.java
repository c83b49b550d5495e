/*
 * Gives the owner reference an entity has cached, which may be null.
 */
package no2.worldthreader.common.mixin_support.interfaces;

import net.minecraft.class_10583;

import org.jetbrains.annotations.Nullable;

public interface UnsafeOwnerAccess<T> {
    @Nullable class_10583<T> worldthreader$getCachedOwnerUnsafe();
}
