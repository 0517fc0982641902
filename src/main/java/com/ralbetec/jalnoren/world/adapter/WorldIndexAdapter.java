package com.ralbetec.jalnoren.world.adapter;

/**
 * 世界 - 首页的Adapter
 */
public class WorldIndexAdapter extends WorldMainAdapter {
}
