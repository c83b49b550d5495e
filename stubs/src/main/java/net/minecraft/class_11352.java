// Stand-in for the game's TagValueInput.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.Optional;

public record class_11352(class_2487 tag, class_6903<class_2520> ops) implements class_11368 {
    /**
     * The problem reporter is ignored here, while the game's input reports read errors to it.
     */
    public static class_11368 method_71417(class_8942 problemReporter, class_5455 registries, class_2487 tag) {
        return new class_11352(tag, registries.method_57093(class_2509.field_11560));
    }

    @Override public <T> Optional<T> read(String key, Codec<T> codec) { return this.tag.method_67492(key, codec, this.ops); }
}
