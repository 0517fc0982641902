/*
 * Declares a class with no members, state or behavior.
 */
package com.jalnoren.service.coloring.api.update

class JalnorenUpdatePao
