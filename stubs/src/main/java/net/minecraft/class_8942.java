// Stand-in for the game's ProblemReporter; nothing here reports a problem.
package net.minecraft;

import org.slf4j.Logger;

public interface class_8942 {
    interface class_11336 { String get(); }

    class class_11340 implements class_8942, AutoCloseable {
        public class_11340(class_11336 path, Logger logger) {}

        /**
         * Logs nothing on close, unlike the game.
         */
        @Override public void close() {}
    }
}
