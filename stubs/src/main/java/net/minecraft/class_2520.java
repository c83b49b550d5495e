// Stand-in for the game's Tag.
package net.minecraft;

public interface class_2520 {}
