/*
 * Empty listener interface; it declares no methods for implementers.
 */
package com.jalnoren.plugin.base.download.gameassets.template;

public interface OnCompleteListener {
}
