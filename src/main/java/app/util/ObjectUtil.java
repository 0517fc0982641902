package app.util;

/**
 * Create dummy object utility methods
 */
public class ObjectUtil {

  /**
   * Internal name of {@link ObjectUtil}
   */
  public static final String INTERNAL_NAME = ObjectUtil.class.getName().replace('.', '/');

  /**
   * Create java.lang.Object
   *
   * @return new object instance
   */
  public static Object create() {
    // Each call returns a distinct new Object.
    return new Object();
  }

  /**
   * Accept the parameters and ignore them
   *
   * @param object Parameter object
   * @param internalName internal name
   */
  public static void accept(Object object, String internalName) {

  }

  /**
   * Create a new object, ignoring the given name
   * @param internalName internal name
   * @return created object
   */
  public static Object createFor(String internalName) {
    // The name is ignored, and each call returns a distinct new Object.
    return new Object();
  }

}
