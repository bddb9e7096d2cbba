// Stand-in for the host's ClientLevel: the client's copy of the level the player is in, and the particles spawned in it.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientLevel extends Level {

    private final List<Particle> particles = new ArrayList<>();
    private long gameTime;

    /** Receives every block and block entity of the server level, as on joining it. */
    public ClientLevel(ServerLevel source) {
        super(source.dimension(), true);
        gameTime = source.getGameTime();
        source.blocks().keySet().forEach(pos -> mirror(source, pos));
    }

    /** Takes the server's block at the position, and its block entity's update tag. */
    public void mirror(ServerLevel source, BlockPos pos) {
        setBlock(pos, source.getBlockState(pos), 0);
        BlockEntity theirs = source.getBlockEntity(pos), ours = getBlockEntity(pos);
        if (theirs != null && ours != null)
            ours.loadWithComponents(theirs.getUpdateTag());
    }

    @Override
    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(particle, x, y, z, dx, dy, dz));
    }

    public List<Particle> particles() {
        return particles;
    }

    public record Particle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {}
}
