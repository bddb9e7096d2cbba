// Stand-in for the host's item tint lookup: tint source types by id, and an item's tint read from its item
// definition, assets/<namespace>/items/<path>.json, and the model and layer0 texture it names, as the host's item model does.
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

    /**
     * The tint of layer {@code index} of the stack's model; -1 (untinted white) when the definition names none, or when
     * the model or its layer0 texture is missing, as the host's missing model has no tinted layer.
     */
    public static int tint(ItemStack stack, int index) {
        JsonObject definition = json(BuiltInRegistries.ITEM.getKey(stack.getItem()), "items/");
        if (definition == null)
            return -1;
        JsonObject model = definition.getAsJsonObject("model");
        JsonObject itemModel = json(Identifier.parse(model.get("model").getAsString()), "models/");
        JsonObject textures = itemModel == null ? null : itemModel.getAsJsonObject("textures");
        if (textures == null || !textures.has("layer0"))
            return -1;
        Identifier layer0 = Identifier.parse(textures.get("layer0").getAsString());
        Minecraft client = Minecraft.getInstance();
        if (client.getTextureManager().getTexture(Identifier.fromNamespaceAndPath(layer0.getNamespace(), "textures/" + layer0.getPath() + ".png"))
                .getTextureView().missing())
            return -1;
        JsonArray tints = model.has("tints") ? model.getAsJsonArray("tints") : new JsonArray();
        if (index >= tints.size())
            return -1;
        JsonObject tint = tints.get(index).getAsJsonObject();
        MapCodec<? extends ItemTintSource> codec = TYPES.get(Identifier.parse(tint.get("type").getAsString()));
        if (codec == null)
            throw new IllegalStateException("Unknown tint source " + tint.get("type"));
        return codec.decode(tint).calculate(stack, client.level, client.player);
    }

    /** The JSON file assets/<namespace>/<folder><path>.json, or null when none ships. */
    private static JsonObject json(Identifier id, String folder) {
        try (InputStream in = ItemTintSources.class.getResourceAsStream("/assets/" + id.getNamespace() + "/" + folder + id.getPath() + ".json")) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
