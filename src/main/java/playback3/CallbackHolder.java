/*
 * Holds one replaceable callback and forwards each dispatched string to it; dispatching before
 * setCallback throws NullPointerException.
 */
package playback3;

public class CallbackHolder {

    public interface Callback {
        void onEvent(String sessionToken) throws NoSuchFieldException, IllegalAccessException;
    }

    public Callback callback;

    public void setCallback(Callback c) {
        this.callback = c;
    }

    public void dispatch(String s) throws NoSuchFieldException, IllegalAccessException {
        callback.onEvent(s);
    }
}
