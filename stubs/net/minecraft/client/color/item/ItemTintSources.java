// Stand-in for the host's item tint lookup: tint source types by id, and an item's tint read from its item
// definition, assets/<namespace>/items/<path>.json, as the host's item model does.
package net.minecraft.client.color.item;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class ItemTintSources {

    private static final Map<Identifier, MapCodec<? extends ItemTintSource>> TYPES = new HashMap<>();

    private ItemTintSources() {}

    public static void register(Identifier id, MapCodec<? extends ItemTintSource> codec) {
        TYPES.put(id, codec);
    }

    /** The tint of layer {@code index} of the stack's model; -1 (untinted white) when the definition names none. */
    public static int tint(ItemStack stack, int index) {
        Identifier item = BuiltInRegistries.ITEM.getKey(stack.getItem());
        try (InputStream in = ItemTintSources.class.getResourceAsStream("/assets/" + item.getNamespace() + "/items/" + item.getPath() + ".json")) {
            if (in == null)
                return -1;
            JsonObject model = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("model");
            JsonArray tints = model.has("tints") ? model.getAsJsonArray("tints") : new JsonArray();
            if (index >= tints.size())
                return -1;
            JsonObject tint = tints.get(index).getAsJsonObject();
            MapCodec<? extends ItemTintSource> codec = TYPES.get(Identifier.parse(tint.get("type").getAsString()));
            if (codec == null)
                throw new IllegalStateException("Unknown tint source " + tint.get("type"));
            Minecraft client = Minecraft.getInstance();
            return codec.decode(tint).calculate(stack, client.level, client.player);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
