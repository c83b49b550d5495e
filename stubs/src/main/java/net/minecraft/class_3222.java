// Stand-in for the game's ServerPlayer.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.HashSet;
import java.util.Set;

public class class_3222 extends class_1657 {
    private final Set<class_1684> field_54208 = new HashSet<>();

    public class_3222(class_3218 level, GameProfile gameProfile) { super(level, gameProfile); }

    public Set<class_1684> getEnderPearls() { return this.field_54208; }
    public class_3218 method_51469() { return (class_3218) this.method_37908(); }

    /**
     * Only moves the player, while the game's teleport also sends the change to the client.
     */
    public class_3222 method_61275(class_5454 transition) {
        super.method_5731(transition);
        return this;
    }

    // The game's player declares these two itself.
    @Override public class_1937 method_37908() { return super.method_37908(); }
    @Override public class_1297 method_5731(class_5454 transition) { return this.method_61275(transition); }
}
