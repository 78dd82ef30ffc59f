// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.ArrayList;

/**
 * Accepts null here, unlike Minecraft's, which rejects null elements.
 */
public class NonNullList<E> extends ArrayList<E> {
}
