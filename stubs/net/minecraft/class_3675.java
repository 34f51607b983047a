// Stand-in for Minecraft's input utility; only the kind of input a key binding uses.
package net.minecraft;

public class class_3675 {
    public enum class_307 { field_1668 }
}
