// Stand-in for Minecraft's command source: the player who typed the command.
package net.minecraft;

import java.util.function.Supplier;

public class class_2168 {
    private final class_746 player;

    public class_2168(class_746 player) {
        this.player = player;
    }

    public void method_9226(Supplier<class_2561> message, boolean broadcast) {
        player.method_7353(message.get(), false);
    }
}
