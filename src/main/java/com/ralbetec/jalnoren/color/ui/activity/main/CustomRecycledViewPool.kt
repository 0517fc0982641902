package com.ralbetec.jalnoren.color.ui.activity.main

import androidx.recyclerview.widget.RecyclerView

/**
 * The home's shared holder pool (ColorMainViewModel): the theme and community lists reuse holders from it,
 * and the view model preloads holders into it before the lists show.
 */
class CustomRecycledViewPool : RecyclerView.RecycledViewPool()
