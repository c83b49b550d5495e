// Stand-in for the game's ItemEntity.
package net.minecraft;

public class class_1542 extends class_1297 implements class_8046 {
    private class_10583<class_1297> field_7200;

    public class_1542(class_1937 level) { super(null, level); }

    public void method_6981(class_1297 thrower) { this.field_7200 = new class_10583<>(thrower); }
    /**
     * Returns the held entity directly, with no UUID lookup in the level as the game does.
     */
    @Override public class_1297 method_24921() { return class_10583.get(this.field_7200); }
}
