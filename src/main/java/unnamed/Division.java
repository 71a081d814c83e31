package unnamed;

/** How a grid unit is divided: straight, in triplets or dotted; its factor on the unit's length. */
public enum Division {
    STRAIGHT(1), TRIPLET(2 / 3.0), DOTTED(1.5);

    final double factor;

    Division(final double factor) {
        this.factor = factor;
    }
}
