// Stand-in for the game's TeleportTransition.
package net.minecraft;

import java.util.Set;

public record class_5454(class_3218 newLevel, class_243 position, class_243 deltaMovement, float yRot, float xRot,
        boolean missingRespawnBlock, boolean asPassenger, Set<?> relatives, class_9823 postTeleportTransition) {
    public static final class_9823 field_52245 = new class_9823();

    /**
     * An empty class here, while the game's post-teleport step is a callback run on the entity.
     */
    public static class class_9823 {}
}
