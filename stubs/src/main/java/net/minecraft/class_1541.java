// Stand-in for the game's PrimedTnt.
package net.minecraft;

public class class_1541 extends class_1297 implements class_8046 {
    private final class_10583<class_1309> field_7198;

    public class_1541(class_1937 level, class_1309 owner) {
        super(null, level);
        this.field_7198 = new class_10583<>(owner);
    }

    /**
     * The owner comes straight from the record, while the game's tnt can look it up by UUID in its
     * level.
     */
    @Override public class_1309 method_24921() { return class_10583.get(this.field_7198); }
}
