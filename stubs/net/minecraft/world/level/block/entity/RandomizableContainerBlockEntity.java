// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class RandomizableContainerBlockEntity extends BlockEntity {
    /**
     * Starts empty and grows with add, while Minecraft's containers hold a fixed-size list
     * prefilled with ItemStack.EMPTY.
     */
    public final NonNullList<ItemStack> items = new NonNullList<>();

    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }
}
