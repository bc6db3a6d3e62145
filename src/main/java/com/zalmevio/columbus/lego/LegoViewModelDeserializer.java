/*
 * A Gson deserializer for polymorphic LegoViewModel JSON. It reads the numeric "type" field, finds
 * the matching view class in LegoViewType, and deserializes the JSON into the model class named as
 * that view's generic superclass argument.
 */
package com.zalmevio.columbus.lego;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zalmevio.columbus.lego.model.LegoViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class LegoViewModelDeserializer implements JsonDeserializer<LegoViewModel> {

    // The model type is the type argument of the view class's generic superclass
    private Type resolveModelType(int typeId){
        // For example, type 19 maps to LegoPhotoView, and the result is the first type argument of
        // its superclass. The cast throws ClassCastException if that superclass is not
        // parameterized.
        LegoViewType viewType= LegoViewType.fromTypeId(typeId);

        if (viewType==null) return null;
        else return ((ParameterizedType) viewType.viewClass.getGenericSuperclass())
                    .getActualTypeArguments()[0];
    }

    public LegoViewModel deserializeModel(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // JSON that is not an object, or that lacks "type", throws before any model type is
        // resolved.
        JsonElement typeJson = json.getAsJsonObject().get("type");
        int typeId = typeJson.getAsInt();

        Type modelType = resolveModelType(typeId);

        // An unknown type id yields a null model instead of an exception.
        return modelType==null ? null : context.deserialize(json,modelType);
    }

    @Override
    public LegoViewModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeModel(json, typeOfT, context);
    }
}
