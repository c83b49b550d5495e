// Stand-in for the game's ValueInput.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.Optional;

public interface class_11368 {
    <T> Optional<T> read(String key, Codec<T> codec);
}
