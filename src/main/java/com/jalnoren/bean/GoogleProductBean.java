package com.jalnoren.bean;

/**
 * One Google Play product (subscription or in-app item) with its offers, as the pay plugin
 * reports it.
 */
public class GoogleProductBean {
}
