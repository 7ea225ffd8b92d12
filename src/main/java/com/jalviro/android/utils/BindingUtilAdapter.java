/*
 * Maps the layout attributes imageUrl and selected onto Fresco's setImageURI and View.setSelected,
 * so layouts can bind them straight to view-model values.
 */
package com.jalviro.android.utils;

import android.databinding.BindingAdapter;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding adapters that the layouts' binding classes call.
 */
public class BindingUtilAdapter {

    @BindingAdapter("imageUrl")
    public static void setImageUrl(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }

    @BindingAdapter("selected")
    public static void setSelected(View view, boolean selected) {
        view.setSelected(selected);
    }
}
