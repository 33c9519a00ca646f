// Replacement of the maker's framework class com.kw.gdx.sound.AudioType (the framework's own sounds).
package com.kw.gdx.sound;

import com.kw.gdx.resource.annotation.AudioResource;

public interface AudioType {
    /** Button click (OrdinaryButtonListener). */
    @AudioResource
    String CLICK = "audio/artpuzzle_click.ogg";
    /** Dialog close (BaseDialog.playCloseAudio). */
    @AudioResource
    String CLOSE = "audio/artpuzzle_view.ogg";
}
