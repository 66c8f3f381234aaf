package com.weldaza.fma.views.checkout

/** The call to action: its disclaimer above the button, the button's text and whether it can be pressed. */
data class CtaModel(
    val subtitleRes: Int?,
    val textRes: Int,
    val enabled: Boolean
)
