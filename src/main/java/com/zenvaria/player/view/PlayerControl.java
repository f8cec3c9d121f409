package com.zenvaria.player.view;

import com.zenvaria.player.type.PlayerState;
import com.zenvaria.player.type.PlayerType;

/**
 * 一个最终用户进行播放控制的接口。当前更改的配置或恢复播放。
 */
public interface PlayerControl {

    /**
     * 释放质量主机 {@code HqVideoView}.
     */
    void release();

    /**
     * 开始/恢复播放.
     */
    void resume();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 停止播放
     */
    void stop();

    /**
     * Reset playback.
     */
    void reset();

    /**
     * Applies current render-mode.
     */
    void applyRenderMode();

    /**
     * @param videoUrl video url. If video url is null, will start playback current video url.
     */
    void play(String videoUrl);

    /**
     * Seek to position.
     *
     * @param position the position to seek to in ms.
     */
    void seekTo(long position);

    /**
     * @return current video's url
     */
    String getVideoUrl();

    /**
     * @return current video's duration in ms
     */
    long getDuration();

    /**
     * Video current position in 'ms'.
     *
     * @return the current position in 'ms'.
     */
    long getCurrentPosition();

    /**
     * @return video's width
     */
    int getVideoWidth();

    /**
     * @return video's height
     */
    int getVideoHeight();

    /**
     * @return player's state
     */
    PlayerState getPlayerState();

    /**
     * @return player's type
     */
    PlayerType getPlayerType();

    /**
     * Opens url through the shared PlayerManager player. In BaseVideoView, a url containing "p2p"
     * first requests a channel and plays only after success. Other urls are prepared, or reset and
     * prepared, right away.
     */
    void playUrl(String videoUrl);

}
