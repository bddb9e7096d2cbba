package com.welmevex.neonalley;

import example.RunExample;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.BeforeEach;

import standin.GameInput;

/** Boots the mods once, as the example does, and opens a new world with one player for each test. */
public abstract class WorldTest {

    @BeforeEach
    void openWorld() {
        RunExample.boot();
        GameInput.openWorld(Map.of());
    }

    protected static ServerLevel level() {
        return GameInput.serverPlayer().level();
    }
}
