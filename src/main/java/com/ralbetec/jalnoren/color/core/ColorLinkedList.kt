/*
 * A LinkedList whose pop helpers return a fallback value or null when the list is empty, where a
 * plain pop would throw NoSuchElementException.
 */
package com.ralbetec.jalnoren.color.core

import java.util.LinkedList

class ColorLinkedList<E> : LinkedList<E>() {
    override val size: Int
        get() = super.size

    /**
     * The fallback function is called only when the list is empty; otherwise the head is removed
     * and returned.
     */
    inline fun popOrElse(function: () ->E): E{
        return if (isEmpty()) function() else pop()
    }

    fun popOrNull(): E?{
        return if (isEmpty()) null else pop()
    }

    override fun removeAt(index: Int): E {
        return super.removeAt(index)
    }
}
