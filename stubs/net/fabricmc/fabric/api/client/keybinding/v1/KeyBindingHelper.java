// Stand-in for Fabric API's key binding registration: keeps each binding by its translation key for the stand-in host.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    public static final Map<String, class_304> REGISTERED = new HashMap<>();

    public static class_304 registerKeyBinding(class_304 binding) {
        REGISTERED.put(binding.translationKey, binding);
        return binding;
    }
}
