package unnamed;

/** Merged lambda of CommonAdEventListener; see {@link HostLambda} for how its call reaches the owner. */
public class OperatingProcessTimeLogSupplier extends HostLambda {
    public OperatingProcessTimeLogSupplier(Object... args) {
        super(args);
    }
}
