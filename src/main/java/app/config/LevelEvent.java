/*
 * Level events; startLevel is the only one.
 */
package app.config;

public enum LevelEvent {
    startLevel
}
