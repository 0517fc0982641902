package app.util;

/**
 * Join point related constants
 */
public class JoinPointConstants {

  /**
   * Token to replace class name of join point with the specified value
   */
  public static final String CLASS_NAME_TOKEN = "$ClassNameOfJoinPoint$";

}
