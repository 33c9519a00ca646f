/*
 * Declares the paths of three sound-effect clips as interface constants, each marked with
 * @AudioResource.
 */
package kw.artpuzzle.asset;

import com.kw.gdx.resource.annotation.AudioResource;

public interface AudioRes {

    /**
     * 音效
     */
    @AudioResource
    String clickA = "audio/artpuzzle_click.ogg";
    @AudioResource
    String inputA = "audio/artpuzzle_input.ogg";
    @AudioResource
    String viewA = "audio/artpuzzle_view.ogg";
}
