// Stand-in for the game's Projectile.
package net.minecraft;

public abstract class class_1676 extends class_1297 implements class_8046 {
    protected class_10583<class_1297> field_60558;

    public class_1676(class_1937 level) { super(null, level); }

    public void setOwner(class_10583<class_1297> owner) { this.field_60558 = owner; }
    @Override public class_1297 method_24921() { return class_10583.get(this.field_60558); }

    /**
     * Copies only the owner reference, skipping the rest of the entity data that the game's
     * restoreFrom copies first.
     */
    public void method_5878(class_1297 original) {
        if (original instanceof class_1676 projectile) {
            this.field_60558 = projectile.field_60558;
        }
    }
}
