/*
 * Backs one chapter row in the favorites list, showing the title, the preview image, a star bound
 * to the favorite flag and a lock when the user has no access. Starring and unstarring go through
 * the remote service, and they change the Chapter and the bound star only after the service emits.
 * A successful unstar also emits this row on the shared itemRemoved subject, so the list owner can
 * drop it. Playing a locked chapter asks for a subscription check instead of opening the chapter.
 */
package com.jalviro.android.ui.mobile.modules.favorites;

import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.jalviro.android.R;
import com.jalviro.android.model.Chapter;
import com.jalviro.android.model.DialogModel;
import com.jalviro.android.ui.core.BaseViewModel;
import com.jalviro.android.ui.mobile.modules.pdf.DocumentActivity;
import com.jalviro.android.ui.mobile.modules.player.PlayerActivityNew;
import com.jalviro.android.utils.dialog.IAlertDlgListener;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;

public class ChapterItemViewModel extends BaseViewModel {

    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> imageUrl = new ObservableField<>();
    public final ObservableBoolean favorite = new ObservableBoolean(false);
    /**
     * Inverse of the chapter's access flag, so true means the row is shown locked and play will
     * not open it.
     */
    public final ObservableBoolean locked = new ObservableBoolean(false);

    private final Chapter mChapter;
    /**
     * Shared by the rows of one list and may be null, in which case an unstar only updates this
     * row.
     */
    public final PublishSubject<ChapterItemViewModel> itemRemoved;

    public ChapterItemViewModel(Chapter chapter, PublishSubject<ChapterItemViewModel> itemRemoved) {
        mChapter = chapter;
        this.itemRemoved = itemRemoved;
        title.set(chapter.getTitle());
        imageUrl.set(chapter.getPreviewImage());
        favorite.set(chapter.isFavorite());
        locked.set(!chapter.isHasAccess());
    }

    /**
     * From this entry point, removing a favorite needs confirmation in a dialog, while adding one
     * happens at once.
     */
    public void starClicked() {
        if (mChapter.isFavorite()) {
            showDialog.onNext(new DialogModel()
                    .setMessage(getString(R.string.remove_favorite_alert))
                    .setOkButton(getString(R.string.OK))
                    .setCancelBtn(getString(R.string.CANCEL))
                    .setDlgListener(new IAlertDlgListener() {
                        @Override
                        public void onAlertFinished(boolean canceled) {
                            if (!canceled) {
                                removeFavourite();
                            }
                        }
                    }));
        } else {
            addFavourite();
        }
    }

    /**
     * Toggles straight away in both directions, with no confirmation dialog.
     */
    public void starFavClicked() {
        if (mChapter.isFavorite()) {
            removeFavourite();
        } else {
            addFavourite();
        }
    }

    private void addFavourite() {
        mCompositeDisposable.add(services.favorite(mChapter)
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                        // The Chapter and the bound star change only when the service emits, so a
                        // failed call leaves the star as it was.
                        mChapter.setFavorite(true);
                        favorite.set(true);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void removeFavourite() {
        mCompositeDisposable.add(services.unFavorite(mChapter)
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                        mChapter.setFavorite(false);
                        favorite.set(false);
                        if (itemRemoved != null) {
                            // Emits this instance rather than the Chapter, so the subscriber can
                            // find and remove the matching row.
                            itemRemoved.onNext(ChapterItemViewModel.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    public void play() {
        if (mChapter.isHasAccess()) {
            if(mChapter.getType().equalsIgnoreCase("video")){
                start(context -> {
                    Intent intent = new Intent(context, PlayerActivityNew.class);
                    intent.putExtra("program_data", mChapter);
                    return intent;
                });
            } else {
                start(context -> {
                    Intent intent = new Intent(context, DocumentActivity.class);
                    intent.putExtra("program_data", mChapter);
                    return intent;
                });
            }
        } else {
            // A locked chapter opens nothing, and true is pushed on checkSubscription for whatever
            // observes it.
            checkSubscription.onNext(true);
        }
    }
}
