// Stand-in for the game's Vex.
package net.minecraft;

public class class_1634 extends class_1308 implements class_8046 {
    private class_10583<class_1308> field_7411;

    public class_1634(class_1937 level) { super(null, level); }

    public void method_7178(class_1308 owner) { this.field_7411 = new class_10583<>(owner); }
    /**
     * The stored owner is returned as is, with none of the game's UUID lookup in the level.
     */
    @Override public class_1308 method_24921() { return class_10583.get(this.field_7411); }
}
