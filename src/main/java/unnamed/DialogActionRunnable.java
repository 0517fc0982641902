package unnamed;

/** Merged lambda of LoginDialogLoginCallback, LoginDialogThirdLoginCallback; see {@link HostLambda} for how its call reaches the owner. */
public class DialogActionRunnable extends HostLambda {
    public DialogActionRunnable(Object... args) {
        super(args);
    }
}
