/*
 * Sets up the client side: two key bindings with no default key, a handler run at the end of each
 * client tick, and a block-attack hook, all driving the static TunnelState. Each tick first
 * handles toggle and reset presses. It then lets TunnelState expire stale learning, and finally
 * writes the status text to the action bar only when it differs from the text shown last. Learning
 * and blocking happen in the attack hook, which passes every attacked position and face to
 * shouldPreventBreak.
 */
package com.jalvevan;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

public class JalveVanClient implements ClientModInitializer {

    private static class_304 toggleKey;
    private static class_304 resetKey;
    /**
     * This holds the status text shown most recently; setting it to null forces the next non-null
     * status to be shown again.
     */
    private static String lastStatus = null;

    @Override
    public void onInitializeClient() {
        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.jalvevan.toggle",
            class_3675.class_307.field_1668,
            -1,
            "key.category.jalvevan"
        ));

        resetKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.jalvevan.reset",
            class_3675.class_307.field_1668,
            -1,
            "key.category.jalvevan"
        ));

        ClientTickEvents.END_CLIENT_TICK.register(this::onTick);
        // Every attack feeds TunnelState's learning. The hook answers field_5814 when
        // shouldPreventBreak reports that the position lies outside the learned 2x2 cross-section,
        // and field_5811 otherwise.
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) ->
            TunnelState.shouldPreventBreak(pos, direction) ? class_1269.field_5814 : class_1269.field_5811);
    }

    private void onTick(class_310 client) {
        if (toggleKey.method_1436()) {
            TunnelState.ENABLED = !TunnelState.ENABLED;
            TunnelState.reset();
            // The toggle message replaces the action-bar text, so the remembered status is dropped
            // to make the next status show again.
            lastStatus = null;
            if (client.field_1724 != null) {
                String msg = TunnelState.ENABLED ? "§a2x2 tunnel dig: enabled" : "§c2x2 tunnel dig: disabled";
                client.field_1724.method_7353(class_2561.method_43470(msg), true);
            }
        }

        // A reset press is ignored while the mode is disabled.
        if (resetKey.method_1436() && TunnelState.ENABLED) {
            TunnelState.reset();
            lastStatus = null;
            if (client.field_1724 != null) {
                client.field_1724.method_7353(class_2561.method_43470("§eTunnel direction reset — break a block to set new direction"), true);
            }
        }

        // This runs after key handling, so a toggle-off in this tick has already cleared the state
        // before the status is read.
        TunnelState.tick();

        // Only show the status in the action bar when it changes
        if (client.field_1724 != null) {
            String status = TunnelState.getStatusMessage();
            if (status != null && !status.equals(lastStatus)) {
                client.field_1724.method_7353(class_2561.method_43470(status), true);
            }
            // The status is stored even when it is null. A status that returns after a null, such
            // as after disabling and re-enabling, is therefore shown again.
            lastStatus = status;
        }
    }
}
