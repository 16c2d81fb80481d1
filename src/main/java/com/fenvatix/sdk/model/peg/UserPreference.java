/*
 * Groups a user's playback choices and questionnaire outcome, each as a nested serializable type
 * held in its own field. The Domain enum constants are spelled like the two fields, playback and
 * questionnaires. Questionnaires keeps the onboarding outcome as a string and converts between it
 * and its RESULT enum in both directions.
 */
package com.fenvatix.sdk.model.peg;

import java.io.Serializable;

public class UserPreference implements Serializable {
    private Playback playback;
    private Questionnaires questionnaires;

    public enum Domain {
        playback,
        questionnaires;
    }

    public static class Playback implements Serializable {
        private String audio;
        /**
         * Marked transient, so Java serialization skips it, and a deserialized Playback has a null
         * bitrate even if one was set.
         */
        private transient String bitrate;
        private String subtitles;

        public Playback () {}

        public Playback(String audio, String subtitles, String bitrate) {
            this.audio = audio;
            this.subtitles = subtitles;
            this.bitrate = bitrate;
        }

        public String getAudio() {
            return audio;
        }

        public String getBitrate() {
            return bitrate;
        }

        public String getSubtitles() {
            return subtitles;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public void setBitrate(String bitrate) {
            this.bitrate = bitrate;
        }

        public void setSubtitles(String subtitles) {
            this.subtitles = subtitles;
        }

    }

    public static class Questionnaires implements Serializable {

        private String onboarding;

        public enum RESULT {
            skipped, completed, error;
        }

        public Questionnaires() {

        }

        /**
         * Stores the constant's name, for example completed; a null result throws
         * NullPointerException.
         */
        public Questionnaires(RESULT result) {
            this.onboarding = result.name();
        }

        public String getOnboarding() {
            return onboarding;
        }

        /**
         * Matches the stored string exactly and case-sensitively against each constant name:
         * completed gives RESULT.completed, but Completed, any other text, or null gives null.
         */
        public RESULT getOnboardingResult() {
            if (RESULT.completed.name().equals(onboarding)) {
                return RESULT.completed;
            } else if (RESULT.skipped.name().equals(onboarding)) {
                return RESULT.skipped;
            } else if (RESULT.error.name().equals(onboarding)) {
                return RESULT.error;
            } else {
                return null;
            }
        }

        public void setOnboarding(String onboarding) {
            this.onboarding = onboarding;
        }
    }

    public Playback getPlayback() {
        return playback;
    }

    public Questionnaires getQuestionnaires() {
        return questionnaires;
    }

    public void setPlayback(Playback playback) {
        this.playback = playback;
    }

    public void setQuestionnaires(Questionnaires questionnaires) {
        this.questionnaires = questionnaires;
    }

}
