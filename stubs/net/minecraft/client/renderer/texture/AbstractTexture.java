// Stand-in for the host's AbstractTexture: a PNG's size read from its header; a file not found is the missing texture.
package net.minecraft.client.renderer.texture;

import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import net.minecraft.resources.Identifier;

public class AbstractTexture {

    private final GpuTextureView view;

    private AbstractTexture(GpuTextureView view) {
        this.view = view;
    }

    /**
     * Only the PNG's size is read, and its signature is never checked; the host decodes and
     * uploads the image. A read error throws here, where the host falls back to the missing
     * texture.
     */
    static AbstractTexture load(Identifier id) {
        try (InputStream in = AbstractTexture.class.getResourceAsStream("/assets/" + id.getNamespace() + "/" + id.getPath())) {
            if (in == null)
                return new AbstractTexture(new GpuTextureView(id, 16, 16, true));
            DataInputStream data = new DataInputStream(in);
            data.skipNBytes(16);
            return new AbstractTexture(new GpuTextureView(id, data.readInt(), data.readInt(), false));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public GpuTextureView getTextureView() {
        return view;
    }
}
