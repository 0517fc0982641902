/*
 * Declares no fields of its own beyond what the base config bean holds.
 */
package com.jalnoren.color.app.inithelper.config;

public class FirstEnterPageConfigBean extends BaseConfigBean {
}
