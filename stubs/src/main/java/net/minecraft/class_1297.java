// Stand-in for the game's Entity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class class_1297 {
    private static final Logger field_60355 = LoggerFactory.getLogger("Entity");
    private class_1937 level;
    private class_243 position = class_243.field_1353;
    private class_243 deltaMovement = class_243.field_1353;
    private float yRot;
    private float xRot;
    private class_5529 removalReason;

    public class_1297(class_1299<?> type, class_1937 level) { this.level = level; }

    public class_1937 method_37908() { return this.level; }
    public MinecraftServer method_5682() { return this.level.method_8503(); }
    public class_5455 method_56673() { return this.level.method_30349(); }
    public class_8942.class_11336 method_71370() { return this::toString; }
    public void method_5773() {}
    public class_243 method_19538() { return this.position; }
    public class_243 method_18798() { return this.deltaMovement; }
    public float method_36454() { return this.yRot; }
    public float method_36455() { return this.xRot; }
    public class_5529 method_35049() { return this.removalReason; }
    protected void method_31482() { this.removalReason = null; }

    public void method_5650(class_5529 reason) {
        this.removalReason = reason;
        ((class_3218) this.level).entities.remove(this);
    }

    /**
     * Moves this same entity, even into another level, and returns it. The game's Entity builds a
     * new entity in the target level instead.
     */
    public class_1297 method_5731(class_5454 transition) {
        this.level = transition.newLevel();
        this.position = transition.position();
        this.deltaMovement = transition.deltaMovement();
        this.yRot = transition.yRot();
        this.xRot = transition.xRot();
        return this;
    }

    public enum class_5529 { field_26998, field_27002 }
}
