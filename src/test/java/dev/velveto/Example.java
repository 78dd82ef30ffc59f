package dev.velveto;

/**
 * The start: plays Fabric, which calls the mod's main entrypoint once. The mixin runs only when
 * Lootr replaces a container; the tests play that.
 */
public class Example {
    public static void main(String[] args) {
        // Runs the entrypoint Fabric calls once; no mixin runs here.
        new LootrRoguelikeDungeons().onInitialize();
    }
}
