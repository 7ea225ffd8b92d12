/*
 * Binds one row of the download_itemview layout to a DownloadItemViewModel. The observable
 * imageUrl is handed to BindingUtilAdapter.setImageUrl for the SimpleDraweeView (mboundView2), and
 * the observable title becomes the text of mboundView4. Taps on mboundView1 and deleteImage call
 * play() and delete(). Setting the view model, calling invalidateAll, or a change reported through
 * onFieldChange sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears the bits under the object lock and redoes only the parts they select, and the static
 * factories check the root's tag before building the binding.
 */
package com.jalviro.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalviro.android.R;
import com.jalviro.android.ui.mobile.modules.download.DownloadItemViewModel;
import com.jalviro.android.utils.BindingUtilAdapter;

public class DownloadItemviewBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // playPause has an id but no bound expression, so it gets fixed slot 5; slots 0 to 4 are
        // the bound views whose tags the constructor clears.
        sViewsWithIds.put(R.id.playPause, 5);
    }
    // views
    @NonNull
    public final ImageView deleteImage;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final SimpleDraweeView mboundView2;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    public final ImageView playPause;
    // variables
    @Nullable
    private DownloadItemViewModel mViewmodel;
    /**
     * Starts with every bit set and is replaced by 0x8 in the constructor's invalidateAll; the
     * bits are 0x1 imageUrl, 0x2 title, 0x4 view model and 0x8 full invalidation.
     */
    private long mDirtyFlags = -1L;

    public DownloadItemviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 2 observable slots, 0 for imageUrl and 1 for title, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2);
        // 6 views fill the bindings array; deleteImage sits at slot 3, between bound views 2 and
        // 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.deleteImage = (ImageView) bindings[3];
        this.deleteImage.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (SimpleDraweeView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.playPause = (ImageView) bindings[5];
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in every mask executeBindings tests (0xf, 0xd, 0xe, 0x8), so the next
                // pass reads both values, registers both observables and attaches the listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock the writers hold.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the "viewmodel" variable
        if (1 == variableId) {
            setViewmodel((DownloadItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable DownloadItemViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x4 is in the masks 0xd and 0xe, so a new view model, or null, redoes the image and
            // title. The listeners are left alone because they read mViewmodel when clicked.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public DownloadItemViewModel getViewmodel() {
        return mViewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; true marks the binding dirty, and
        // unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelImageUrl((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewmodelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelImageUrl(ObservableField<String> ViewmodelImageUrl, int fieldId) {
        // Only fieldId 0 counts; bit 0x1 is selected only by the 0xd mask, so just the image is
        // reloaded.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelTitle(ObservableField<String> ViewmodelTitle, int fieldId) {
        // Bit 0x2 is selected only by the 0xe mask, so just the title text is redone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen together under the lock, so changes made during the view
        // updates set fresh bits for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelImageUrlGet = null;
        ObservableField<String> viewmodelImageUrl = null;
        DownloadItemViewModel viewmodel = mViewmodel;
        ObservableField<String> viewmodelTitle = null;
        java.lang.String viewmodelTitleGet = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is imageUrl (0x1), view model (0x4) and full invalidation (0x8). Example: a
            // title-only change sets 0x2, and 0x2 & 0xd = 0, so the image is not reloaded.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.imageUrl
                        viewmodelImageUrl = viewmodel.imageUrl;
                    }
                    // Re-points slot 0 at the current imageUrl observable, passing null when there
                    // is no view model, so later changes on it reach onFieldChange case 0.
                    updateRegistration(0, viewmodelImageUrl);


                    // A missing view model or imageUrl field leaves the url null, and null is what
                    // reaches setImageUrl.
                    if (viewmodelImageUrl != null) {
                        // read viewmodel.imageUrl.get()
                        viewmodelImageUrlGet = viewmodelImageUrl.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.title
                        viewmodelTitle = viewmodel.title;
                    }
                    updateRegistration(1, viewmodelTitle);


                    if (viewmodelTitle != null) {
                        // read viewmodel.title.get()
                        viewmodelTitleGet = viewmodelTitle.get();
                    }
            }
        }
        // Listeners are set only on full invalidation, which the constructor triggers.
        if ((dirtyFlags & 0x8L) != 0) {

            this.deleteImage.setOnClickListener(mCallback2);
            this.mboundView1.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            BindingUtilAdapter.setImageUrl(this.mboundView2, viewmodelImageUrlGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The text is null when the view model or its title field is missing.
            TextViewBindingAdapter.setText(this.mboundView4, viewmodelTitleGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // The view model is read at click time, so a click on the row (1) or the delete icon (2)
        // with no view model set does nothing.
        switch(sourceId) {
            case 1: {
                // viewmodel
                DownloadItemViewModel viewmodel = mViewmodel;
                // viewmodel.play()
                boolean viewmodelJavaLangObjectNull = false;


                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.play();
                }
                break;
            }
            case 2: {
                // viewmodel
                DownloadItemViewModel viewmodel = mViewmodel;
                // viewmodel.delete()
                boolean viewmodelJavaLangObjectNull = false;


                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.delete();
                }
                break;
            }
        }
    }
    @NonNull
    public static DownloadItemviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DownloadItemviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DownloadItemviewBinding)DataBindingUtil.<DownloadItemviewBinding>inflate(inflater, R.layout.download_itemview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DownloadItemviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DownloadItemviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then validates the result through bind.
        return bind(inflater.inflate(R.layout.download_itemview, null, false), bindingComponent);
    }
    @NonNull
    public static DownloadItemviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DownloadItemviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker string, null included, with a
        // RuntimeException.
        if (!"layout/download_itemview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DownloadItemviewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewmodel.imageUrl
        flag 1 (0x2L): viewmodel.title
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
    flag mapping end*/
}
