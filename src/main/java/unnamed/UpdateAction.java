package unnamed;

/** Sets a value of a clip by name; a later update of the same value joins it. */
public class UpdateAction implements Action {
    private final Object owner;
    private final String name;
    private double value;

    public UpdateAction(final Object owner, final String name, final double value) {
        this.owner = owner;
        this.name = name;
        this.value = value;
    }

    public Object getOwner() {
        return owner;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }

    public void setValue(final double value) {
        this.value = value;
    }
}
