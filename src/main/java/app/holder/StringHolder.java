/*
 * A mutable box around one String, so a reference can be passed around while its value is
 * replaced.
 */
package app.holder;

/**
 * 字符串持有类
 */
public class StringHolder {

    /**
     * 字符串值
     */
    public String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
