package app.attrs;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;

/**
 * Resolves theme attributes to TypedValues, for ThemeUtils.
 */
public abstract class ThemeAttrResolver {
    /**
     * Returns null when the theme does not resolve the attribute.
     */
    public static TypedValue resolve(Context context, int attr) {
        return MaterialAttributes.resolve(context, attr);
    }

    /**
     * Throws IllegalArgumentException naming the attribute and errorMessageComponent when the theme
     * does not resolve it.
     */
    public static TypedValue resolveRequired(Context context, int attr, String errorMessageComponent) {
        TypedValue typedValue = resolve(context, attr);
        if (typedValue == null) {
            throw new IllegalArgumentException(errorMessageComponent + " requires a value for the "
                    + context.getResources().getResourceName(attr) + " attribute to be set in your app theme.");
        }
        return typedValue;
    }

    public static TypedValue resolveRequiredForView(View view, int attr) {
        return resolveRequired(view.getContext(), attr, view.getClass().getCanonicalName());
    }
}
