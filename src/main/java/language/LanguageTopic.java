/*
 * Maps each supported language to a topic string; setTopic can change it, and since enum constants
 * are shared, a change is seen by every caller of getTopic.
 */
package language;

import kotlin.jvm.internal.Intrinsics;

public enum LanguageTopic {
    SP_ENGLISH_ANDROID("SP_English_Android"),
    SP_ARABIC_ANDROID("SP_Arabic_Android"),
    SP_FRENCH_ANDROID("SP_French_Android");
    private String topic;

    LanguageTopic(String topic) {
        this.topic = topic;
    }

    public final String getTopic() {
        return this.topic;
    }

    public final void setTopic(String string) {
        Intrinsics.checkNotNullParameter(string, "<set-?>");
        this.topic = string;
    }
}
