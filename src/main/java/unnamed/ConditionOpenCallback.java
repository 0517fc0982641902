package unnamed;

/** Merged lambda of AccountRouteTable, ExtAccountRouteTable; see {@link HostLambda} for how its call reaches the owner. */
public class ConditionOpenCallback extends HostLambda {
    public ConditionOpenCallback(Object... args) {
        super(args);
    }
}
