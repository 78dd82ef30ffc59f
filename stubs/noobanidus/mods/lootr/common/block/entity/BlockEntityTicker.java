// Stand-in for Lootr.
package noobanidus.mods.lootr.common.block.entity;

public class BlockEntityTicker {
}
