package app.parentcenter;

/**
 * The view side of the parent centre's pages (presenter type argument); the pages and
 * SonPackageCallback widen it with their own calls.
 */
public interface ContactView {
}
