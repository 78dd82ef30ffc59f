// Stand-in for Minecraft.
package net.minecraft.resources;

/**
 * Accepts any strings; Minecraft's Identifier rejects namespaces and paths with disallowed
 * characters.
 */
public record Identifier(String namespace, String path) {
    public String getNamespace() {
        return namespace;
    }
}
