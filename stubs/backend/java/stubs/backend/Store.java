/*
 * Stand-in for the app's REST backend: its data. Loaded from the JSON files in stubs/backend/data
 * at each start and kept in memory; what the app posts changes the memory copy only.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {

    /**
     * UserSettings.accountStatus of an account with and without an active subscription.
     */
    public static final String ACTIVE = "Active";
    public static final String PROSPECT = "Prospect";
    /** The status of an add-on whose service has ended. */
    public static final String EXPIRED = "Expired";
    /** UserSettings.parentalControl that restricts nothing (the app's PARENTAL_RATING_MA). */
    public static final String NO_PARENTAL_CONTROL = "18";

    public final Path dir;
    private final Map<String, User> users = new LinkedHashMap<>();
    /** Access token -> globalUserId, for every token this backend issued. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** The issued access tokens that have expired (a test's own call expires them). */
    private final Set<String> expired = ConcurrentHashMap.newKeySet();
    /** globalUserId -> the media access token of its latest login. */
    private final Map<String, String> mediaTokens = new ConcurrentHashMap<>();

    private Store(Path dir) {
        this.dir = dir;
    }

    /**
     * users.json: a list of {"password", "pin", "conditionalBlocking" (optional), "user"}, where
     * "user" has the fields of the app's model.peg.User.
     */
    static Store load(Path dir) {
        Store store = new Store(dir);
        for (JsonElement entry : store.readJson("users.json").getAsJsonArray()) {
            User user = new User(entry.getAsJsonObject());
            store.users.put(user.id, user);
        }
        return store;
    }

    public Path file(String name) {
        return dir.resolve(name);
    }

    public JsonElement readJson(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file(name)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Collection<User> users() {
        return Collections.unmodifiableCollection(users.values());
    }

    public User user(String globalUserId) {
        return globalUserId == null ? null : users.get(globalUserId);
    }

    /**
     * The user whose e-mail (any case), user name or mobile number is the given name (a phone
     * number by its digits), or null.
     */
    public synchronized User findUser(String username) {
        if (username == null) {
            return null;
        }
        for (User user : users.values()) {
            if (user.matches(username.trim())) {
                return user;
            }
        }
        return null;
    }

    /**
     * Issues a new access token and media access token for the user and returns the access token.
     */
    public String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        mediaTokens.put(user.id, UUID.randomUUID().toString().replace("-", ""));
        return token;
    }

    /**
     * Expires every access token issued so far to the user; a new login issues a fresh one.
     */
    public void expireTokens(User user) {
        tokens.forEach((token, id) -> {
            if (id.equals(user.id)) {
                expired.add(token);
            }
        });
    }

    public boolean isExpired(String token) {
        return token != null && expired.contains(token);
    }

    public User userForToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /**
     * Expires the user's access tokens other than the given one (a password change that asks for
     * it).
     */
    public void expireOtherTokens(User user, String kept) {
        tokens.forEach((token, id) -> {
            if (id.equals(user.id) && !token.equals(kept)) {
                expired.add(token);
            }
        });
    }

    public String mediaToken(User user) {
        return mediaTokens.get(user.id);
    }

    /**
     * A new account (sign-up) with this e-mail as its user name, unverified until its e-mail code
     * is confirmed. Its settings are those of every account: the language and the sign-up country
     * that the sign-up sent (else the country of geolocation.json), which is also its tax country,
     * and parental control at the level that restricts nothing.
     */
    public synchronized User addUser(String email, String password, String language, String country) {
        JsonObject profile = new JsonObject();
        profile.addProperty("globalUserId", UUID.randomUUID().toString().replace("-", ""));
        profile.addProperty("userName", email);
        profile.addProperty("emailAddress", email);
        profile.addProperty("isActivate", true);
        profile.addProperty("isVerified", false);
        JsonObject settings = new JsonObject();
        settings.addProperty("language", language);
        settings.addProperty("parentalControl", NO_PARENTAL_CONTROL);
        String signUpCountry = country != null ? country : readJson("geolocation.json").getAsJsonObject().get("country").getAsString();
        settings.addProperty("countrySignUp", signUpCountry);
        settings.addProperty("taxCountry", signUpCountry);
        profile.add("settings", settings);
        JsonObject entry = new JsonObject();
        entry.addProperty("password", password);
        entry.add("user", profile);
        User user = new User(entry);
        users.put(user.id, user);
        return user;
    }

    public static final class User {
        public final String id;
        /** Changed by the account's own password change. */
        public volatile String password;
        public final String pin;
        /** ConditionalBlocking's fields (level, blokingLevelFrench) for this user, or null. */
        public final JsonObject conditionalBlocking;
        /** The free trial (in days) that a paid account starts with; 0 for none. */
        public final int freeTrialDays;
        private final JsonObject profile;
        private volatile boolean paid;
        /**
         * The user's add-ons (UserSettings.addons): each name with the last day of its service,
         * LocalDate.MAX for none; active until that day, expired after it.
         */
        private final Map<String, LocalDate> addons = new ConcurrentHashMap<>();
        private volatile LocalDate paidSince;
        /** What a verified purchase paid with (paymentPlanId, parentPlanId, paymentMethod); null otherwise. */
        private volatile JsonObject paidBy;

        User(JsonObject entry) {
            profile = entry.getAsJsonObject("user");
            id = profile.get("globalUserId").getAsString();
            password = entry.get("password").getAsString();
            pin = entry.has("pin") ? entry.get("pin").getAsString() : null;
            conditionalBlocking = entry.getAsJsonObject("conditionalBlocking");
            freeTrialDays = entry.has("freeTrialDays") ? entry.get("freeTrialDays").getAsInt() : 0;
            if (entry.has("addons")) {
                for (JsonElement addon : entry.getAsJsonArray("addons")) {
                    JsonObject added = addon.getAsJsonObject();
                    addons.put(added.get("name").getAsString(), LocalDate.parse(added.get("serviceEndDate").getAsString()));
                }
            }
        }

        boolean matches(String username) {
            JsonObject phones = profile.getAsJsonObject("phones");
            return username.equalsIgnoreCase(string(profile, "emailAddress"))
                    || username.equalsIgnoreCase(string(profile, "userName"))
                    || samePhone(username, string(profile, "userName"))
                    || (phones != null && samePhone(username, string(phones, "mobile")));
        }

        /**
         * Whether both are phone numbers with the same digits, whatever '+', spaces or dashes
         * either has.
         */
        private static boolean samePhone(String one, String other) {
            String digits = phoneDigits(one);
            return digits != null && digits.equals(phoneDigits(other));
        }

        private static String phoneDigits(String phone) {
            return phone != null && phone.matches("[+\\d\\s-]*\\d[+\\d\\s-]*") ? phone.replaceAll("\\D", "") : null;
        }

        public String email() {
            return string(profile, "emailAddress");
        }

        /**
         * Sets a member of the account (a member of its settings when settings is true).
         */
        public synchronized void update(String member, JsonElement value, boolean settings) {
            if (settings && !profile.has("settings")) {
                profile.add("settings", new JsonObject());
            }
            (settings ? profile.getAsJsonObject("settings") : profile).add(member, value);
        }

        /**
         * A phone account: its phone is its user name and mobile, and it has no e-mail.
         */
        synchronized void setMobile(String phone) {
            profile.remove("emailAddress");
            JsonObject phones = new JsonObject();
            phones.addProperty("mobile", phone);
            profile.add("phones", phones);
            profile.addProperty("isVerified", true);
        }

        synchronized void setVerified() {
            profile.addProperty("isVerified", true);
        }

        public boolean isPaid() {
            return paid;
        }

        void setPaid(boolean paid) {
            this.paid = paid;
            paidSince = paid ? LocalDate.now() : null;
            paidBy = null;
        }

        /** Paid by a verified purchase: its plan and payment method. */
        void setPaidBy(JsonObject billing) {
            setPaid(true);
            paidBy = billing;
        }

        public JsonObject paidBy() {
            return paidBy;
        }

        void setAddon(String addon, boolean active) {
            if (active) {
                addons.put(addon, LocalDate.MAX);
            } else {
                addons.remove(addon);
            }
        }

        /**
         * An add-on bought now, served until its end.
         */
        void addAddon(String addon, LocalDate serviceEnd) {
            addons.put(addon, serviceEnd);
        }

        /**
         * The user's add-ons as the app's AddonSubscription: name, status (active until its
         * service end, expired after it) and that end.
         */
        public com.google.gson.JsonArray addons() {
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (Map.Entry<String, LocalDate> addon : addons.entrySet()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("subscriptionName", addon.getKey());
                entry.addProperty("status", addon.getValue().isBefore(LocalDate.now()) ? EXPIRED : ACTIVE);
                if (!addon.getValue().equals(LocalDate.MAX)) {
                    entry.addProperty("serviceEndDate", addon.getValue().toString());
                }
                list.add(entry);
            }
            return list;
        }

        /**
         * The day the account was made paid; null while it is unpaid.
         */
        public LocalDate paidSince() {
            return paidSince;
        }

        /**
         * The last day of a paid account's free trial; null without one.
         */
        public LocalDate freeTrialEnd() {
            LocalDate since = paidSince;
            return since == null || freeTrialDays == 0 ? null : since.plusDays(freeTrialDays);
        }

        /**
         * The account as the app's User; settings.accountStatus follows the paid state, and a paid
         * account on a free trial has settings.freeTrial and its end date.
         */
        public synchronized JsonObject toJson() {
            JsonObject json = profile.deepCopy();
            if (!json.has("settings")) {
                json.add("settings", new JsonObject());
            }
            json.getAsJsonObject("settings").addProperty("accountStatus", paid ? ACTIVE : PROSPECT);
            com.google.gson.JsonArray active = new com.google.gson.JsonArray();
            for (JsonElement addon : addons()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("name", addon.getAsJsonObject().get("subscriptionName").getAsString());
                entry.add("status", addon.getAsJsonObject().get("status"));
                active.add(entry);
            }
            json.getAsJsonObject("settings").add("addons", active);
            LocalDate trialEnd = freeTrialEnd();
            if (trialEnd != null) {
                json.getAsJsonObject("settings").addProperty("freeTrial", "true");
                json.getAsJsonObject("settings").addProperty("freeTrialEndDate", trialEnd.toString());
            }
            return json;
        }

        private static String string(JsonObject object, String member) {
            JsonElement value = object.get(member);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }
}
