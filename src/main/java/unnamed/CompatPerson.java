/*
 * Holds a person's name, icon, URI, key and bot/important flags, and is built through the nested
 * Builder, whose build2 copies each builder field into a new instance. Equality and hashing rest
 * on the key when one is set, otherwise on name, URI and the two flags; the icon takes no part in
 * either. Two static holder classes translate to and from android.app.Person and
 * PersistableBundle, while toBundle writes a plain Bundle that also nests the icon.
 */
package unnamed;

import android.app.Person;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.IconCompat;

import java.util.Objects;

public class CompatPerson {

    /**
     * Fields are package-private and not final, so the serializer below reads them directly; all
     * but the two flags may be null.
     */
    @Nullable
    CharSequence name;
    @Nullable
    IconCompat icon;
    @Nullable
    String uri;
    @Nullable
    String key;
    boolean isBot;
    boolean isImportant;

    /**
     * Copies the builder's current values field by field, so later setter calls on the same
     * builder do not reach this instance.
     */
    CompatPerson(Builder b) {
        name = b.name;
        icon = b.icon;
        uri = b.uri;
        key = b.key;
        isBot = b.isBot;
        isImportant = b.isImportant;
    }

    @Nullable
    public IconCompat getIcon() {
        return icon;
    }

    /**
     * @see Person#getUri
     */
    @Nullable
    public String getUri() {
        return uri;
    }

    @Nullable
    public CharSequence getName() {
        return name;
    }

    /**
     * @see Person#getKey
     */
    @Nullable
    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof CompatPerson)) {
            return false;
        }

        CompatPerson other = (CompatPerson) obj;
        String key = getKey();
        String otherKey = other.getKey();

        // With no key on either side, names are compared by their toString form, so two
        // CharSequence types holding the same characters match; URI and both flags must also
        // match.
        if (key == null && otherKey == null) {
            return Objects.equals(Objects.toString(getName()), Objects.toString(other.getName()))
                    && Objects.equals(getUri(), other.getUri())
                    && Boolean.valueOf(isBot()).equals(Boolean.valueOf(other.isBot()))
                    && Boolean.valueOf(isImportant()).equals(Boolean.valueOf(other.isImportant()));
        } else {
            // If either key is set, only the keys decide: a keyed person never equals an unkeyed
            // one, and two persons with the same key are equal even when their names differ.
            return Objects.equals(key, otherKey);
        }
    }

    public boolean isBot() {
        return isBot;
    }

    public boolean isImportant() {
        return isImportant;
    }

    @NonNull
    public String getIdentifier() {
        // Prefers the URI, then the name with a "name:" prefix, else an empty string; e.g. a null
        // URI and the name "Team" give "name:Team".
        if (uri != null) {
            return uri;
        } else if (name != null) {
            return "name:" + name;
        } else {
            return "";
        }
    }

    /**
     * @see Person#hashCode
     */
    @Override
    public int hashCode() {
        String key = getKey();
        // Mirrors equals: a set key alone determines the hash, so persons that are equal by key
        // hash alike.
        if (key != null) {
            return key.hashCode();
        } else {
            // Without a key the hash comes from name, URI and both flags, leaving out the icon
            // just as equals does.
            return Objects.hash(getName(), getUri(), isBot(), isImportant());
        }
    }

    @NonNull
    public static CompatPerson fromPersistableBundle(@NonNull PersistableBundle bundle) {
        return PersistableBundleSerializer.fromPersistableBundle(bundle);
    }

    @NonNull
    public Person toAndroidPerson() {
        return AndroidPersonConverter.toAndroidPerson(this);
    }

    @NonNull
    public Bundle toBundle() {
        Bundle result = new Bundle();
        result.putCharSequence("name", name);
        // The icon is flattened into its own Bundle through IconCompat.toBundle, or stored as null
        // when absent.
        result.putBundle("icon", icon != null ? icon.toBundle() : null);
        result.putString("uri", uri);
        result.putString("key", key);
        result.putBoolean("isBot", isBot);
        result.putBoolean("isImportant", isImportant);
        return result;
    }

    @NonNull
    public PersistableBundle toPersistableBundle() {
        return PersistableBundleSerializer.toPersistableBundle(this);
    }

    /**
     * Converts between this class and the platform android.app.Person field by field, mapping
     * icons through IconCompat.createFromIcon and toIcon.
     */
    static class AndroidPersonConverter {

        @NonNull
        @DoNotInline
        static CompatPerson fromAndroidPerson(@NonNull Person person) {
            return new CompatPerson.Builder()
                    .setName2(person.getName())
                    .setIcon2(person.getIcon() != null ? IconCompat.createFromIcon(person.getIcon()) : null)
                    .setUri2(person.getUri())
                    .setKey2(person.getKey())
                    .setBot2(person.isBot())
                    .setImportant2(person.isImportant())
                    .build2();
        }

        @NonNull
        @DoNotInline
        static Person toAndroidPerson(@NonNull CompatPerson src) {
            return new Person.Builder()
                    .setName(src.getName())
                    .setIcon(src.getIcon() != null ? src.getIcon().toIcon() : null)
                    .setUri(src.getUri())
                    .setKey(src.getKey())
                    .setBot(src.isBot())
                    .setImportant(src.isImportant())
                    .build();
        }
    }

    /**
     * Round-trips through PersistableBundle without the icon, so an instance read back from a
     * bundle has a null icon.
     */
    static class PersistableBundleSerializer {

        @NonNull
        @DoNotInline
        static CompatPerson fromPersistableBundle(@NonNull PersistableBundle pb) {
            return new CompatPerson.Builder()
                    .setName2(pb.getString("name"))
                    .setUri2(pb.getString("uri"))
                    .setKey2(pb.getString("key"))
                    .setBot2(pb.getBoolean("isBot"))
                    .setImportant2(pb.getBoolean("isImportant"))
                    .build2();
        }

        @NonNull
        @DoNotInline
        static PersistableBundle toPersistableBundle(@NonNull CompatPerson src) {
            PersistableBundle b = new PersistableBundle();
            // Only the name's string form is stored, as the bundle holds strings; a null name is
            // written as null.
            b.putString("name", src.name != null ? src.name.toString() : null);
            b.putString("uri", src.uri);
            b.putString("key", src.key);
            b.putBoolean("isBot", src.isBot);
            b.putBoolean("isImportant", src.isImportant);
            return b;
        }
    }

    /**
     * A Builder class to construct CompatPerson objects.
     *
     */
    public static class Builder {

        /**
         * Builder fields start as null and false; any setter left uncalled leaves that value in
         * the built person.
         */
        @Nullable
        CharSequence name;
        @Nullable
        IconCompat icon;
        @Nullable
        String uri;
        @Nullable
        String key;
        boolean isBot;
        boolean isImportant;


        /**
         * @see CompatPerson#getName()
         */
        @NonNull
        public Builder setName2(@Nullable CharSequence name) {
            this.name = name;
            // Each setter returns this so calls can be chained before build2.
            return this;
        }

        /**
         * @see CompatPerson#getIcon()
         */
        @NonNull
        public Builder setIcon2(@Nullable IconCompat icon) {
            this.icon = icon;
            return this;
        }

        /**
         * @see CompatPerson#getUri()
         */
        @NonNull
        public Builder setUri2(@Nullable String uri) {
            this.uri = uri;
            return this;
        }

        /**
         * @see CompatPerson#getKey()
         */
        @NonNull
        public Builder setKey2(@Nullable String key) {
            this.key = key;
            return this;
        }

        /**
         * @see CompatPerson#isBot()
         */
        @NonNull
        public Builder setBot2(boolean isBot) {
            this.isBot = isBot;
            return this;
        }

        /**
         * @see CompatPerson#isImportant()
         */
        @NonNull
        public Builder setImportant2(boolean isImportant) {
            this.isImportant = isImportant;
            return this;
        }

        /**
         * Creates a CompatPerson object.
         */
        @NonNull
        public CompatPerson build2() {
            // Each call creates a fresh instance from the current values, so one builder can
            // produce several persons.
            return new CompatPerson(this);
        }
    }
}
