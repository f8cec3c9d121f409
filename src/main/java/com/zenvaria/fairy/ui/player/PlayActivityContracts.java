/*
 * Pairs the player screen with its presenter: the presenter reports playback progress, and the
 * view learns whether the source is available.
 */
package com.zenvaria.fairy.ui.player;

import com.zenvaria.support.mvp.presenter.BasePresenter;
import com.zenvaria.support.mvp.view.BaseView;

public class PlayActivityContracts {

    interface ProgressReporter extends BasePresenter {
        void reportProgress(int demandId, long progress, String sourceUrl, int loadType, int sourceId);
    }

    interface PlayView extends BaseView {
        void onSourceChecked(boolean available);
    }
}
