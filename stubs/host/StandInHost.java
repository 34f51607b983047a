// Stand-in for the game (Minecraft with Fabric Loader and Fabric API), its part and no more: loads the entrypoints named
// in fabric.mod.json, fires command registration, then takes typed lines and runs one client tick after each.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_746;

public class StandInHost {
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    public final class_310 client = new class_310();
    public final class_2168 source;
    private final PrintStream out;

    public StandInHost(PrintStream out) throws Exception {
        this.out = out;
        client.field_1724 = new class_746(out);
        source = new class_2168(client.field_1724);
        JsonObject entrypoints;
        try (Reader json = new InputStreamReader(StandInHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(json).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement name : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(name)).onInitialize();
        for (JsonElement name : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(name)).onInitializeClient();
        // Registry access and environment are passed as null, whereas the game passes real values.
        CommandRegistrationCallback.EVENT.listeners.forEach(listener -> listener.register(dispatcher, null, null));
    }

    private static Object create(JsonElement name) throws ReflectiveOperationException {
        return Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
    }

    /** Runs one typed line, then one client tick. */
    public void line(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), source);
            } else if (words[0].equals("press") && words.length == 2) {
                class_304 key = KeyBindingHelper.REGISTERED.get(words[1]);
                if (key == null) throw new IllegalArgumentException("No key binding " + words[1]);
                key.presses++;
            } else if (words[0].equals("break") && words.length == 5) {
                class_2338 pos = new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                class_2350 face = class_2350.valueOf(words[4].toUpperCase(Locale.ROOT));
                boolean refused = AttackBlockCallback.EVENT.listeners.stream()
                    .anyMatch(listener -> listener.interact(client.field_1724, null, null, pos, face) == class_1269.field_5814);
                out.println("[block] " + String.join(" ", words[1], words[2], words[3]) + (refused ? " refused" : " broke"));
            } else if (!line.isBlank()) {
                throw new IllegalArgumentException("Unknown line");
            }
        } catch (RuntimeException e) {
            out.println("[error] " + line + ": " + e.getMessage());
        }
        // The game ticks continuously, about twenty times a second. Here one tick runs only after
        // each typed line, so time-based logic moves forward only as lines arrive.
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(client));
    }

    public static void main(String[] args) throws Exception {
        StandInHost host = new StandInHost(new PrintStream(System.out, true, StandardCharsets.UTF_8));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) host.line(line);
    }
}
