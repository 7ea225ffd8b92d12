/*
 * The home screen fills two RecyclerViews once its layout is bound: one with the chapters of all
 * server categories flattened into a single list, and one with the finished downloads from
 * DBService. Each row gets its own view model. showRows hooks each view model to this screen
 * through bindViewModel, so its requests are carried out here, and then hands the rows to
 * RowAdapter. RowAdapter inflates the given row layout and sets each row's view model as binding
 * variable 1. Both loads are held in mCompositeDisposable, which onDestroy clears.
 */
package com.jalviro.android.ui.mobile.modules.home;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalviro.android.App;
import com.jalviro.android.R;
import com.jalviro.android.model.Category;
import com.jalviro.android.model.Chapter;
import com.jalviro.android.ui.core.BaseActivity;
import com.jalviro.android.ui.core.BaseViewModel;
import com.jalviro.android.ui.mobile.modules.download.DownloadItemViewModel;
import com.jalviro.android.ui.mobile.modules.favorites.ChapterItemViewModel;
import com.jalviro.android.utils.dialog.JAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Home: the chapters of the server's categories and the finished downloads, each row bound to
 * its own view model.
 */
public class MainActivity extends BaseActivity<ViewDataBinding> {

    public MainActivity() {
        super(R.layout.main_activity);
    }

    @Override
    protected void onBindContentView(ViewDataBinding binding) {
        App app = App.getInstance();
        // listCategories delivers on the main thread, so showRows can touch views directly inside
        // this callback.
        mCompositeDisposable.add(app.services.listCategories().subscribe(categories -> {
            List<BaseViewModel> rows = new ArrayList<>();
            for (Category category : categories) {
                for (Chapter chapter : category.getChapters()) {
                    // Category boundaries are dropped, and chapters from all categories land in
                    // one list in server order.
                    rows.add(new ChapterItemViewModel(chapter, null));
                }
            }
            showRows(R.id.chapters, R.layout.detail_mobile_item, rows);
        }, error -> JAlertDialog.showOkDialog(this, error.getMessage())));
        // This load runs independently of the categories load, so either list can appear first.
        mCompositeDisposable.add(app.dbService.finishedDownloads().subscribe(chapters -> {
            List<BaseViewModel> rows = new ArrayList<>();
            for (Chapter chapter : chapters) {
                rows.add(new DownloadItemViewModel(chapter));
            }
            showRows(R.id.downloads, R.layout.download_itemview, rows);
        }));
    }

    private void showRows(int listId, int layoutId, List<BaseViewModel> rows) {
        for (BaseViewModel row : rows) {
            // Each row's subjects are subscribed into this screen's mCompositeDisposable, so those
            // subscriptions are disposed together with the screen's own.
            bindViewModel(row);
        }
        RecyclerView list = findViewById(listId);
        // showRows sets a new layout manager and adapter on every call, so a second call replaces
        // the list rather than appending to it.
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RowAdapter(layoutId, rows));
    }

    /**
     * Inflates one row binding per view model.
     */
    static class RowAdapter extends RecyclerView.Adapter<RowAdapter.Holder> {

        private final int layoutId;
        private final List<BaseViewModel> rows;

        RowAdapter(int layoutId, List<BaseViewModel> rows) {
            this.layoutId = layoutId;
            this.rows = rows;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // setVariable binds nothing, and returns false, when the inflated layout has no
            // variable with id 1.
            holder.binding.setVariable(1, rows.get(position));
            // The binding is applied now rather than on the next frame, so a recycled row does not
            // briefly show the previous row's data.
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        static class Holder extends RecyclerView.ViewHolder {

            final ViewDataBinding binding;

            Holder(ViewDataBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
