/*
 * Holds the single process-wide dependency set; install replaces it wholesale, and later get calls
 * return the new set.
 */
package com.ralbetec.jalnoren.overseas.account.core.runtime

object AccountCoreRuntime {
    @Volatile
    private var dependencies: AccountCoreDependencies = AccountCoreDependencies()

    fun get(): AccountCoreDependencies = dependencies

    fun install(dependencies: AccountCoreDependencies) {
        this.dependencies = dependencies
    }
}
