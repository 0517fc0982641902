package unnamed;

/**
 * The shrinker merged the app's small lambdas and listeners into this package's classes and their bodies
 * are lost. A caller takes such a call back by implementing this (or by registering a handler with
 * {@link HostLambda#register}): from = the unnamed class, which = the selector the call site passed,
 * args = the call's own arguments (a click's view, an event, ...). The result is returned where the
 * listener returns one.
 */
public interface HostCall {
    Object onHostCall(Class<?> from, int which, Object[] args);
}
