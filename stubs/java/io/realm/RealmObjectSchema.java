/*
 * Stand-in for Realm Java: one class of a store's schema: its fields with their attributes (primary key, required).
 */
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmObjectSchema {
    /** Changes each stored object of the class. */
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final RealmStore store;
    private final String className;
    private final Map<String, List<FieldAttribute>> fields = new LinkedHashMap<>();

    RealmObjectSchema(RealmStore store, String className) {
        this.store = store;
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        List<FieldAttribute> list = new ArrayList<>();
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY && primaryKey() != null) {
                throw new IllegalStateException(className + " already has a primary key: " + primaryKey());
            }
            list.add(attribute);
        }
        fields.put(fieldName, list);
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        if (fields.remove(fieldName) == null) {
            throw new IllegalStateException(fieldName + " does not exist.");
        }
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (RealmObject object : store.rowsNamed(className)) {
            function.apply(new DynamicRealmObject(object));
        }
        return this;
    }

    String primaryKey() {
        for (Map.Entry<String, List<FieldAttribute>> field : fields.entrySet()) {
            if (field.getValue().contains(FieldAttribute.PRIMARY_KEY)) {
                return field.getKey();
            }
        }
        return null;
    }

    List<String> requiredFields() {
        List<String> required = new ArrayList<>();
        for (Map.Entry<String, List<FieldAttribute>> field : fields.entrySet()) {
            if (field.getValue().contains(FieldAttribute.REQUIRED)) {
                required.add(field.getKey());
            }
        }
        return required;
    }
}
