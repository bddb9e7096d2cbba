// Stand-in for the host's MutableComponent: resolves translation keys from each loaded mod's
// assets/<mod>/lang/en_us.json on the class path, filling %s with the arguments in order.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.neoforged.fml.ModList;

public class MutableComponent implements Component {

    private static Map<String, String> language;

    private final String key;
    private final String literal;
    private final Object[] args;
    private Style style = Style.EMPTY;

    MutableComponent(String key, String literal, Object... args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        style = style.applyFormat(format);
        return this;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(key, literal, args);
        copy.style = style;
        return copy;
    }

    @Override
    public String getString() {
        if (key == null)
            return literal;
        String pattern = language().getOrDefault(key, key);
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            // Only %s and %% are read here; the real game also accepts positional forms such as
            // %1$s.
            if (c == '%' && i + 1 < pattern.length() && pattern.charAt(i + 1) == 's') {
                Object arg = next < args.length ? args[next++] : "";
                out.append(arg instanceof Component component ? component.getString() : String.valueOf(arg));
                i++;
            } else if (c == '%' && i + 1 < pattern.length() && pattern.charAt(i + 1) == '%') {
                out.append('%');
                i++;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * The table is built once from the class path and cached; the real game loads language files
     * through its resource manager and reloads them with resource packs.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (String mod : ModList.get().loadedIds()) {
                try (InputStream in = MutableComponent.class.getResourceAsStream("/assets/" + mod + "/lang/en_us.json")) {
                    if (in == null)
                        continue;
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    json.entrySet().forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }
        }
        return language;
    }

    @Override
    public String toString() {
        return getString();
    }
}
