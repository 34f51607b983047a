// Stand-in for Fabric API's event fired when the player starts breaking a block; FAIL cancels the break.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1269;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

public interface AttackBlockCallback {
    Event<AttackBlockCallback> EVENT = new Event<>();

    class_1269 interact(Object player, Object world, Object hand, class_2338 pos, class_2350 direction);
}
