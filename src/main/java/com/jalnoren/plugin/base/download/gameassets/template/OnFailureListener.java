/*
 * Empty listener interface, with no declared methods for implementers to supply.
 */
package com.jalnoren.plugin.base.download.gameassets.template;

public interface OnFailureListener {
}
