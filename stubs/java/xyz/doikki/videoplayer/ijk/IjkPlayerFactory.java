// Stand-in for DKPlayer's player-ijk module (xyz.doikki.videoplayer.ijk.IjkPlayerFactory), which no
// registry serves; it hands on to dkplayer-java's AndroidMediaPlayerFactory (the platform MediaPlayer).
package xyz.doikki.videoplayer.ijk;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.PlayerFactory;

/**
 * Player factory for VideoViewConfig.
 */
public class IjkPlayerFactory {

    /**
     * This class is not itself a PlayerFactory, unlike DKPlayer's IjkPlayerFactory, which extends
     * PlayerFactory<IjkPlayer>.
     */
    public static PlayerFactory<AndroidMediaPlayer> create() {
        return AndroidMediaPlayerFactory.create();
    }
}
