package unnamed;

/** Merged lambda of RegisterVerifyEmailDialog; see {@link HostLambda} for how its call reaches the owner. */
public class DialogErrorTask extends HostLambda {
    public DialogErrorTask(Object... args) {
        super(args);
    }
}
