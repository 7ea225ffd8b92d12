/*
 * Backs one row of the downloads list. The row shows a chapter's title and enrollment image, opens
 * the chapter in the video player or the document viewer, and deletes it from local storage once
 * the user confirms. Both actions go through helpers from the base view model: start receives a
 * factory that builds the Intent from a context, and showDialog receives a DialogModel whose
 * listener decides whether deleteItem runs.
 */
package com.jalviro.android.ui.mobile.modules.download;

import android.content.Intent;
import android.databinding.ObservableField;

import com.jalviro.android.R;
import com.jalviro.android.model.Chapter;
import com.jalviro.android.model.DialogModel;
import com.jalviro.android.ui.core.BaseViewModel;
import com.jalviro.android.ui.mobile.modules.pdf.DocumentActivity;
import com.jalviro.android.ui.mobile.modules.player.PlayerActivityNew;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class DownloadItemViewModel extends BaseViewModel {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> imageUrl = new ObservableField<>();

    private Chapter model;

    /**
     * Copies the title and enrollment image into the bound fields only once, so later changes to
     * the Chapter do not show up in them.
     */
    public DownloadItemViewModel(Chapter chapter) {
        model = chapter;
        title.set(chapter.getTitle());
        imageUrl.set(chapter.getEnrollImage());
    }

    public void play() {

        // Only a type equal to "video", ignoring case, opens the player, and every other value
        // goes to DocumentActivity. Both put the whole Chapter under "program_data", which
        // PlayerActivityNew reads back with getSerializableExtra.
        if(model.getType().equalsIgnoreCase("video")){
            start(context -> {
                Intent intent = new Intent(context, PlayerActivityNew.class);
                intent.putExtra("program_data", model);
                return intent;
            });
        } else {
            start(context -> {
                Intent intent = new Intent(context, DocumentActivity.class);
                intent.putExtra("program_data", model);
                return intent;
            });
        }
    }

    public void delete() {
        showDialog.onNext(new DialogModel()
                .setMessage(getString(R.string.deleteAlertText))
                .setOkButton(getString(R.string.yes))
                .setCancelBtn(getString(R.string.no))
                .setDlgListener(canceled -> {
                    // The listener receives true when the dialog is cancelled, so only the Yes
                    // button leads to the delete.
                    if (!canceled) {
                        deleteItem();
                    }
                }));
    }

    private void deleteItem() {
        // The delete runs on the io scheduler and reports back on the main thread. Its result is
        // ignored, a failure shows an error, and this subscription is not added to the composite
        // disposable.
        dbService.delete(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean isDeleted) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showDialog.onNext(new DialogModel()
                                .setMessage(getString(R.string.error_occurred))
                                .setOkButton(getString(R.string.OK)));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
