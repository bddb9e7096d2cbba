/*
 * A poster: used in the air it opens the picker on the poster designs, and once it carries a
 * design, used on the side of a block it hangs that design there and is used up.
 */
package com.welmevex.neonalley.art;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** A poster carrying one of the poster designs. */
public class PosterItem extends Item {

    public PosterItem(Properties props) {
        super(props);
    }

    /** A stack of {@code item} carrying the design at {@code index}. */
    public static ItemStack withDesign(Item item, int index) {
        ItemStack stack = new ItemStack(item);
        ArtItems.setDesign(stack, index);
        return stack;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        int design = ArtItems.design(context.getItemInHand());
        // A blank poster passes, so the use goes on to use() and the picker opens.
        if (design < 0) return InteractionResult.PASS;
        if (!ArtItems.place(context, design)) return InteractionResult.FAIL;
        Player player = context.getPlayer();
        if (!context.getLevel().isClientSide() && (player == null || !player.getAbilities().instabuild)) {
            context.getItemInHand().shrink(1);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ArtItems.openPicker(level, hand, true);
        return InteractionResult.SUCCESS;
    }
}
