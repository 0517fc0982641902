package app.util;

/**
 * Null value utility class
 */
public abstract class NullValue {

  /**
   * Create null value
   *
   * @param <T> Type of null value
   * @return Null value
   */
  public static <T> T nullValue() {
    // Always null. Assigning the result to a primitive unboxes it and throws NullPointerException.
    return null;
  }
}
