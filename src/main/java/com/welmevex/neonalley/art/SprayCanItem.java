/*
 * The spray can: used in the air it opens the picker on the graffiti designs, and once it carries
 * a design, used on the side of a block it sprays that design there, wearing by one use.
 */
package com.welmevex.neonalley.art;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** A spray can carrying one of the graffiti designs; its durability counts its uses. */
public class SprayCanItem extends Item {

    public SprayCanItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        int design = ArtItems.design(context.getItemInHand());
        // A can without a design passes, so the use goes on to use() and the picker opens.
        if (design < 0) return InteractionResult.PASS;
        if (!ArtItems.place(context, design)) return InteractionResult.FAIL;
        if (context.getPlayer() != null) {
            context.getItemInHand().hurtAndBreak(1, context.getPlayer(), context.getHand());
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ArtItems.openPicker(level, hand, false);
        return InteractionResult.SUCCESS;
    }
}
