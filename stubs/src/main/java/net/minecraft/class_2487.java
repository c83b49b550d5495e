// Stand-in for the game's CompoundTag.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2487 implements class_2520 {
    final Map<String, Object> entries = new HashMap<>();

    public boolean method_10545(String key) { return this.entries.containsKey(key); }
    public void method_10566(String key, class_2520 tag) { this.entries.put(key, tag); }
    /**
     * Stores the raw string, where the game's tag wraps it as a string tag.
     */
    public void method_10582(String key, String value) { this.entries.put(key, value); }

    public <T> Optional<T> method_67492(String key, Codec<T> codec, class_6903<class_2520> ops) {
        return Optional.ofNullable(this.entries.get(key)).flatMap(value -> codec.parse(ops, value));
    }
}
