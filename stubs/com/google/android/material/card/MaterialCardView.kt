// Stand-in for Material Components' card (its AARs don't resolve with Maven): a plain FrameLayout that layouts inflate.
package com.google.android.material.card

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Plain FrameLayout with one constructor; Material's card extends CardView and draws rounded,
 * stroked card backgrounds.
 */
class MaterialCardView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
