/*
 * An animation callback whose end handler only defers to the base callback, adding no behaviour.
 */
package component.rendalor.glide

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

class WebpResourceReadListenerOnResourceReady1 : Animatable2Compat.AnimationCallback() {

    override fun onAnimationEnd(drawable: Drawable) {
        super.onAnimationEnd(drawable)
    }
}
