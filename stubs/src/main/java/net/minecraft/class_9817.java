// Stand-in for the game's Leashable.
package net.minecraft;

public interface class_9817 {
    void method_60967(class_11368 input);
}
