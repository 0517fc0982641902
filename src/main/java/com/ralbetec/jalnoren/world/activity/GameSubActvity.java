package com.ralbetec.jalnoren.world.activity;

/**
 * The game screen for odd-numbered launches: the same screen as GameActivity, declared on its
 * own in the sub game process, so a new game starts while the last one's process winds down.
 */
public class GameSubActvity extends GameActivity {
}
