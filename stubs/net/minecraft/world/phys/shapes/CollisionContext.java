// Stand-in for the host's CollisionContext: who a shape is asked for; the stand-in has only the empty context.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {

    CollisionContext EMPTY = new CollisionContext() {};

    static CollisionContext empty() {
        return EMPTY;
    }
}
