// Stand-in for the game's EntityReference: here it holds the entity itself.
package net.minecraft;

public record class_10583<T>(T entity) {
    public static <T> T get(class_10583<T> reference) {
        return reference == null ? null : reference.entity();
    }
}
