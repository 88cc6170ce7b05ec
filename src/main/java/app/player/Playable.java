/*
 * Contract for an item that can play and pause, report whether it is playing, and give its owning
 * container.
 */
package app.player;

import android.view.ViewGroup;

public interface Playable {
    void play();
    void pause();
    boolean isPlaying();
    ViewGroup getOwner();
}
