// Stand-in for the game's RegistryAccess.
package net.minecraft;

public class class_5455 {
    /**
     * Ignores ops, unlike the game, which wraps them.
     */
    public <T> class_6903<T> method_57093(class_2509 ops) {
        return new class_6903<>();
    }
}
