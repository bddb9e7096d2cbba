/*
 * The example start: does the host's part for the neonalley mod and the neonsigns stand-in. It loads
 * the mods the way NeoForge does, opens a single-player world with one player, prints the mod's
 * creative tab and exits. Tests boot through the same code.
 */
package example;

import com.welmevex.neonalley.ModRegistry;
import com.welmevex.neonalley.NeonAlley;
import com.welmevex.neonsigns.NeonSigns;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import standin.GameInput;

public final class RunExample {

    private static final List<Class<?>> MODS = List.of(NeonAlley.class, NeonSigns.class);
    private static boolean booted;

    private RunExample() {}

    public static void main(String[] args) {
        boot();
        GameInput.openWorld(Map.of());
        CreativeModeTab tab = ModRegistry.TAB.get();
        List<ItemStack> items = tab.getDisplayItems();
        System.out.println("Creative tab \"" + tab.getDisplayName().getString() + "\" (icon " + BuiltInRegistries.ITEM.getKey(tab.getIconItem().getItem())
                + "): " + items.size() + " stacks");
        for (ItemStack stack : items) {
            Integer colour = stack.get(ModRegistry.COLOUR.get());
            String design = stack.get(ModRegistry.DESIGN.get());
            System.out.println("  " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + (colour == null ? "" : String.format(" colour #%06X", colour))
                    + (design == null ? "" : " design " + design));
        }
    }

    /** Loads the mods once per process: constructs each with its mod bus, registers its subscribers, fills the registries and sets it up. */
    public static synchronized void boot() {
        if (booted)
            return;
        booted = true;
        // The host logs what mods say at info, whatever level the launching tool left for its own logs.
        System.setProperty("org.slf4j.simpleLogger.log.com.welmevex", "info");
        List<IEventBus> modBuses = new ArrayList<>();
        for (Class<?> mod : MODS)
            ModList.get().loadedIds().add(mod.getAnnotation(Mod.class).value());
        for (Class<?> mod : MODS) {
            IEventBus modBus = BusBuilder.builder().build();
            modBuses.add(modBus);
            try {
                mod.getConstructor(IEventBus.class).newInstance(modBus);
                registerSubscribers(mod, modBus);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to load " + mod, e);
            }
        }
        for (Registry<?> registry : BuiltInRegistries.ALL)
            modBuses.forEach(bus -> bus.post(new RegisterEvent(registry)));
        modBuses.forEach(bus -> bus.post(new RegisterPayloadHandlersEvent()));
        modBuses.forEach(bus -> bus.post(new FMLCommonSetupEvent()));
        modBuses.forEach(bus -> bus.post(new EntityRenderersEvent.RegisterRenderers()));
        modBuses.forEach(bus -> bus.post(new RegisterColorHandlersEvent.ItemTintSources()));
    }

    /**
     * Registers the static {@code @SubscribeEvent} methods of every {@code @EventBusSubscriber} class in the
     * mod's package for the client: mod-bus events on the mod's bus, the rest on the game bus.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void registerSubscribers(Class<?> mod, IEventBus modBus) throws ReflectiveOperationException {
        String modId = mod.getAnnotation(Mod.class).value();
        for (Class<?> type : classesBeside(mod)) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber == null || !subscriber.modid().equals(modId) || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT))
                continue;
            for (Method method : type.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers()))
                    continue;
                Class eventType = method.getParameterTypes()[0];
                IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
                bus.addListener(eventType, event -> invoke(method, event));
            }
        }
    }

    private static void invoke(Method method, Event event) {
        try {
            method.invoke(null, event);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(method + " failed", e.getCause());
        }
    }

    /** The classes in the mod class's package and below it, from the folder they were compiled to. */
    private static List<Class<?>> classesBeside(Class<?> mod) throws ClassNotFoundException {
        String pkg = mod.getPackageName();
        try {
            Path root = Path.of(mod.getProtectionDomain().getCodeSource().getLocation().toURI());
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root.resolve(pkg.replace('.', '/')))) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length())));
                }
            }
            return classes;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
