/*
 * Turns theme attributes into color ints or color state lists, and mixes colors. Resolution goes
 * through MaterialAttributes or ThemeAttrResolver to a TypedValue, and resolveTypedValueColor then
 * loads the referenced color resource or takes the inline value. The blend helpers scale an
 * overlay's alpha and composite it onto a base color, and blendThemeColors chains lookup from a
 * view with blending.
 */
package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

import app.attrs.ThemeAttrResolver;

public abstract class ThemeUtils {
    public static int resolveColorOrDefault(Context context, int attr, int defaultValue) {
        Integer color = resolveColorOrNull(context, attr);
        // A missing attribute yields null from resolveColorOrNull, so defaultValue is returned.
        return color != null ? color : defaultValue;
    }

    public static int resolveColorByName(Context context, int attr, String errorMessageComponent) {
        return resolveTypedValueColor(context, ThemeAttrResolver.resolveRequired(context, attr, errorMessageComponent));
    }

    public static int resolveColorForView(View view, int attr) {
        return resolveTypedValueColor(view.getContext(), ThemeAttrResolver.resolveRequiredForView(view, attr));
    }

    public static int resolveColorOrDefaultForView(View view, int attr, int defaultValue) {
        return resolveColorOrDefault(view.getContext(), attr, defaultValue);
    }

    public static Integer resolveColorOrNull(Context context, int attr) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        return typedValue != null ? resolveTypedValueColor(context, typedValue) : null;
    }

    public static ColorStateList resolveColorStateList(Context context, int attr) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        if (typedValue == null) {
            return null;
        }
        // A resource reference is loaded as a full state list; an inline value becomes a
        // single-color list, e.g. data 0xFFFF0000 gives red in every state. Data 0 counts as no
        // color, so an inline fully transparent black returns null.
        if (typedValue.resourceId != 0) {
            return ContextCompat.getColorStateList(context, typedValue.resourceId);
        } else if (typedValue.data != 0) {
            return ColorStateList.valueOf(typedValue.data);
        } else {
            return null;
        }
    }

    public static boolean isLightColor(int color) {
        // Only the exact value 0 is excluded; 0x00FFFFFF still counts as light because luminance
        // ignores alpha. White gives 1.0 and is light, black gives 0 and is not.
        return color != Color.TRANSPARENT && ColorUtils.calculateLuminance(color) > 0.5;
    }

    /**
     * Draws overlay over background; compositeColors takes the color on top first.
     */
    public static int overlayColor(int background, int overlay) {
        return ColorUtils.compositeColors(overlay, background);
    }

    public static int blendColorsWithRatio(int from, int to, float ratio) {
        // ratio scales only the alpha of to: opaque to with ratio 0.25 gets alpha round(63.75) =
        // 64 and is laid over from; ratio 0 leaves from as it was, and ratio 1 with opaque to
        // gives to.
        return overlayColor(from, ColorUtils.setAlphaComponent(to, Math.round(((float) Color.alpha(to)) * ratio)));
    }

    public static int blendThemeColors(View view, int from, int to, float ratio) {
        // Both attributes are resolved from the view's context before blending.
        return blendColorsWithRatio(resolveColorForView(view, from),
                resolveColorForView(view, to),
                ratio);
    }

    private static int resolveTypedValueColor(Context context, TypedValue typedValue) {
        // A non-zero resourceId means the attribute points at a color resource, loaded for the
        // context; otherwise data already holds the color.
        if (typedValue.resourceId != 0) {
            return ContextCompat.getColor(context, typedValue.resourceId);
        }
        return typedValue.data;
    }

    public static int withAlphaFactor(int baseColor, int alphaFactor) {
        // Integer arithmetic truncates: alpha 200 with factor 128 gives 25600 / 255 = 100.
        // alphaFactor must keep the result within 0 to 255, since setAlphaComponent rejects other
        // alphas; 255 leaves the alpha unchanged.
        return ColorUtils.setAlphaComponent(baseColor, Color.alpha(baseColor) * alphaFactor / 255);
    }
}
