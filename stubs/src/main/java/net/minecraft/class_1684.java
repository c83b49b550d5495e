// Stand-in for the game's ThrownEnderpearl.
package net.minecraft;

public class class_1684 extends class_3857 {
    public class_1684(class_1937 level) { super(level); }
}
