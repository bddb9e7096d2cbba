// Stand-in for the host's MouseButtonEvent: a press or release of a mouse button at a GUI point.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {}
