// Stand-in for the game's ThrowableItemProjectile.
package net.minecraft;

public abstract class class_3857 extends class_1676 {
    public class_3857(class_1937 level) { super(level); }
}
