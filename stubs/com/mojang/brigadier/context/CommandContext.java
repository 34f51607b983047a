// Stand-in for Brigadier's command context: hands the command its source.
package com.mojang.brigadier.context;

public record CommandContext<S>(S getSource) {}
