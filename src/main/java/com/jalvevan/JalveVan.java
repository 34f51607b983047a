/*
 * Registers two server commands that work on the shared static TunnelState. "tunneltoggle" flips
 * the enabled flag, discards any learned tunnel and reports the new mode to the command source.
 * "tunnelreset" discards the learned tunnel only while the mode is enabled.
 */
package com.jalvevan;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public class JalveVan implements ModInitializer {

    @Override
    public void onInitialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("tunneltoggle")
                .executes(context -> {
                    TunnelState.ENABLED = !TunnelState.ENABLED;
                    // Clearing the learned state on every toggle means a re-enabled mode starts
                    // learning again instead of reusing an earlier axis and bounds.
                    TunnelState.reset();
                    class_2168 source = context.getSource();
                    // The flag is copied into a local so the message lambda reports the value at
                    // the moment of the toggle.
                    boolean on = TunnelState.ENABLED;
                    source.method_9226(() -> class_2561.method_43470(on ? "§a2x2 tunnel dig: enabled" : "§c2x2 tunnel dig: disabled"), false);
                    return 1;
                })
            );

            dispatcher.register(class_2170.method_9247("tunnelreset")
                .executes(context -> {
                    class_2168 source = context.getSource();
                    if (!TunnelState.ENABLED) {
                        source.method_9226(() -> class_2561.method_43470("§eTunnel dig is not enabled"), false);
                        // Returns 0 when nothing was reset and 1 after a successful toggle or
                        // reset.
                        return 0;
                    }
                    TunnelState.reset();
                    source.method_9226(() -> class_2561.method_43470("§eTunnel direction reset"), false);
                    return 1;
                })
            );
        });
    }
}
