/*
 * Hooks Lootr's block entity replacement so containers whose loot table is in the roguelike
 * namespace keep their already generated items instead of a loot table. After the setLootTable
 * call in replaceEntity, the items are copied, cleared from the old container and stored by
 * position. The redirected setLootTableInternal call then takes them back out and gives them to
 * the new Lootr entity. Other namespaces go straight through to the original call.
 */
package dev.velveto.mixin;

import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;

import noobanidus.mods.lootr.common.api.data.blockentity.ILootrBlockEntity;
import noobanidus.mods.lootr.common.api.interfaces.accessor.ILootrDataAccessor;
import noobanidus.mods.lootr.common.block.entity.BlockEntityTicker;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlockEntityTicker.class)
public class BlockEntityTickerMixin {
    // Inventories taken from roguelike containers, kept until the replacement entity receives them
    @Unique
    private static final WeakHashMap<BlockPos, NonNullList<ItemStack>> LRD$CACHE = new WeakHashMap<>();

    @Inject(method = "replaceEntity",
            at = @At(value = "INVOKE",
                    target = "Lnoobanidus/mods/lootr/common/api/interfaces/accessor/ILootrDataAccessor;setLootTable(Ljava/lang/Object;Lnet/minecraft/resources/ResourceKey;J)V",
                    shift = At.Shift.AFTER))
    private static void lrd$replaceEntity$getInventory(ServerLevel level, BlockPos entityPos, ILootrDataAccessor<BlockEntity> adapter, BlockEntity be, BlockState replacement, ResourceKey<LootTable> table, long seed, CallbackInfo ci) {
        // Only roguelike tables are handled, so other tables leave the cache untouched and fall
        // through to the redirect's normal path.
        if (!table.identifier().getNamespace().equals("roguelike")) return;

        NonNullList<ItemStack> inventory = adapter.getInventoryCopy(be);

        if (inventory != null) {
            // Empty the original container so its items are not dropped alongside the copy
            if (be instanceof RandomizableContainerBlockEntity blockEntity) {
                // Clears as many slots as the copy holds, so the copy's size decides how many
                // slots are reset.
                for (int i = 0; i < inventory.size(); i++)
                    blockEntity.setItem(i, ItemStack.EMPTY);
            }

            // Keyed by position because the redirect receives the same entityPos; a second put at
            // one position replaces the earlier inventory.
            LRD$CACHE.put(entityPos, inventory);
        }
    }

    @Redirect(method = "replaceEntity",
            at = @At(value = "INVOKE",
                    target = "Lnoobanidus/mods/lootr/common/api/data/blockentity/ILootrBlockEntity;setLootTableInternal(Lnet/minecraft/resources/ResourceKey;J)V"))
    private static void lrd$replaceEntity$setInventory(ILootrBlockEntity instance, ResourceKey<LootTable> lootTable, long seed, ServerLevel level, BlockPos entityPos, ILootrDataAccessor<BlockEntity> adapter, BlockEntity be, BlockState replacement, ResourceKey<LootTable> table, long originalSeed) {
        if (table.identifier().getNamespace().equals("roguelike")) {
            // Uses remove rather than get so each stored inventory is used once and is not left
            // for a later replacement at that position.
            NonNullList<ItemStack> inventory = LRD$CACHE.remove(entityPos);
            // If nothing was cached or the copy is empty, neither the inventory nor a loot table
            // is set here.
            if (inventory != null && !inventory.isEmpty()) instance.setDataReferenceInventory(inventory);
        } else {
            // Non-roguelike tables keep Lootr's normal behaviour by making the replaced call
            // unchanged.
            instance.setLootTableInternal(lootTable, seed);
        }
    }
}
