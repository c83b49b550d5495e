// Stand-in for the game's Level.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    private final MinecraftServer server;
    /**
     * Each level makes its own registry access here, while the game's levels share the server's.
     */
    private final class_5455 registryAccess = new class_5455();

    protected class_1937(MinecraftServer server) { this.server = server; }

    public MinecraftServer method_8503() { return this.server; }
    public class_5455 method_30349() { return this.registryAccess; }
}
