// Stand-in for the game's LivingEntity.
package net.minecraft;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class class_1309 extends class_1297 {
    private static final Logger field_36332 = LoggerFactory.getLogger("LivingEntity");
    protected final class_10630 field_56535 = new class_10630();

    public class_1309(class_1299<?> type, class_1937 level) { super(type, level); }

    /**
     * Slots are named by strings here instead of the game's EquipmentSlot.
     */
    public Object method_6118(String slot) { return this.field_56535.get(slot); }
}
