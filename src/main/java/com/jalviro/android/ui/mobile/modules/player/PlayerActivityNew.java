/*
 * Hosts video playback for a chapter passed in the Intent, with casting support from the base
 * activity. onCreate builds PlayerViewModelNew from the Intent's Chapter before the base class
 * runs. The binding callback then wires that view model to the layout, starts its lookups and
 * subscribes, so that each emitted VideoViewModel configures the player view. The player
 * controller's visibility drives the toolbar and the system bars together, giving an immersive
 * view while the controls are hidden. Cast media info and back navigation are handed to the same
 * view model.
 */
package com.jalviro.android.ui.mobile.modules.player;

import android.os.Bundle;
import android.view.View;

import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.gms.cast.MediaInfo;
import com.jalviro.android.R;
import com.jalviro.android.cast.CastActivity;
import com.jalviro.android.databinding.ExoPlayerActivityBinding;
import com.jalviro.android.model.Chapter;

public class PlayerActivityNew extends CastActivity {

    private PlayerViewModelNew playerViewModel = null;
    private ExoPlayerActivityBinding mBinding;

    public PlayerActivityNew() {
        super(R.layout.exo_player_activity);
    }

    @Override
    protected void onBindContentView(ExoPlayerActivityBinding binding) {

        mBinding = binding;

        mBinding.setViewmodel(playerViewModel);
        playerViewModel.init();

        // playVideoSubject passes on only the items emitted after this subscription, and each one
        // builds a player on the bound view.
        mCompositeDisposable.add(playerViewModel.playVideoSubject.subscribe(s -> s.configure(binding.playerView)));

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mBinding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // When the controls appear, the status bar, navigation bar and action bar return, and when
        // the controls hide, all three go away.
        mBinding.playerView.setControllerVisibilityListener(new PlaybackControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                if(visibility == View.VISIBLE) {
                    showSystemUI();
                    getSupportActionBar().show();
                } else {
                    hideSystemUI();
                    getSupportActionBar().hide();
                }
            }
        });
    }

    // This snippet shows the system bars. It does this by removing all the flags
    // except for the ones that make the content appear under the system bars.
    private void showSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    private void hideSystemUI() {
        // Set the IMMERSIVE flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        // Hide the nav bar and status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the Chapter that the list view models put under "program_data". The view model is
        // created before super.onCreate, so it already exists when the base-class setup runs.
        playerViewModel = new PlayerViewModelNew((Chapter)getIntent().getSerializableExtra("program_data"));
        super.onCreate(savedInstanceState);
    }

    @Override
    public MediaInfo getMediaInfo() {
        // The cast URL comes from the details request in init, so until that request returns, the
        // media info is built from an empty URL.
        return playerViewModel.buildMediaInfo();
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void setBaseViewModel() {
        mBaseViewModel = playerViewModel;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the base back handling and releases the player through the view model.
        playerViewModel.finish();
    }
}
