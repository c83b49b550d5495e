// Stand-in for the game's RegistryOps.
package net.minecraft;

public class class_6903<T> {}
