package com.jalnoren.plugin.account.bean;

/**
 * The account server's domain for this user ("Domain", "Country"); same answer as the colouring
 * part's domain request.
 */
public class DomainBean extends com.ralbetec.jalnoren.color.api.resp.DomainBean {
}
