// Stand-in for the host's ItemStack: an item, a count, and components over the item's defaults.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(null, 0);

    /** Writes what the game sends of a stack: item id, count and every network-synchronised component it carries. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final StreamCodec<FriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of((buf, stack) -> {
        buf.writeVarInt(stack.getCount());
        if (stack.isEmpty())
            return;
        buf.writeUtf(BuiltInRegistries.ITEM.getKey(stack.item).toString());
        // Every synced component goes out, defaults included, and removals are not marked; the
        // real codec sends only the patch against the item's defaults, removals included, and
        // names the item by numeric registry id.
        List<DataComponentType<?>> synced = new ArrayList<>();
        stack.components.keySet().forEach(type -> {
            if (type.streamCodec() != null)
                synced.add(type);
        });
        buf.writeVarInt(synced.size());
        for (DataComponentType type : synced) {
            buf.writeUtf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString());
            type.streamCodec().encode(buf, stack.components.get(type));
        }
    }, buf -> {
        int count = buf.readVarInt();
        if (count <= 0)
            return EMPTY;
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(buf.readUtf())), count);
        for (int n = buf.readVarInt(); n > 0; n--) {
            DataComponentType type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(buf.readUtf()));
            stack.components.put(type, type.streamCodec().decode(buf));
        }
        return stack;
    });

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        if (this.item != null)
            components.putAll(this.item.components());
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.components.clear();
        copy.components.putAll(components);
        return copy;
    }

    public boolean is(TagKey<Item> tag) {
        return tag.contains(item);
    }

    public boolean is(Item other) {
        return item == other;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<T> type) {
        return (T) components.remove(type);
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    /** Wears the stack on the server; creative players don't wear tools, and a worn-out stack breaks. */
    public void hurtAndBreak(int amount, LivingEntity entity, InteractionHand hand) {
        Integer max = get(DataComponents.MAX_DAMAGE);
        if (max == null || entity.level().isClientSide() || entity instanceof Player player && player.getAbilities().instabuild)
            return;
        // Unbreaking is not applied; in the real game enchantments can lower the wear before it is
        // added.
        int damage = get(DataComponents.DAMAGE) + amount;
        set(DataComponents.DAMAGE, damage);
        if (damage >= max)
            shrink(1);
    }

    public boolean isFoil() {
        return item.isFoil(this);
    }

    public Component getHoverName() {
        return item.getName(this);
    }

    /** The name, then the lines the item adds. */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        // Only the name and the item's own lines appear; the real tooltip also lists components
        // such as enchantments and lore.
        lines.add(getHoverName());
        item.appendHoverText(this, context, TooltipDisplay.DEFAULT, lines::add, flag);
        return lines;
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : count + " " + BuiltInRegistries.ITEM.getKey(item);
    }
}
