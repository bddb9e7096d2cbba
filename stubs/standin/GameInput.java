// Stand-in for the host's input handling: carries out, on the client and then the server as the game does,
// what a player's input makes the host do, in the single-player world the host opened.
package standin;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

import org.joml.Matrix4f;

public final class GameInput {

    private GameInput() {}

    private static Minecraft client() {
        return Minecraft.getInstance();
    }

    public static MinecraftServer server() {
        return client().getSingleplayerServer();
    }

    public static ServerPlayer serverPlayer() {
        return server().getPlayers().get(0);
    }

    // ---- the world ----

    /** Opens a single-player world, new or from a save, with one player in the overworld, and logs the player in. */
    public static void openWorld(Map<ResourceKey<Level>, ServerLevel.Saved> save) {
        MinecraftServer server = new MinecraftServer(save);
        client().gui.setScreen(null);
        client().setSingleplayerServer(server);
        ServerPlayer player = new ServerPlayer(server.overworld());
        server.getPlayers().add(player);
        client().level = new ClientLevel(server.overworld());
        client().player = new LocalPlayer();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Saves the world, closes it and opens it again from the save; the player keeps their hands and game mode. */
    public static void saveAndReopen() {
        ServerPlayer before = serverPlayer();
        Map<ResourceKey<Level>, ServerLevel.Saved> save = server().saveAllChunks();
        logOut();
        openWorld(save);
        for (InteractionHand hand : InteractionHand.values())
            give(hand, before.getItemInHand(hand));
        setCreative(before.getAbilities().instabuild);
    }

    /** Puts a stack in the player's hand, as a creative pick or a /give would. */
    public static void give(InteractionHand hand, ItemStack stack) {
        serverPlayer().setItemInHand(hand, stack);
        serverPlayer().broadcastChanges();
    }

    /** Sets creative (instabuild) or survival on both sides. */
    public static void setCreative(boolean creative) {
        serverPlayer().getAbilities().instabuild = creative;
        client().player.getAbilities().instabuild = creative;
    }

    public static void setShiftKeyDown(boolean down) {
        serverPlayer().setShiftKeyDown(down);
        client().player.setShiftKeyDown(down);
    }

    public static void tick() {
        server().tickServer();
    }

    public static void changeDimension(ResourceKey<Level> dimension) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(moveTo(server().getLevel(dimension))));
    }

    /** The player dies and comes back in the overworld. */
    public static void respawn() {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(moveTo(server().overworld())));
    }

    /** Puts the player in the level, and the client in its copy of it. */
    private static ServerPlayer moveTo(ServerLevel level) {
        ServerPlayer player = serverPlayer();
        player.setServerLevel(level);
        client().level = new ClientLevel(level);
        return player;
    }

    public static void logOut() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        ServerPlayer player = serverPlayer();
        player.level().players().remove(player);
        server().getPlayers().remove(player);
        client().gui.setScreen(null);
        client().level = null;
        client().player = null;
    }

    // ---- the player's hands ----

    /** Right-click on a face of a block: on the client, then on the server. Returns the server's result. */
    public static InteractionResult useOnBlock(InteractionHand hand, BlockPos pos, Direction face, Vec3 hit) {
        useItemOn(client().player, client().level, hand, pos, face, hit);
        ServerPlayer player = serverPlayer();
        InteractionResult result = useItemOn(player, player.level(), hand, pos, face, hit);
        player.broadcastChanges();
        return result;
    }

    /** Right-click at the centre of a block face. */
    public static InteractionResult useOnBlock(InteractionHand hand, BlockPos pos, Direction face) {
        return useOnBlock(hand, pos, face, Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5));
    }

    private static InteractionResult useItemOn(Player player, Level level, InteractionHand hand, BlockPos pos, Direction face, Vec3 hit) {
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos));
        if (event.isCanceled())
            return event.getCancellationResult();
        ItemStack stack = player.getItemInHand(hand);
        if (stack.isEmpty())
            return InteractionResult.PASS;
        InteractionResult result = stack.getItem().useOn(new UseOnContext(level, player, hand, stack, pos, face, hit));
        return result == InteractionResult.PASS ? stack.getItem().use(level, player, hand) : result;
    }

    /** Right-click in the air: on the client, then on the server. Returns the server's result. */
    public static InteractionResult useInAir(InteractionHand hand) {
        ItemStack held = client().player.getItemInHand(hand);
        if (!held.isEmpty())
            held.getItem().use(client().level, client().player, hand);
        ServerPlayer player = serverPlayer();
        ItemStack stack = player.getItemInHand(hand);
        InteractionResult result = stack.isEmpty() ? InteractionResult.PASS : stack.getItem().use(player.level(), player, hand);
        player.broadcastChanges();
        return result;
    }

    /** The player breaks a block: unless the break event is cancelled, it is removed. */
    public static void breakBlock(BlockPos pos) {
        ServerPlayer player = serverPlayer();
        ServerLevel level = player.level();
        if (!NeoForge.EVENT_BUS.post(new BreakBlockEvent(level, pos, player)).isCanceled())
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        player.broadcastChanges();
    }

    // ---- drawing ----

    /**
     * Draws one frame of the level from a camera at {@code camera} looking level along {@code yaw}
     * (0 looks south, 90 west): the custom geometry event, then every block entity renderer.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static SubmitNodeCollector drawFrame(Vec3 camera, float yaw) {
        LevelRenderState state = new LevelRenderState();
        CameraRenderState cameraState = state.cameraRenderState;
        cameraState.pos = camera;
        double radians = Math.toRadians(yaw);
        Matrix4f projectionView = new Matrix4f().perspective((float) Math.toRadians(70), 16 / 9F, 0.05F, 1024F)
                .lookAt(0, 0, 0, (float) -Math.sin(radians), 0, (float) Math.cos(radians), 0, 1, 0);
        cameraState.cullFrustum = new Frustum(projectionView, camera);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        PoseStack poseStack = new PoseStack();
        NeoForge.EVENT_BUS.post(new SubmitCustomGeometryEvent(state, poseStack, collector));
        ClientLevel level = client().level;
        for (BlockPos pos : List.copyOf(level.blocks().keySet())) {
            BlockEntity entity = level.getBlockEntity(pos);
            BlockEntityRenderer renderer = entity == null ? null : BlockEntityRenderers.get(entity.getType());
            if (renderer == null || !cameraState.cullFrustum.isVisible(renderer.getRenderBoundingBox(entity)))
                continue;
            BlockEntityRenderState entityState = renderer.createRenderState();
            renderer.extractRenderState(entity, entityState, 0, camera, null);
            poseStack.pushPose();
            poseStack.translate(pos.getX() - camera.x, pos.getY() - camera.y, pos.getZ() - camera.z);
            renderer.submit(entityState, poseStack, collector, cameraState);
            poseStack.popPose();
        }
        return collector;
    }

    // ---- the open screen ----

    private static Screen screen() {
        return client().gui.screen();
    }

    public static void pressMouse(double x, double y) {
        client().mouseHandler.setLeftPressed(true);
        screen().mouseClicked(new MouseButtonEvent(x, y, 0), false);
    }

    public static void releaseMouse(double x, double y) {
        client().mouseHandler.setLeftPressed(false);
        if (screen() != null)
            screen().mouseReleased(new MouseButtonEvent(x, y, 0));
    }

    /** Turns the wheel; positive is away from the player. */
    public static void scroll(double x, double y, double amount) {
        screen().mouseScrolled(x, y, 0, amount);
    }

    public static void type(String text) {
        text.codePoints().forEach(c -> screen().charTyped(new CharacterEvent(c)));
    }

    /** Draws the open screen with the mouse at a point, and returns what it drew. */
    public static GuiGraphicsExtractor drawScreen(int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen().extractBackground(graphics, mouseX, mouseY, 0);
        screen().extractRenderState(graphics, mouseX, mouseY, 0);
        return graphics;
    }
}
