// Stand-in for Minecraft.
package net.minecraft.world.item;

/**
 * Being a record, stacks with equal names are equal; Minecraft's ItemStack keeps identity
 * equality.
 */
public record ItemStack(String item) {
    public static final ItemStack EMPTY = new ItemStack("air");
}
