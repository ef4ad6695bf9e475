/*
 * Builds the two Realm configurations used by the database helpers: one file for cached news items
 * and one for read items, each with its own schema version and migration. config has to run before
 * either field is read, because both stay null until then and Realm.init must come before building
 * a configuration. Each migration steps through old versions one at a time, bumping oldVersion
 * after each block so later blocks run in the same pass.
 */
package common.utils.db;

import android.content.Context;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class RealmConfig {
    public static RealmConfiguration sNewsRealmConfig;
    public static RealmConfiguration sReadRealmConfig;

    public static void config(Context context) {
        Realm.init(context);
        // A new schema version needs a matching step in NewsMigration; Realm runs a migration only
        // when an existing file has a lower version.
        sNewsRealmConfig = new RealmConfiguration.Builder()
                .name("RefactorNewsItemDbModel")
                .schemaVersion(4)
                .migration(new NewsMigration())
                .build();
        sReadRealmConfig = new RealmConfiguration.Builder()
                .name("ReadNewsItemDbModel")
                .schemaVersion(1)
                .migration(new ReadNewsMigration())
                .build();
    }

    private static class ReadNewsMigration implements RealmMigration {
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            RealmSchema schema = realm.getSchema();
            // Version 0 creates the table with gid as primary key, which is why Model2DbModel
            // requires a non-empty gid.
            if (oldVersion == 0L) {
                schema.create("ReadNewsItemDbModel")
                        .addField("gid", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("readTime", Long.class)
                        .addField("type", int.class)
                        .addField("extraJson", String.class);
                oldVersion++;
            }
        }
    }

    static class NewsMigration implements RealmMigration {
        private NewsMigration() {
        }

        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

            RealmSchema schema = realm.getSchema();
            // Example: a file at version 2 skips the first two blocks and runs the parentGid and
            // zm_json steps, ending at version 4.
            if (oldVersion == 0) {
                schema.create("RefactorNewsItemDbModel")
                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("gid", String.class, FieldAttribute.REQUIRED)
                        .addField("channel", String.class)
                        .addField("uuid", String.class)
                        .addField("time", Long.class)
                        .addField("news_stick", String.class)
                        .addField("extraJson", String.class);
                oldVersion++;
            }

            if (oldVersion == 1) {
                // Every existing row gets isStick 0, and news_stick is dropped without its values
                // being carried over.
                schema.get("RefactorNewsItemDbModel")
                        .addField("isStick", Integer.class)
                        .transform(obj -> obj.set("isStick", new Integer(0)))
                        .removeField("news_stick");
                oldVersion++;
            }

            if (oldVersion == 2) {
                RealmObjectSchema personSchema = schema.get("RefactorNewsItemDbModel")
                        .addField("parentGid", String.class)
                        .transform(obj -> obj.set("parentGid", null));
                oldVersion++;
            }

            if (oldVersion == 3) {
                RealmObjectSchema personSchema = schema.get("RefactorNewsItemDbModel")
                        .addField("zm_json", String.class)
                        .transform(obj -> obj.set("zm_json", null));
                oldVersion++;
            }
        }
    }
}
