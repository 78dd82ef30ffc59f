// Stand-in for Lootr.
package noobanidus.mods.lootr.common.api.data.blockentity;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * Holds just the two setters the mixin calls; Lootr's interface declares many more methods.
 */
public interface ILootrBlockEntity {
    void setLootTableInternal(ResourceKey<LootTable> table, long seed);

    void setDataReferenceInventory(NonNullList<ItemStack> inventory);
}
