// Stand-in for the game's Mob.
package net.minecraft;

import com.mojang.serialization.Codec;

public abstract class class_1308 extends class_1309 implements class_9817 {
    public String leashHolder;

    public class_1308(class_1299<?> type, class_1937 level) { super(type, level); }

    /**
     * Reads the leash as a plain string, not as the game's leash data.
     */
    @Override public void method_60967(class_11368 input) { this.leashHolder = input.read("leash", Codec.STRING).orElse(null); }
}
