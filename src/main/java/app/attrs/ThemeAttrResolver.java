/*
 * Looks up a theme attribute through Material's MaterialAttributes and turns a missing one into an
 * IllegalArgumentException whose message carries the caller's label and the attribute's resource
 * name. resolveRequiredForView does the same lookup with the view's context and uses the view's
 * class name as the label, so a plain View yields "android.view.View", as ThemeUtilsTest checks.
 */
package app.attrs;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;

/**
 * Resolves a theme attribute that must be set to its TypedValue, for ThemeUtils. material 1.4.0,
 * the newest whose resources aapt v1 links here, has no call that returns it.
 */
public abstract class ThemeAttrResolver {
    /**
     * Throws IllegalArgumentException naming the attribute and errorMessageComponent when the theme
     * does not resolve it.
     */
    public static TypedValue resolveRequired(Context context, int attr, String errorMessageComponent) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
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
