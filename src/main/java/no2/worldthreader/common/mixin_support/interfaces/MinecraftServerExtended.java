/*
 * Reports whether the server's levels are ticking on world threads right now.
 */
package no2.worldthreader.common.mixin_support.interfaces;

public interface MinecraftServerExtended {
    boolean worldthreader$isTickMultithreaded();
}
