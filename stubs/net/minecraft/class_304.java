// Stand-in for Minecraft's key binding: counts presses that the mod has not taken yet.
package net.minecraft;

public class class_304 {
    public final String translationKey;
    public int presses;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
    }

    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }
}
