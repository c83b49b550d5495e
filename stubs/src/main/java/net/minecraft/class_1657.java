// Stand-in for the game's Player.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    public class_1657(class_1937 level, GameProfile gameProfile) { super(null, level); }
}
