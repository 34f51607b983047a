// Stand-in for Minecraft's game client: only its player, null while no world is loaded.
package net.minecraft;

public class class_310 {
    public class_746 field_1724;
}
