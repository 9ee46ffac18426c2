/*
 * Performance categories of a runner, each with its colour resource.
 */
package com.ixvanex.live.features.perfdetail

import com.ixvanex.live.R

enum class RunnerPerfType(val color: Int) {
    DEFAULT(R.color.ptBlack),
    CURRENT(R.color.ptRed),
    ALREADYRUN(R.color.ptGreen)
}
