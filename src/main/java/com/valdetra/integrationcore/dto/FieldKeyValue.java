/*
 * Converts a code/title pair between this object and FieldKeyValueEntity. toEntity copies the id,
 * code and title and attaches the given ActionFieldEntity. fromEntity reads those values back and
 * takes actionFieldId from the entity's linked action field.
 */
package com.valdetra.integrationcore.dto;

import com.valdetra.integrationcore.entity.ActionFieldEntity;
import com.valdetra.integrationcore.entity.FieldKeyValueEntity;

public class FieldKeyValue {
    private long id;
    private long actionFieldId;
    private String code;
    private String title;

    /**
     * Ignores this object's actionFieldId field. The link comes only from the argument, so the
     * caller decides which action field the new entity belongs to.
     */
    public FieldKeyValueEntity toEntity(ActionFieldEntity actionFieldEntity) {
        FieldKeyValueEntity fieldKeyValueEntity = new FieldKeyValueEntity();
        fieldKeyValueEntity.setId(id);
        fieldKeyValueEntity.setCode(code);
        fieldKeyValueEntity.setTitle(title);
        fieldKeyValueEntity.setActionFieldEntity(actionFieldEntity);
        return fieldKeyValueEntity;
    }

    public static FieldKeyValue fromEntity(FieldKeyValueEntity fieldKeyValueEntity) {
        FieldKeyValue fieldKeyValue = new FieldKeyValue();
        fieldKeyValue.setId(fieldKeyValueEntity.getId());
        // If the entity's linked action field is null, this line throws NullPointerException
        // before any further fields are copied.
        fieldKeyValue.setActionFieldId(fieldKeyValueEntity.getActionFieldEntity().getId());
        fieldKeyValue.setCode(fieldKeyValueEntity.getCode());
        fieldKeyValue.setTitle(fieldKeyValueEntity.getTitle());
        return fieldKeyValue;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getActionFieldId() {
        return actionFieldId;
    }

    public void setActionFieldId(long actionFieldId) {
        this.actionFieldId = actionFieldId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
