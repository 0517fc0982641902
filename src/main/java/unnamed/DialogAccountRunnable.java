package unnamed;

/** Merged lambda of LoginDialogLoginCallback, LoginDialogThirdLoginCallback; see {@link HostLambda} for how its call reaches the owner. */
public class DialogAccountRunnable extends HostLambda {
    public DialogAccountRunnable(Object... args) {
        super(args);
    }
}
