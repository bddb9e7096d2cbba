// Stand-in for the host's BlockEntityRenderers: the renderer registered for each block entity type.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BlockEntityRenderers {

    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> RENDERERS = new HashMap<>();

    private BlockEntityRenderers() {}

    public static void register(BlockEntityType<?> type, BlockEntityRendererProvider<?, ?> provider) {
        RENDERERS.put(type, provider.create(new BlockEntityRendererProvider.Context()));
    }

    /** The renderer for the type, or null. */
    public static BlockEntityRenderer<?, ?> get(BlockEntityType<?> type) {
        return RENDERERS.get(type);
    }
}
