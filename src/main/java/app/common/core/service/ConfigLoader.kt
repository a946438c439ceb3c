package app.common.core.service

import com.rendalor.tv.Config

/**
 * Loads the server's settings that the home needs at start, as HomeActivity does: the calorie
 * table (Config.calorieConfig).
 */
class ConfigLoader private constructor() {

    fun load() {
        Config.calorieConfig()
    }

    companion object {
        private val INSTANCE = ConfigLoader()

        @JvmStatic
        fun getInstance(): ConfigLoader = INSTANCE
    }
}
