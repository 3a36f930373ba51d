/*
 * Contract for objects that attach a BindingItem to a view: matches tells whether a binder handles
 * an item, preprocess readies it with a value resolver, and the before, bind and unbind hooks each
 * receive the host, resolver, view and item.
 */
package app.binding;

import android.view.View;

import app.host.BindingHost;
import app.model.BindingItem;
import app.values.ValueResolver;

public interface ViewBinder {
    void beforeBindView(BindingHost viewHolder, ValueResolver adapter, View view, BindingItem item);

    void bindView(BindingHost viewHolder, ValueResolver adapter, View view, BindingItem item);

    boolean matches(BindingItem item);

    void preprocess(BindingItem item, ValueResolver adapter);

    void unbindView(BindingHost viewHolder, ValueResolver adapter, View view, BindingItem item);
}
