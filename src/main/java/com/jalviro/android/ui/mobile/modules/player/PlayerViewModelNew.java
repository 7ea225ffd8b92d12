/*
 * Supplies the video to play and the data to cast for one chapter. init sends two requests: one
 * fetches remote video details only to remember the cast URL, and the other looks up a local
 * download and falls back to the remote URL when that lookup errors. Whichever URL wins is set on
 * a single VideoViewModel, which is then emitted on playVideoSubject for the activity to
 * configure. When playback ends, the view model finishes itself, which releases the player.
 */
package com.jalviro.android.ui.mobile.modules.player;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.jalviro.android.R;
import com.jalviro.android.model.Chapter;
import com.jalviro.android.model.DialogModel;
import com.jalviro.android.model.VideoDetails;
import com.jalviro.android.ui.core.BaseViewModel;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;

public class PlayerViewModelNew extends BaseViewModel {

    /**
     * Emits the same VideoViewModel each time a playable URL is known.
     */
    public final PublishSubject<VideoViewModel> playVideoSubject = PublishSubject.create();
    private VideoViewModel videoViewModel = new VideoViewModel();
    /**
     * Starts empty rather than null, so buildMediaInfo can call contains on it before the details
     * arrive.
     */
    private String castVideoUrl = "";
    private final Chapter mChapter;

    public PlayerViewModelNew(Chapter chapter) {
        mChapter = chapter;

        // configure builds a player only when ready is set, so ready is set here before any URL is
        // known.
        videoViewModel.setReady(true);
        mCompositeDisposable.add(videoViewModel.endedSubject.subscribe(aBoolean -> finish()));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        // Calling finish twice, once on playback end and once on back navigation, reaches a null
        // player the second time, and VideoViewModel.finish checks for that.
        videoViewModel.finish();
        super.finish();
    }

    public void init() {

        mCompositeDisposable.add(services.videoDetails(mChapter)
                .subscribeWith(new DisposableObserver<VideoDetails>() {
                    @Override
                    public void onNext(VideoDetails details) {
                        // This result is used for casting only; a remote video is played from the
                        // fallback request further down.
                        castVideoUrl = details.getVideoUrl();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));

        // Play the downloaded file if present, otherwise fall back to the remote stream
        mCompositeDisposable.add(dbService.isItemDownloaded(mChapter.getId())
                .subscribeWith(new DisposableObserver<Chapter>() {
                    @Override
                    public void onNext(Chapter downloaded) {
                        // The link replaces the current URL, and VideoViewModel opens any value
                        // that does not start with "http" as a file path.
                        videoViewModel.setUrl(downloaded.getDownloadLink());
                        playVideoSubject.onNext(videoViewModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error from the download lookup is treated as "not downloaded", and
                        // the remote URL is fetched instead. If that fails too, an error is shown
                        // and the screen closes when it is dismissed.
                        mCompositeDisposable.add(services.videoDetails(mChapter)
                                .subscribeWith(new DisposableObserver<VideoDetails>() {
                                    @Override
                                    public void onNext(VideoDetails details) {
                                        videoViewModel.setUrl(details.getVideoUrl());
                                        playVideoSubject.onNext(videoViewModel);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showDialog.onNext(new DialogModel()
                                                .setMessage(getString(R.string.error_occurred))
                                                .setOkButton(getString(R.string.OK))
                                                .setDlgListener(canceled -> finish()));
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                }));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    public MediaInfo buildMediaInfo() {

        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

        movieMetadata.putString(MediaMetadata.KEY_TITLE, mChapter.getTitle());

        // The preview image is attached only when it is non-empty.
        if (!TextUtils.isEmpty(mChapter.getPreviewImage())) {
            movieMetadata.addImage(new WebImage(Uri.parse(mChapter.getPreviewImage())));
        }

        String contentType;
        if (castVideoUrl.contains("mp4")) {
            contentType = "video/mp4";
        } else {
            contentType = "application/x-mpegURL";
        }


        // The buffered stream type is used for both MP4 and HLS URLs.
        return new MediaInfo.Builder(castVideoUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(contentType)
                .setMetadata(movieMetadata)
                .build();
    }

}
