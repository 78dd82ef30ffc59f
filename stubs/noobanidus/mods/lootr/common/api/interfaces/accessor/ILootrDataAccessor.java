// Stand-in for Lootr.
package noobanidus.mods.lootr.common.api.interfaces.accessor;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public interface ILootrDataAccessor<T> {
    NonNullList<ItemStack> getInventoryCopy(T object);
}
