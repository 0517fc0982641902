package com.jalnoren.plugin.base.plugins.pao;

/**
 * Declares no fields or methods; it carries no behaviour.
 */
public class ParentCenterPao {
}
