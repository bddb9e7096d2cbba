/*
 * Holds the design of one piece of wall art. The design is kept by id, like the items that place
 * it, so it survives reordering of the manifest; it is saved with the world and sent to clients in
 * the update tag so their renderer can draw it.
 */
package com.welmevex.neonalley.art;

import com.welmevex.neonalley.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** The design shown by a {@link WallArtBlock}. */
public class WallArtBlockEntity extends BlockEntity {

    /** The design's id, or "" before one is set. */
    private String design = "";

    public WallArtBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.WALL_ART_BE.get(), pos, state);
    }

    /** The design, or null when none is set or its id left the manifest. */
    public ArtDesign design() {
        return ArtDesigns.get(ArtDesigns.indexOf(design));
    }

    /** Sets the design by manifest index; an index out of range changes nothing. */
    public void setDesign(int index) {
        ArtDesign d = ArtDesigns.get(index);
        if (d == null) return;
        design = d.id();
        setChanged();
        if (level != null) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        output.putString("Design", design);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        design = input.getStringOr("Design", "");
    }

    @Override
    public CompoundTag getUpdateTag() {
        return saveWithoutMetadata();
    }
}
