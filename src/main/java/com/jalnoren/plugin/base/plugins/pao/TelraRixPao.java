/*
 * Holds only an empty nested annotation type, From, with no members.
 */
package com.jalnoren.plugin.base.plugins.pao;

public class TelraRixPao {

    public @interface From {
    }
}
