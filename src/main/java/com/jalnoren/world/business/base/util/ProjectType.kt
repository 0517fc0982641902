package com.jalnoren.world.business.base.util

/**
 * Which app the business code runs in; it picks the preference file of shared switches.
 */
enum class ProjectType {
    World,
    Kids
}
