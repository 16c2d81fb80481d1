/*
 * Request event of type UPDATE_USER carrying the User to update; the reference is stored as passed
 * in and is never reassigned.
 */
package app.user;

import com.fenvatix.sdk.model.peg.User;

import events.PaymentStrings;

import org.jetbrains.annotations.NotNull;

public final class UpdateUserRequest extends PaymentStrings {

    public final User getUser() {
        return this.user;
    }

    public final User user;

    public UpdateUserRequest(@NotNull User user) {
        super(PaymentStrings.Type.UPDATE_USER, null, null, null, 14, null);
        this.user = user;
    }
}
