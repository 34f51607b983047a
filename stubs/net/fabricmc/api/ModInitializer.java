// Stand-in for Fabric Loader's main entrypoint type; the stand-in host calls it once at start.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
