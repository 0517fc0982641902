package unnamed;

/** Merged lambda of RegisterVerifyEmailDialog; see {@link HostLambda} for how its call reaches the owner. */
public class DialogSuccessTask extends HostLambda {
    public DialogSuccessTask(Object... args) {
        super(args);
    }
}
