// Stand-in for the host's RenderType: how geometry is drawn (its pipeline name) and with which texture.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {}
