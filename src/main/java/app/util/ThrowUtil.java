package app.util;

/**
 * Throw ignore related utility class
 */
public class ThrowUtil {

    /**
     * 不允许外部初始化
     */
    private ThrowUtil() {
        // Throws even when called by reflection, so no instance can ever exist.
        throw new AssertionError();
    }

    /**
     * internal name
     */
    public static final String INTERNAL_NAME = ThrowUtil.class.getName().replace('.', '/');

    /**
     * 声明抛出一种异常（不做任何事）
     *
     * @param <U> 抛出类型
     * @throws U 声明的异常类型
     */
    public static <U extends Throwable> void sneakyThrowOne() throws U {
    }

    /**
     * 创建对象
     *
     * @return 新的对象
     */
    public static Object newObject() {
        return new Object();
    }

    /**
     * 声明抛出多种异常（3种异常类型，不做任何事）
     *
     * @param <U> 抛出类型
     * @param <V> 抛出类型
     * @param <W> 抛出类型
     * @throws U 声明的异常类型
     * @throws V 声明的异常类型
     * @throws W 声明的异常类型
     */
    public static <U extends Throwable, V extends Throwable, W extends Throwable> void sneakyThrowThree() throws U, V, W {
    }


    /**
     * 声明抛出多种异常（3种异常类型)并且创建新对象
     *
     * @param <U> 抛出类型
     * @param <V> 抛出类型
     * @param <W> 抛出类型
     * @throws U 声明的异常类型
     * @throws V 声明的异常类型
     * @throws W 声明的异常类型
     * @return 新建的对象
     */
    public static <V extends Throwable,U extends Throwable, W extends Throwable> Object newObjectSneakyThree() throws U, V, W {
        return new Object();
    }

    /**
     * 声明抛出多种异常（2种异常类型，不做任何事）
     *
     * @param <U> 抛出类型
     * @param <V> 抛出类型
     * @throws U 声明的异常类型
     * @throws V 声明的异常类型
     */
    public static <U extends Throwable, V extends Throwable> void sneakyThrowTwo() throws U, V {
    }

    /**
     *
     * 声明抛出一种异常并且创建新对象
     *
     * @param <V> 抛出类型
     * @throws V 声明的异常类型
     * @return 新建的对象
     */
    public static <V extends Throwable> Object newObjectSneakyOne() throws V {
        return new Object();
    }


    /**
     * 声明抛出多种异常（2种异常类型)并且创建新对象
     *
     * @param <U> 抛出类型
     * @param <V> 抛出类型
     * @throws U 声明的异常类型
     * @throws V 声明的异常类型
     * @return 新建的对象
     */
    public static <V extends Throwable,U extends Throwable> Object newObjectSneakyTwo() throws V, U {
        return new Object();
    }

    /**
     * No operation
     */
    public static void noop(){}
}
