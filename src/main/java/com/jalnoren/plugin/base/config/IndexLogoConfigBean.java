package com.jalnoren.plugin.base.config;

/**
 * Server config "indexLogoConfig" for the home logo; no field of it is read yet.
 */
public class IndexLogoConfigBean {
}
