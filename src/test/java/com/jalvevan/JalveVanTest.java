package com.jalvevan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.StandInHost;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the mod through the stand-in host, which loads it from fabric.mod.json as the game does. */
class JalveVanTest {
    private static final ByteArrayOutputStream seen = new ByteArrayOutputStream();
    /**
     * Built once for the class, so the mod's entrypoints, commands, keys and listeners are
     * registered only once. Per-test state must therefore be reset by hand.
     */
    private static StandInHost host;

    @BeforeAll
    static void start() throws Exception {
        // Autoflush makes each println land in the buffer at once, so type() sees it without an
        // explicit flush.
        host = new StandInHost(new PrintStream(seen, true, StandardCharsets.UTF_8));
    }

    @BeforeEach
    void disable() {
        // Forcing the flag off and then ticking once lets any status message caused by the change
        // be printed and discarded, so the test starts with an empty buffer.
        TunnelState.ENABLED = false;
        type("");
    }

    /** Types the lines, each followed by a tick, and returns what the player was shown since the last call. */
    private static List<String> type(String... lines) {
        // Each host.line runs exactly one tick, so typing "" advances time by one tick and nothing
        // else.
        for (String line : lines) host.line(line);
        List<String> shown = seen.toString(StandardCharsets.UTF_8).lines().toList();
        // Clearing the buffer makes the next call return only new output.
        seen.reset();
        return shown;
    }

    @Test
    void toggleCommandEnablesThenDisables() {
        assertEquals(List.of("[chat] §a2x2 tunnel dig: enabled", "[action bar] §7Break a block to set tunnel direction"),
            type("/tunneltoggle"));
        assertEquals(List.of("[chat] §c2x2 tunnel dig: disabled"), type("/tunneltoggle"));
    }

    @Test
    void resetCommandAnswersZeroWhileDisabledAndResetsWhileEnabled() {
        // Calling the dispatcher directly exposes the command's int result, which the chat output
        // alone would not show.
        assertEquals(0, host.dispatcher.execute("tunnelreset", host.source));
        // With no lines, type() runs no tick and only collects what the command above printed.
        assertEquals(List.of("[chat] §eTunnel dig is not enabled"), type());
        type("/tunneltoggle");
        assertEquals(List.of("[chat] §eTunnel direction reset"), type("/tunnelreset"));
    }

    @Test
    void keysToggleAndResetOnTheActionBar() {
        assertEquals(List.of("[action bar] §a2x2 tunnel dig: enabled", "[action bar] §7Break a block to set tunnel direction"),
            type("press key.jalvevan.toggle"));
        assertEquals(List.of("[action bar] §eTunnel direction reset — break a block to set new direction",
            "[action bar] §7Break a block to set tunnel direction"), type("press key.jalvevan.reset"));
        assertEquals(List.of("[action bar] §c2x2 tunnel dig: disabled"), type("press key.jalvevan.toggle"));
        // While disabled, pressing the reset key shows nothing at all.
        assertEquals(List.of(), type("press key.jalvevan.reset"));
    }

    @Test
    void unchangedStatusIsSentOnce() {
        // The three idle ticks add nothing, so the enabled and hint lines appear once, not once
        // per tick.
        assertEquals(List.of("[chat] §a2x2 tunnel dig: enabled", "[action bar] §7Break a block to set tunnel direction"),
            type("/tunneltoggle", "", "", ""));
    }

    @Test
    void learnsTheCrossSectionThenRefusesBreaksOutsideIt() {
        type("/tunneltoggle");
        // The north face sets the Z axis. The four breaks at x 0–1, y 64–65 then complete the
        // square. 5 64 0 lies outside it in x and is refused, while 0 64 -3 differs only in z,
        // along the axis, and is allowed.
        assertEquals(List.of("[block] 0 64 0 broke", "[action bar] §7Mine the 2x2 area... 1/8",
            "[block] 1 64 0 broke", "[action bar] §7Mine the 2x2 area... 2/8",
            "[block] 0 65 0 broke", "[action bar] §7Mine the 2x2 area... 3/8",
            "[block] 1 65 0 broke", "[action bar] §a2x2 tunnel active (Z axis)",
            "[block] 5 64 0 refused", "[block] 0 64 -3 broke"),
            type("break 0 64 0 north", "break 1 64 0 up", "break 0 65 0 up", "break 1 65 0 up", "break 5 64 0 up", "break 0 64 -3 up"));
    }

    @Test
    void repeatedBlocksDoNotCountAndEightWithoutASquareRestartButKeepTheAxis() {
        type("/tunneltoggle", "break 0 64 0 north");
        // Breaking an already counted position prints no progress line, so the count stays at 1.
        assertEquals(List.of("[block] 0 64 0 broke"), type("break 0 64 0 north"));
        List<String> shown = type("break 0 64 1 up", "break 0 64 2 up", "break 0 64 3 up", "break 0 64 4 up",
            "break 0 64 5 up", "break 0 64 6 up", "break 0 64 7 up");
        // Those seven make eight distinct blocks with no 2x2 square among them, so the count
        // restarts at 0/8.
        assertEquals("[action bar] §7Mine the 2x2 area... 0/8", shown.get(shown.size() - 1));
        type("break 0 65 0 up", "break 1 64 0 up", "break 1 65 0 up");
        // All of these breaks use the up face, yet the report is still the Z axis, so the axis
        // survived the restart.
        assertEquals(List.of("[block] 0 64 0 broke", "[action bar] §a2x2 tunnel active (Z axis)"), type("break 0 64 0 up"));
    }

    @Test
    void disabledRefusesNothingAndDisablingForgetsTheTunnel() {
        type("/tunneltoggle", "break 0 64 0 north", "break 1 64 0 up", "break 0 65 0 up", "break 1 65 0 up");
        // Once disabled, the same outside block that was refused before now breaks.
        assertEquals(List.of("[chat] §c2x2 tunnel dig: disabled", "[block] 5 64 0 broke"), type("/tunneltoggle", "break 5 64 0 up"));
        // Re-enabling starts over, and 5 64 0 becomes the first learned block, 1/8.
        assertEquals(List.of("[chat] §a2x2 tunnel dig: enabled", "[action bar] §7Break a block to set tunnel direction",
            "[block] 5 64 0 broke", "[action bar] §7Mine the 2x2 area... 1/8"), type("/tunneltoggle", "break 5 64 0 up"));
    }

    @Test
    void learnedBlocksAreDroppedAfterFiveSecondsButTheAxisStays() throws InterruptedException {
        type("/tunneltoggle", "break 0 64 0 north", "break 1 64 0 up");
        Thread.sleep(5100);
        // After more than five seconds, a single tick drops both learned blocks.
        assertEquals(List.of("[action bar] §7Mine the 2x2 area... 0/8"), type(""));
        type("break 0 65 0 up", "break 1 65 0 up", "break 0 64 5 up");
        // z differs (0 and 5), but along the Z axis only x and y count, so these four still form
        // the square.
        assertEquals(List.of("[block] 1 64 5 broke", "[action bar] §a2x2 tunnel active (Z axis)"), type("break 1 64 5 up"));
    }
}
