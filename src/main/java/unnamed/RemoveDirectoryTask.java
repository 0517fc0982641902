package unnamed;

/** Merged lambda of FileRouteTable; see {@link HostLambda} for how its call reaches the owner. */
public class RemoveDirectoryTask extends HostLambda {
    public RemoveDirectoryTask(Object... args) {
        super(args);
    }
}
