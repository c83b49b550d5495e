// Stand-in for the game's EntityEquipment.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_10630 {
    public static final Codec<class_10630> field_55943 = (ops, input) -> Optional.ofNullable(
            input instanceof class_2487 tag ? new class_10630(tag.entries) : null);
    private final Map<String, Object> items = new HashMap<>();

    public class_10630() {}
    private class_10630(Map<String, Object> items) { this.items.putAll(items); }

    public void method_67513(class_10630 equipment) {
        this.items.clear();
        this.items.putAll(equipment.items);
    }

    /**
     * Missing slots give null here, not the game's empty item stack.
     */
    public Object get(String slot) { return this.items.get(slot); }
}
