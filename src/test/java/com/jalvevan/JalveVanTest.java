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
    private static StandInHost host;

    @BeforeAll
    static void start() throws Exception {
        host = new StandInHost(new PrintStream(seen, true, StandardCharsets.UTF_8));
    }

    @BeforeEach
    void disable() {
        TunnelState.ENABLED = false;
        host.line("");
    }

    /** Types the lines, each followed by a tick, and returns what the player was shown. */
    private static List<String> type(String... lines) {
        seen.reset();
        for (String line : lines) host.line(line);
        return seen.toString(StandardCharsets.UTF_8).lines().toList();
    }

    @Test
    void toggleCommandEnablesThenDisables() {
        assertEquals(List.of("[chat] §a2x2 tunnel dig: enabled", "[action bar] §7Break a block to set tunnel direction"),
            type("/tunneltoggle"));
        assertEquals(List.of("[chat] §c2x2 tunnel dig: disabled"), type("/tunneltoggle"));
    }

    @Test
    void resetCommandAnswersZeroWhileDisabledAndResetsWhileEnabled() {
        seen.reset();
        assertEquals(0, host.dispatcher.execute("tunnelreset", host.source));
        assertEquals(List.of("[chat] §eTunnel dig is not enabled"), seen.toString(StandardCharsets.UTF_8).lines().toList());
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
        assertEquals(List.of(), type("press key.jalvevan.reset"));
    }

    @Test
    void unchangedStatusIsSentOnce() {
        assertEquals(List.of("[chat] §a2x2 tunnel dig: enabled", "[action bar] §7Break a block to set tunnel direction"),
            type("/tunneltoggle", "", "", ""));
    }
}
