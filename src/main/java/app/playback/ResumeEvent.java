package app.playback;

/**
 * Posted sticky by RadioStreamService once the radio plays: the playing state.
 */
public class ResumeEvent {
}
