/*
 * Holds the onboarding answers (gender, current and target body type, body area to slim, yoga
 * level) as integer codes and turns them into display text or a string resource id. Each getter
 * maps a code through a when expression, and unknown codes fall back to an empty string, the
 * whole-body label, or R.string.app_name, depending on the getter.
 */
package com.rendalor.tv.ui.onboarding

import com.rendalor.tv.R

const val LEVEL_LOWER = 1             // 初级
const val LEVEL_MIDDLE = 2            // 中级
const val LEVEL_HIGH = 3              // 高级

const val BODY_POSITION_WAIST = 1     // 腰腹，收腹
const val BODY_POSITION_WHOLE = 2     // 瘦全身
const val BODY_POSITION_ARM = 3       // 上胳膊
const val BODY_POSITION_PYGAL = 4     // 瘦臀腿

const val BODY_TYPE_THIN = 1          // 偏瘦
const val BODY_TYPE_NORMAL = 2        // 匀称
const val BODY_TYPE_FAT = 3           // 偏胖

data class OnBoarding(

    var gender: Int = 2,          // 性别，默认女
    var bodyType: Int = 2,        // 体型
    var targetBodyType: Int = 2,  // 目标体型
    var bodyPosition: Int = 2,    // 想要瘦的部位：默认瘦全身
    var level: Int = 1,           // 瑜伽等级
) {
    /**
     * An unknown bodyPosition code gets the same label as BODY_POSITION_WHOLE, which also matches
     * the constructor default of 2.
     */
    val bodyPositionString: String get() {
        var value = ""
        value = when (bodyPosition) {
            BODY_POSITION_WAIST -> "腰腹"
            BODY_POSITION_WHOLE -> "全身"
            BODY_POSITION_ARM -> "上肢"
            BODY_POSITION_PYGAL -> "臀腿"
            else -> "全身"
        }

        return value
    }

    /**
     * The label depends on three inputs: sex, code and target flag. type defaults to bodyType, so
     * a caller wanting the goal label passes targetBodyType with isTarget true. For example,
     * (true, 3, true) picks the women's target label for BODY_TYPE_FAT. Current-type labels are
     * identical for both sexes and only the target labels differ. Codes outside 1..3 give an empty
     * string.
     */
    fun getBodyTypeString (isWomen: Boolean, type: Int = bodyType, isTarget: Boolean = false) : String {
        var value = ""
        value = if (isWomen) {
                when (type) {
                    BODY_TYPE_THIN -> if (isTarget) "纤瘦紧致" else "偏瘦"
                    BODY_TYPE_NORMAL -> if (isTarget) "健美活力" else "匀称"
                    BODY_TYPE_FAT -> if (isTarget) "凹凸有致" else "偏胖"
                    else -> ""
                }
            } else {
                when (type) {
                    BODY_TYPE_THIN -> if (isTarget) "健康匀称" else "偏瘦"
                    BODY_TYPE_NORMAL -> if (isTarget) "线条紧实" else "匀称"
                    BODY_TYPE_FAT -> if (isTarget) "肌肉饱满" else "偏胖"
                    else -> ""
                }
            }

        return value
    }

    /**
     * Level codes other than 1..3 yield an empty string, so callers may show blank text.
     */
    val levelString: String get() {
        var value = ""
        value = when (level) {
            LEVEL_LOWER -> "初级"
            LEVEL_MIDDLE -> "中级"
            LEVEL_HIGH -> "高级"
            else -> ""
        }

        return value
    }

    /**
     * Returns an R.string id, not text, so it must be resolved against resources before display.
     * An unknown level returns the app_name id instead of a description.
     */
    val levelDescribeString: Int get() {
        return when (level) {
            LEVEL_LOWER -> { R.string.your_yoga_level_early_content }
            LEVEL_MIDDLE -> { R.string.your_yoga_level_middle_content }
            LEVEL_HIGH -> {  R.string.your_yoga_level_high_content }
            else -> {        R.string.app_name }
        }
    }

    /**
     * Only gender 2 counts as women. Any other value, including 0, selects the men's label set in
     * getBodyTypeString.
     */
    val isWomen: Boolean get() {
        return gender == 2
    }

}
