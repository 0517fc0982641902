/*
 * Declares an empty public interface with no methods.
 */
package com.jalnoren.service.coloring.api.asset;

public interface IGameAssetsTask {
}
