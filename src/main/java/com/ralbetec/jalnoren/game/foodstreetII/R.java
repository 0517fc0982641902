package com.ralbetec.jalnoren.game.foodstreetII;

public final class R {
    private R() {
    }
}
