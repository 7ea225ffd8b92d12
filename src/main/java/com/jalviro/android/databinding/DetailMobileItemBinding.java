/*
 * Binds one row of the detail_mobile_item layout to a ChapterItemViewModel. Its observable
 * favorite, title and locked values drive three views: the selected state of the star icon
 * (mboundView2), the text of mboundView3 and the visibility of mboundView1. Taps on the row and on
 * the star call play() and starFavClicked(). Setting the view model, calling invalidateAll, or a
 * change reported through onFieldChange only sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock and refreshes only the
 * views the bits select, and the static inflate and bind factories check the root's tag before
 * building the binding.
 */
package com.jalviro.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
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

import com.jalviro.android.R;
import com.jalviro.android.ui.mobile.modules.favorites.ChapterItemViewModel;
import com.jalviro.android.utils.BindingUtilAdapter;

public class DetailMobileItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private final View.OnClickListener mCallback13;
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views that have ids but no bound expressions get fixed slots here (playIcon 4,
        // rightLayout 5) so mapBindings can place them in the bindings array; slots 0 to 3 hold
        // the bound views whose tags the constructor clears.
        sViewsWithIds.put(R.id.playIcon, 4);
        sViewsWithIds.put(R.id.rightLayout, 5);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final LinearLayout rightLayout;
    // variables
    @Nullable
    private ChapterItemViewModel mViewmodel;
    /**
     * Starts as -1 with every bit set, and the constructor's invalidateAll replaces it with 0x10;
     * the bit meanings are listed in the flag mapping at the end of the class.
     */
    private long mDirtyFlags = -1L;

    public DetailMobileItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of observable slots this binding can register: 0 for favorite, 1 for
        // title and 2 for locked, the same ids onFieldChange switches on.
        super(bindingComponent, root, 3);
        // 6 is the size of the bindings array, one slot per view, indexed 0 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.playIcon = (ImageView) bindings[4];
        this.rightLayout = (LinearLayout) bindings[5];
        setRootTag(root);
        // listeners
        mCallback13 = new OnClickListener(this, 2);
        mCallback12 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 falls inside every mask executeBindings tests (0x1f, 0x19, 0x1a, 0x1c,
                // 0x10), so this one bit makes the next pass re-read all three values, re-register
                // all observables and attach the click listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the writers use, so a flag set on another thread is seen
            // here.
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
            setViewmodel((ChapterItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable ChapterItemViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x8 is part of the masks 0x19, 0x1a and 0x1c, so a new view model, or null,
            // refreshes the favorite, title and locked views. The listeners are not refreshed
            // because they read mViewmodel at click time.
            mDirtyFlags |= 0x8L;
        }
        // Property id 1 is the same viewmodel id that setVariable accepts; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public ChapterItemViewModel getViewmodel() {
        return mViewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Returning true
        // tells the base class the binding is now dirty, and any unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelFavorite((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewmodelTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewmodelLocked((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelFavorite(ObservableBoolean ViewmodelFavorite, int fieldId) {
        // Only fieldId 0 counts as a change; its bit 0x1 is picked up by the 0x19 mask in
        // executeBindings, so only the star's selected state is redone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelTitle(ObservableField<String> ViewmodelTitle, int fieldId) {
        // Bit 0x2 is selected only by the 0x1a mask, so just the title text is redone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelLocked(ObservableBoolean ViewmodelLocked, int fieldId) {
        // Bit 0x4 is selected only by the 0x1c mask, so just the locked icon's visibility is
        // redone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a change that arrives while views
        // are being updated sets new bits and gets its own pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewmodelFavoriteGet = false;
        ObservableBoolean viewmodelFavorite = null;
        ChapterItemViewModel viewmodel = mViewmodel;
        ObservableField<String> viewmodelTitle = null;
        boolean viewmodelLockedGet = false;
        int viewmodelLockedViewVISIBLEViewGONE = 0;
        java.lang.String viewmodelTitleGet = null;
        ObservableBoolean viewmodelLocked = null;

        // 0x1f covers bits 0 to 4; if none of them is set, there are no view model values to read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is favorite (0x1), view model (0x8) and full invalidation (0x10). Example:
            // after setViewmodel only 0x8 is set, and 0x8 & 0x19 = 0x8, so favorite is re-read; a
            // title-only change (0x2) skips this block.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.favorite
                        viewmodelFavorite = viewmodel.favorite;
                    }
                    // Points listener slot 0 at the current favorite observable, passing null when
                    // there is no view model, so later changes on that observable reach
                    // onFieldChange case 0.
                    updateRegistration(0, viewmodelFavorite);


                    // With no view model or no favorite field, the value stays false.
                    if (viewmodelFavorite != null) {
                        // read viewmodel.favorite.get()
                        viewmodelFavoriteGet = viewmodelFavorite.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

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
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.locked
                        viewmodelLocked = viewmodel.locked;
                    }
                    updateRegistration(2, viewmodelLocked);


                    if (viewmodelLocked != null) {
                        // read viewmodel.locked.get()
                        viewmodelLockedGet = viewmodelLocked.get();
                    }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewmodelLockedGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewmodel.locked.get() ? View.VISIBLE : View.GONE
                    viewmodelLockedViewVISIBLEViewGONE = ((viewmodelLockedGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Listeners are attached only on a full invalidation, which the constructor triggers; they
        // need no refresh because the callbacks read mViewmodel when clicked.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView0.setOnClickListener(mCallback12);
            this.mboundView2.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mboundView1.setVisibility(viewmodelLockedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Hands the favorite state to the project's BindingUtilAdapter for the star icon,
            // passing false when the value could not be read.
            BindingUtilAdapter.setSelected(this.mboundView2, viewmodelFavoriteGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // A missing view model or title field passes null as the text.
            TextViewBindingAdapter.setText(this.mboundView3, viewmodelTitleGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is the id each OnClickListener was built with in the constructor; the view
        // model is read at click time, so a click with none set does nothing.
        switch(sourceId) {
            case 1: {
                // viewmodel
                ChapterItemViewModel viewmodel = mViewmodel;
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
                ChapterItemViewModel viewmodel = mViewmodel;
                // viewmodel.starFavClicked()
                boolean viewmodelJavaLangObjectNull = false;


                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.starFavClicked();
                }
                break;
            }
        }
    }
    @NonNull
    public static DetailMobileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; attachToRoot decides whether the inflated row is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DetailMobileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DetailMobileItemBinding)DataBindingUtil.<DetailMobileItemBinding>inflate(inflater, R.layout.detail_mobile_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DetailMobileItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DetailMobileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.detail_mobile_item, null, false), bindingComponent);
    }
    @NonNull
    public static DetailMobileItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DetailMobileItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's marker string is accepted; any other tag,
        // including null, throws RuntimeException.
        if (!"layout/detail_mobile_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DetailMobileItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewmodel.favorite
        flag 1 (0x2L): viewmodel.title
        flag 2 (0x4L): viewmodel.locked
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewmodel.locked.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewmodel.locked.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
