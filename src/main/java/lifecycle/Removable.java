/*
 * Contract for objects that can release or recycle themselves through remove.
 */
package lifecycle;

/**
 * 拥有回收能力的接口
 *
 */
public interface Removable {

    void remove();
}
