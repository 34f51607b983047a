// Stand-in for Minecraft's block face: the six faces and their axes.
package net.minecraft;

public enum class_2350 {
    DOWN(class_2351.field_11052), UP(class_2351.field_11052),
    NORTH(class_2351.field_11051), SOUTH(class_2351.field_11051),
    WEST(class_2351.field_11048), EAST(class_2351.field_11048);

    private final class_2351 axis;

    class_2350(class_2351 axis) {
        this.axis = axis;
    }

    public class_2351 method_10166() {
        return axis;
    }

    public enum class_2351 { field_11048, field_11052, field_11051 }
}
