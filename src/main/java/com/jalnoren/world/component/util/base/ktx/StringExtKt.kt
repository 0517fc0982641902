package com.jalnoren.world.component.util.base.ktx
