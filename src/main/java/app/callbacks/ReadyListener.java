/*
 * Callback contract: implementers receive a non-null ReadyEvent through onReady.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import events.ReadyEvent;

public interface ReadyListener {
    void onReady(@NonNull ReadyEvent event);
}
