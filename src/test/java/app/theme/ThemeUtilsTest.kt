/*
 * Checks ThemeUtils under Robolectric against two theme contexts: the app's splash theme, which
 * sets Material's colorPrimary, and the platform Theme, which does not. Lookups that may fail
 * return null or the given default. The required lookups throw, with a message naming the
 * attribute and the caller.
 */
package app.theme

import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.View
import com.google.android.material.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThemeUtilsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This theme must define colorPrimary, since the first test asserts the lookup is not null.
     */
    private val material = ContextThemeWrapper(app, talvevik.yoqubjon.com.p_hadis.R.style.Theme_Dictionary_splash)
    private val plain = ContextThemeWrapper(app, android.R.style.Theme)

    @Test
    fun themeAttributesTurnIntoColours() {
        val primary = ThemeUtils.resolveColorOrNull(material, R.attr.colorPrimary)!!
        // The colour read through a view and the default colour of the state list must both equal
        // the plain lookup.
        assertEquals(primary, ThemeUtils.resolveColorForView(View(material), R.attr.colorPrimary))
        assertEquals(primary, ThemeUtils.resolveColorStateList(material, R.attr.colorPrimary)!!.defaultColor)
        assertNull(ThemeUtils.resolveColorOrNull(plain, R.attr.colorPrimary))
        // A missing attribute falls back to the default passed in, here Color.RED.
        assertEquals(Color.RED, ThemeUtils.resolveColorOrDefaultForView(View(plain), R.attr.colorPrimary, Color.RED))
        assertNull(ThemeUtils.resolveColorStateList(plain, R.attr.colorPrimary))
    }

    @Test
    fun aMissingRequiredAttributeNamesItselfAndItsCaller() {
        val byName = assertThrows(IllegalArgumentException::class.java) {
            ThemeUtils.resolveColorByName(plain, R.attr.colorPrimary, "Toolbar")
        }
        // The message must carry both the attribute's name and the label the caller passed.
        assertTrue(byName.message!!.contains("colorPrimary") && byName.message!!.contains("Toolbar"))
        val forView = assertThrows(IllegalArgumentException::class.java) {
            ThemeUtils.resolveColorForView(View(plain), R.attr.colorPrimary)
        }
        // For a view, the label is the view class's canonical name.
        assertTrue(forView.message!!.contains("android.view.View"))
    }

    @Test
    fun lightnessBlendingAndAlpha() {
        assertTrue(ThemeUtils.isLightColor(Color.WHITE))
        assertFalse(ThemeUtils.isLightColor(Color.BLACK))
        // Transparent black counts as dark.
        assertFalse(ThemeUtils.isLightColor(Color.TRANSPARENT))
        assertEquals(Color.WHITE, ThemeUtils.blendColorsWithRatio(Color.WHITE, Color.BLACK, 0f))
        assertEquals(Color.BLACK, ThemeUtils.blendColorsWithRatio(Color.WHITE, Color.BLACK, 1f))
        // The ratio is the share of the second colour: 255 × 0.4 + 0 × 0.6 = 102 in each channel.
        assertEquals(Color.rgb(102, 102, 102), ThemeUtils.blendColorsWithRatio(Color.WHITE, Color.BLACK, 0.6f))
        // The source alpha 200 scaled by the factor 128 gives 100; the colour channels are not
        // checked.
        assertEquals(100, Color.alpha(ThemeUtils.withAlphaFactor(Color.argb(200, 1, 2, 3), 128)))
    }
}
