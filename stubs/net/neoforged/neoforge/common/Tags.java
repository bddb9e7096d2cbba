// Stand-in for NeoForge's common Tags: the shears tag, holding vanilla shears.
package net.neoforged.neoforge.common;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class Tags {

    private Tags() {}

    public static final class Items {
        public static final TagKey<Item> TOOLS_SHEAR = new TagKey<>(Identifier.fromNamespaceAndPath("c", "tools/shear"),
                Set.of(net.minecraft.world.item.Items.SHEARS));

        private Items() {}
    }
}
