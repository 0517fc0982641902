/*
 * Declares an empty class with no properties or methods.
 */
package com.jalnoren.world.business.base.module.game.bean

class GamePackType
