/*
 * Holds one shared static account, filled lazily and read by GooglePayPao.isPaid.
 */
package com.jalnoren.service.coloring.api.account;

import com.jalnoren.plugins.interfaces.IAccount;

public class AccountPao {
    public static IAccount account;
}
