/*
 * Holds the past, present and next song of a now-playing payload, plus a next-update string. The
 * outer getters forward to Data, which returns a freshly built placeholder Song for any missing
 * slot. As a result, getPast, getPresent and getFuture return null only when data itself is null.
 * equals compares the three slots by title.
 */
package it.onair.suedtirol1.business.entity;

import java.util.Objects;

public class CurrentSongs {
    private Data data;
    private Song dummy;

    private boolean hasFutureChanged(Song newSong){
        return !getFuture().getMusicId().equals(newSong.getMusicId());
    }

    private boolean isPresentUnchanged(Song newSong){
        String currentMusicId = getPresent().getMusicId();
        String newMusicId =    newSong.getMusicId();
        // Two null IDs count as unchanged, for example a placeholder against a placeholder.
        // Exactly one null ID counts as changed, which keeps equals from being called on null.
        if ( currentMusicId == null && newMusicId == null ) {
            return true;
        } else if (currentMusicId == null || newMusicId == null) {
            return false;
        }
        return currentMusicId.equals(newMusicId);
    }

    /**
     * This overloads Object.equals rather than overriding it, so collections and Objects.equals do
     * not use it. A slot counts as equal when either side is null or the titles match through
     * Objects.equals, so two null titles also match.
     */
    public boolean equals(CurrentSongs songs) {
        boolean pastEqual = getPast() == null || songs.getPast() == null || Objects.equals(getPast().getTitle(), songs.getPast().getTitle());
        boolean presentEqual = getPresent() == null || songs.getPresent() == null || Objects.equals(getPresent().getTitle(), songs.getPresent().getTitle());
        boolean futureEqual = getFuture() == null || songs.getFuture() == null || Objects.equals(getFuture().getTitle(), songs.getFuture().getTitle());
        return pastEqual && presentEqual && futureEqual;
    }

    public Song getFuture() {
        return data != null ? data.getFuture() : null;
    }

    public String getNextUpdate() {
        return data != null ? data.getNextUpdate() : null;
    }

    public Song getPast() {
        return data != null ? data.getPast() : null;

    }

    public Song getPresent() {
        return data != null ? data.getPresent() : null;
    }

    public class Data {
        private Song future;
        private String nextUpdate;
        private Song past;
        private Song present;

        // Placeholder song for missing entries
        private Song getDummy() {
            // A new instance is built on every call, so no two calls return the same object.
            // Changing one placeholder does not affect later ones, and the placeholder has no
            // music ID.
            Song dummy = new Song();
            dummy.setDummy(true);
            dummy.setArtist("Keine Information");
            return dummy;
        }

        public Song getFuture() {
            return future == null ? getDummy() : future;
        }

        public String getNextUpdate() {
            return this.nextUpdate;
        }

        public Song getPast() {
            return past == null ? getDummy() : past;
        }

        public Song getPresent() {
            return present == null ? getDummy() : present;
        }
    }
}
