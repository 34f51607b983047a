// Stand-in for Minecraft's client player: prints what it is shown, chat and action bar told apart.
package net.minecraft;

import java.io.PrintStream;

public class class_746 {
    private final PrintStream screen;

    public class_746(PrintStream screen) {
        this.screen = screen;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        screen.println((overlay ? "[action bar] " : "[chat] ") + message);
    }
}
