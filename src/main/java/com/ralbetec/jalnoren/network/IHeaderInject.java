package com.ralbetec.jalnoren.network;

import java.util.Map;

/**
 * A header class that adds its own values to the parameters it is given.
 */
public interface IHeaderInject {
    void headerInject(Map<String, String> params);
}
