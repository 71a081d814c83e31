package unnamed;

/** The licence of this machine, as the {@link ActivationManager} holds it. */
public interface HostLicense {
}
