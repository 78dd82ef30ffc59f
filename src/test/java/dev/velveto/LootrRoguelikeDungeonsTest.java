/*
 * Drives the two BlockEntityTickerMixin handlers the way Lootr's replaceEntity would, and checks
 * the mod's Fabric entry point. replaceEntity builds a table key, a copying accessor and a
 * recording LootrEntity, then invokes getInventory and after it setInventory by reflection. Each
 * test reads what the LootrEntity was handed and what is left in the old container: roguelike
 * items move over with no table, while a minecraft table passes through and the items stay.
 */
package dev.velveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.velveto.mixin.BlockEntityTickerMixin;

import net.fabricmc.api.ModInitializer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.storage.loot.LootTable;

import noobanidus.mods.lootr.common.api.data.blockentity.ILootrBlockEntity;
import noobanidus.mods.lootr.common.api.interfaces.accessor.ILootrDataAccessor;

import org.junit.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class LootrRoguelikeDungeonsTest {
    // The new Lootr container: records what it is handed
    static class LootrEntity implements ILootrBlockEntity {
        /**
         * Stays null unless setLootTableInternal runs; the seed it is given is not kept, so no
         * test can check it.
         */
        ResourceKey<LootTable> table;
        NonNullList<ItemStack> inventory;

        public void setLootTableInternal(ResourceKey<LootTable> table, long seed) {
            this.table = table;
        }

        public void setDataReferenceInventory(NonNullList<ItemStack> inventory) {
            this.inventory = inventory;
        }
    }

    /**
     * Invokes each declared mixin method with that name as a static method, after setAccessible so
     * private handlers can be reached; a name that matches nothing is skipped without error.
     */
    static void call(String handler, Object... args) throws Exception {
        for (Method method : BlockEntityTickerMixin.class.getDeclaredMethods())
            if (method.getName().equals(handler)) {
                method.setAccessible(true);
                method.invoke(null, args);
            }
    }

    // Plays Lootr's replaceEntity with the mixin woven in
    static LootrEntity replaceEntity(RandomizableContainerBlockEntity old, String namespace) throws Exception {
        ResourceKey<LootTable> table = new ResourceKey<>(new Identifier(namespace, "chests"));
        // Returns a new list of the old container's items; the copy matters because the handlers
        // then empty old.items, and handing over the same list would empty the Lootr inventory
        // too.
        ILootrDataAccessor<BlockEntity> adapter = be -> {
            NonNullList<ItemStack> copy = new NonNullList<>();
            copy.addAll(((RandomizableContainerBlockEntity) be).items);
            return copy;
        };
        BlockPos pos = new BlockPos(1, 64, 2);
        LootrEntity lootr = new LootrEntity();
        call("lrd$replaceEntity$getInventory", null, pos, adapter, old, null, table, 7L, new CallbackInfo("replaceEntity", false));
        call("lrd$replaceEntity$setInventory", lootr, table, 7L, null, pos, adapter, old, null, table, 7L);
        return lootr;
    }

    @Test
    public void fabricStartsTheMainEntrypoint() throws Exception {
        // getResourceAsStream gives null when fabric.mod.json is not on the test classpath, and
        // the reader then throws NullPointerException.
        JsonObject mod = new JsonParser().parse(new InputStreamReader(getClass().getResourceAsStream("/fabric.mod.json"))).getAsJsonObject();
        String main = mod.getAsJsonObject("entrypoints").getAsJsonArray("main").get(0).getAsString();
        // Only the first main entrypoint is checked; it is then loaded by name and run through its
        // no-argument constructor, and the test passes if onInitialize throws nothing.
        assertEquals(LootrRoguelikeDungeons.class.getName(), main);
        ((ModInitializer) Class.forName(main).getDeclaredConstructor().newInstance()).onInitialize();
    }

    @Test
    public void roguelikeContainerHandsItsItemsAndNoTable() throws Exception {
        RandomizableContainerBlockEntity old = new RandomizableContainerBlockEntity();
        // A container with no items hands over no inventory, so it stays null.
        LootrEntity lootr = replaceEntity(old, "roguelike");
        assertNull(lootr.inventory);

        List<ItemStack> items = List.of(new ItemStack("diamond"), new ItemStack("bread"));
        old.items.addAll(items);
        lootr = replaceEntity(old, "roguelike");
        assertEquals(items, lootr.inventory);
        assertNull(lootr.table);
        // Each slot is set to ItemStack.EMPTY in place, so the list keeps its size of two, while
        // the inventory still holds diamond and bread because the accessor copied them first.
        assertEquals(List.of(ItemStack.EMPTY, ItemStack.EMPTY), old.items);
    }

    @Test
    public void otherTableGoesLootrsWay() throws Exception {
        RandomizableContainerBlockEntity old = new RandomizableContainerBlockEntity();
        old.items.add(new ItemStack("diamond"));
        // The namespace minecraft is not roguelike, so the key reaches setLootTableInternal
        // unchanged and the diamond stays in the old container.
        LootrEntity lootr = replaceEntity(old, "minecraft");
        assertEquals("minecraft", lootr.table.identifier().getNamespace());
        assertNull(lootr.inventory);
        assertEquals(List.of(new ItemStack("diamond")), old.items);
    }
}
